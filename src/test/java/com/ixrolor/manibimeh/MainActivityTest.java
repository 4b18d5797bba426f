/*
 * Tests the main activity's WebView host under Robolectric. Before each test, launch starts a
 * fresh activity and reaches its WebView through the shadow. The tests cover the loaded portal
 * page and the JavaScript bridge, the splash frame hidden after its animations, and the routing of
 * tel, mailto and web links. They also cover back handling that walks history before ending the
 * process, the file chooser hand-off through request code 100, and copying page text to the
 * clipboard.
 */
package com.ixrolor.manibimeh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Intent pickFile = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
    /**
     * Fixed chooser parameters whose createIntent returns pickFile, so a test can check that the
     * activity starts that very intent.
     */
    private final WebChromeClient.FileChooserParams chooserParams = new WebChromeClient.FileChooserParams() {
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[0]; }
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return pickFile; }
    };
    private MainActivity activity;
    private WebView webView;
    private ShadowWebView shadowWebView;
    private long launchedAt;

    @Before
    public void launch() {
        // Recorded before setup so the splash test can measure how far the clock moved while the
        // animations ran.
        launchedAt = SystemClock.uptimeMillis();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.findViewById(R.id.webview);
        shadowWebView = Shadow.extract(webView);
    }

    @Test
    public void launchShowsPortalThenHidesSplash() {
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("https://portal.example/", shadowWebView.getLastLoadedUrl());
        assertTrue(shadowWebView.getJavascriptInterface("NativeAndroid") instanceof MainActivity.ClipboardBridge);
        // Robolectric runs the animations' frames at once, moving the clock on by the time they take
        assertEquals(View.GONE, activity.findViewById(R.id.frame).getVisibility());
        // The clock must have moved at least 6000 ms between launch and the frame being gone.
        assertTrue(SystemClock.uptimeMillis() - launchedAt >= 6000);
    }

    @Test
    public void linksGoToDialerMailOrWebView() {
        WebViewClient client = shadowWebView.getWebViewClient();
        ShadowActivity shadowActivity = shadowOf(activity);

        // Each handled tel or mailto link returns true and starts an activity instead of loading
        // in the WebView.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:+982100000"));
        Intent dial = shadowActivity.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:+982100000"), dial.getData());

        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:help@portal.example"));
        Intent mail = shadowActivity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals(Uri.parse("mailto:help@portal.example"), mail.getData());

        // A web link loads in the same WebView, still returns true, and starts no activity.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://portal.example/news"));
        assertEquals("https://portal.example/news", shadowWebView.getLastLoadedUrl());
        assertNull(shadowActivity.getNextStartedActivity());

        // With checkActivities on, Robolectric throws when no app handles an intent, so these
        // calls show that the tel and mailto paths survive that and still report the link as
        // handled.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:+982100000"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:help@portal.example"));
    }

    @Test
    public void backGoesBackInHistoryThenEndsApp() {
        // Two entries let the first back press go back in history; one entry then remains, so the
        // second press ends the process.
        shadowWebView.pushEntryToHistory("https://portal.example/");
        shadowWebView.pushEntryToHistory("https://portal.example/news");
        activity.onBackPressed();
        assertEquals(1, shadowWebView.getGoBackInvocations());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        activity.onBackPressed();
        assertEquals(1, shadowWebView.getGoBackInvocations());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void pickedFileReachesPageAndNewRequestCancelsPending() {
        WebChromeClient chromeClient = shadowWebView.getWebChromeClient();
        List<Uri[]> cancelled = new ArrayList<>();
        List<Uri[]> picked = new ArrayList<>();
        assertTrue(chromeClient.onShowFileChooser(webView, cancelled::add, chooserParams));
        // A second chooser request while one is pending must hand the first callback null.
        assertTrue(chromeClient.onShowFileChooser(webView, picked::add, chooserParams));
        assertEquals(1, cancelled.size());
        assertNull(cancelled.get(0));

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The activity must start the params' own intent for a result with request code 100.
        assertEquals(100, request.requestCode);
        assertSame(pickFile, request.intent);
        Uri file = Uri.parse("content://media/external/file/7");
        // Worked path: a RESULT_OK reply carrying one Uri reaches the second callback as a
        // one-element array, and the pending callback field is cleared afterwards.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(1, picked.size());
        assertArrayEquals(new Uri[] {file}, picked.get(0));
        assertNull(activity.filePathCallback);
    }

    @Test
    public void fileChooserWithoutPickerKeepsNoCallback() {
        // No activity can handle the picker intent, so onShowFileChooser must return false and
        // keep no callback.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertFalse(shadowWebView.getWebChromeClient().onShowFileChooser(webView, value -> { }, chooserParams));
        assertNull(activity.filePathCallback);
    }

    @Test
    public void pageCopiesTextToClipboard() {
        // The object registered under the NativeAndroid name is called directly, as page script
        // would call it.
        MainActivity.ClipboardBridge bridge = (MainActivity.ClipboardBridge) shadowWebView.getJavascriptInterface("NativeAndroid");
        bridge.copyToClipboard("https://portal.example/invite/42");
        ClipData clip = activity.getSystemService(ClipboardManager.class).getPrimaryClip();
        assertTrue(clip.getDescription().hasMimeType("text/plain"));
        assertEquals("https://portal.example/invite/42", clip.getItemAt(0).getText().toString());
    }
}
