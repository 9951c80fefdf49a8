/*
 * Shows a bundled HTML help page in a WebView without a title bar. The layout, WebView ID, asset
 * file name and background color all arrive as resource IDs in intent extras, and the activity
 * finishes at once if the extras or any of those IDs are missing.
 */
package org.zalnovio.xbalib;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

public class HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if( extras == null ) {
            finish();
            return;
        }

        int layoutID = extras.getInt("layoutID", 0);
        int viewerID = extras.getInt("viewerID", 0);
        int fileID = extras.getInt("helpFileID", 0);
        int colorID = extras.getInt("colorID", 0);

        if( layoutID == 0 || viewerID == 0 || fileID == 0 || colorID == 0 ) {
            finish();
            return;
        }

        // Must come before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(layoutID);

        WebView helpView = findViewById(viewerID);
        helpView.setBackgroundColor(getResources().getColor(colorID));
        // The string resource's text is the asset path, resolved under the app's assets folder.
        helpView.loadUrl("file:///android_asset/" + getString(fileID));
    }

}
