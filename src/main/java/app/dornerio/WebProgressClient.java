/*
 * Copies page-load progress into the fragment's progress bar and hides the bar once loading
 * reaches 100.
 */
package app.dornerio;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class WebProgressClient extends WebChromeClient {

    public final FacebookFragment owner;

    public WebProgressClient(FacebookFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        FacebookFragment.getProgressBar(owner).setProgress(progress);

        // Reads the value back from the bar, which clamps to its maximum. For example, 45 keeps
        // the bar visible, while 100 hides it until a later load reports less.
        if (FacebookFragment.getProgressBar(owner).getProgress() >= 100) {
            FacebookFragment.getProgressBar(owner).setVisibility(View.INVISIBLE);
        } else {
            FacebookFragment.getProgressBar(owner).setVisibility(View.VISIBLE);
        }
    }
}
