// Stand-in for FileChooserParams.parseResult, whose system WebView Robolectric lacks.
package shadows;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WebChromeClient.FileChooserParams.class)
public class ShadowFileChooserParams {

    @Implementation
    protected static Uri[] parseResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        if (data.getData() != null) {
            return new Uri[] {data.getData()};
        }
        ClipData clipData = data.getClipData();
        if (clipData == null) {
            return null;
        }
        Uri[] uris = new Uri[clipData.getItemCount()];
        for (int i = 0; i < uris.length; i++) {
            uris[i] = clipData.getItemAt(i).getUri();
        }
        return uris;
    }
}
