/*
 * Forwards WebView events to the owning FacebookFragment through its static helpers. Each loaded
 * resource URL goes to checkVideoUrl, and a finished page refreshes the back and forward buttons.
 * A load error is logged under the fragment's tag and shows the network notice. Each callback runs
 * the super call first.
 */
package app.dornerio;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class FacebookWebViewClient extends WebViewClient {

    public final FacebookFragment owner;

    public FacebookWebViewClient(FacebookFragment owner) {
        this.owner = owner;
    }

    /**
     * Every resource the page loads is checked, which is how requested .mp4 videos are found.
     */
    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        FacebookFragment.checkVideoUrl(owner, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        FacebookFragment.refreshNavButtons(owner);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.e(FacebookFragment.getTag(owner), failingUrl + ": " + description);
        FacebookFragment.setNetworkInfoVisible(owner, true);
    }
}
