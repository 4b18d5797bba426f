/*
 * Shows one WebView that loads a fixed start page, covered by a splash frame that is removed after
 * a delay. Links stay inside the WebView, except tel: links, which open the dialer, and mailto:
 * links, which go to another app. A page's file input opens the system chooser with request code
 * 100, and onActivityResult sends the chosen files back through the stored filePathCallback. A
 * JavaScript bridge called NativeAndroid lets the page copy text to the clipboard, and Back steps
 * through WebView history before leaving.
 */
package com.ixrolor.manibimeh;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MainActivity extends AppCompatActivity {

    public WebView webView;





    /**
     * The pending file-chooser callback, set in onShowFileChooser and cleared once answered, so at
     * most one request is open at a time.
     */
    public ValueCallback<Uri[]> filePathCallback;



    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            ExitHelper.exit();
        }
    }






    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 100 is the request code onShowFileChooser passes to startActivityForResult.
            if (requestCode == 100) {
                if (filePathCallback == null) {
                    return;
                }
                // The result can be null, such as after a cancel, and is passed on as is so the
                // page's file input still gets an answer.
                Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);

                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
            }
        } else {
            if (requestCode == 1) {
                return;
           }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        View view = findViewById(R.id.frame);


        webView = findViewById(R.id.webview);

        webView.setWebViewClient(
                new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Returning true keeps the WebView from loading the URL itself; if no
                        // dialer exists, the tap does nothing.
                        if (url.startsWith("tel:")) {
                            Intent intent = new Intent(Intent.ACTION_DIAL,
                                    Uri.parse(url));
                            try {
                                MainActivity.this.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                            }
                            return true;
                        } else if (url.contains("mailto:")) {
                            Context c = view.getContext();
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            try {
                                c.startActivity(i);
                            } catch (ActivityNotFoundException e) {
                            }
                            return true;
                        } else {
                            // Every other URL loads in this same WebView, so pages never open in
                            // an outside browser.
                            view.loadUrl(url);
                            return true;
                        }
                    }
                }
                );
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollbarFadingEnabled(true);
        // Page scripts reach ClipboardBridge as window.NativeAndroid; only its
        // @JavascriptInterface methods can be called.
        webView.addJavascriptInterface(new ClipboardBridge(), "NativeAndroid");
        webView.loadUrl("https://portal.example/");
        // Keep the splash frame for a while, then fade it out and hide it
        view.animate().scaleX(1.0f).setDuration(4000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.animate().alpha(0.0f).setDuration(2000).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // GONE keeps the faded frame from taking space or catching touches above
                        // the WebView.
                        view.setVisibility(View.GONE);
                    }
                });
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // An earlier request that was never answered gets null first, because WebView
                // expects every callback to get exactly one value.
                if (MainActivity.this.filePathCallback != null) {
                    MainActivity.this.filePathCallback.onReceiveValue(null);
                    MainActivity.this.filePathCallback = null;
                }

                MainActivity.this.filePathCallback = filePathCallback;

                Intent intent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent = fileChooserParams.createIntent();
                }
                try {
                    startActivityForResult(intent, 100);
                } catch (ActivityNotFoundException e) {
                        // Returning false tells WebView this callback will not be called, so the
                        // stored reference is dropped as well.
                        MainActivity.this.filePathCallback = null;
                    return false;
                }
                return true;
            }
        });
    }
    /**
     * As an inner class, it calls getSystemService on the activity; WebView runs these methods on
     * its own background thread, not the UI thread.
     */
    public class ClipboardBridge {
        @JavascriptInterface
        public void copyToClipboard(String text) {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The text goes onto the clipboard as a plain-text clip with a fixed label.
            android.content.ClipData clip = android.content.ClipData.newPlainText("لینک کپی شده", text);
            clipboard.setPrimaryClip(clip);
        }
    }
}
