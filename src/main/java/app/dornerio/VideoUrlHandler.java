/*
 * Handles the fragment's handler messages: code 1 offers a URL through showDownloadDialog, and
 * code 2 runs a script in the WebView that reports the page's video source back through window.v.
 */
package app.dornerio;

import android.os.Handler;
import android.os.Message;

public class VideoUrlHandler implements Handler.Callback {

    public final FacebookFragment owner;

    public VideoUrlHandler(FacebookFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String videoUrl = ((msg.obj != null) ? (String) msg.obj : "");
                FacebookFragment.showDownloadDialog(owner, videoUrl);
                break;

            case 2:
                if (FacebookFragment.getWebView(owner) != null) {
                    // Reads the first video's source from the page and reports it through the "v" interface
                    String getDownloadVideoUrl = "javascript:function f() {var r = document.getElementsByTagName(\"video\");if (r && r.length > 0) {var j = r[0].parentElement.getAttribute(\"data-store\");if(j){var obj = JSON.parse(j);window.v.videoUrl(obj.src);}else{window.v.videoUrl(r[0].src);}}}f();";
                    FacebookFragment.getWebView(owner).loadUrl(getDownloadVideoUrl);
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well, which for a plain
        // Handler does nothing.
        return false;
    }
}
