/*
 * Hosts an embedded mobile Facebook page and watches it for video URLs to offer for download. A
 * URL containing both .mp4 and bytestart schedules, after a one-second quiet period, a script that
 * reads the first video element's source and calls back into videoUrl through the JavaScript name
 * v. A .mp4 URL without bytestart is used directly. Either way the URL travels as a message
 * through handler to VideoUrlHandler, which calls showDownloadDialog; the dialog's buttons then
 * download, dismiss or play it. onCreate must run before any URL arrives, since it creates
 * recentUrls.
 */
package app.dornerio;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mdpe.fbvideodl.R;
import com.obrozo.fbvideodl.MyApplication;

import java.net.URL;
import java.util.Hashtable;
import java.util.Map;

public class FacebookFragment extends Fragment implements View.OnClickListener {

    public final String tag;
    public ImageView refreshButton;
    public ProgressBar progressBar;
    public Handler handler;
    public WebView webView;
    public View networkInfoView;
    public Button reloadButton;
    public ImageView backButton;
    public ImageView forwardButton;
    public ImageView facebookButton;
    /**
     * showDownloadDialog checks only whether a key exists, not the stored time.
     */
    public Map<String, Long> recentUrls;
    /**
     * The last dialog shown, kept so that a second offer is dropped while it is still on screen.
     */
    public AlertDialog alertDialog;
    public Button loadHomeButton;
    public View helpView;
    public TextView facebook_help_1_tv;
    public TextView facebook_help_2_tv;
    public TextView facebook_help_4_tv;

    public FacebookFragment() {
        this.tag = FacebookFragment.class.getSimpleName();
        // Handler(Callback) binds to the looper of the constructing thread; VideoUrlHandler reads
        // code 1 (show dialog) and code 2 (run the video script).
        this.handler = new Handler(new VideoUrlHandler(this));
    }

    /**
     * Silently drops the offer when getActivity() is null, a dialog is already showing, or the URL was seen
     * before.
     */
    public static void showDownloadDialog(FacebookFragment owner, String url) {
        if (owner.getActivity() == null) {
            return;
        }

        if (owner.alertDialog != null && owner.alertDialog.isShowing()) {
            return;
        }

        // Relies on recentUrls having been created in onCreate(). Nothing removes entries, so each URL is
        // offered at most once per fragment.
        if (owner.recentUrls.containsKey(url)) {
            return;
        }
        owner.recentUrls.put(url, System.currentTimeMillis());

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(owner.getActivity());
        dialogBuilder.setCancelable(true);
        dialogBuilder.setMessage(R.string.msg_download);
        dialogBuilder.setTitle(R.string.msg_title_download);
        dialogBuilder.setPositiveButton(R.string.download_yes, new DownloadConfirmListener(owner, url));
        dialogBuilder.setNegativeButton(R.string.download_no, new DownloadCancelListener(owner));
        dialogBuilder.setNeutralButton(R.string.video_play, new VideoPlayListener(owner, url));

        owner.alertDialog = dialogBuilder.create();
        owner.alertDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (webView != null) {
                // The WebView is taken out of the view hierarchy before destroy(); removeAllViews
                // clears every child of that parent, not only the WebView.
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }

                webView.stopLoading();
                webView.onPause();
                webView.clearHistory();
                webView.removeAllViews();
                webView.destroyDrawingCache();
                webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Button states are recomputed from the history as it stands before this click's
        // navigation runs.
        updateNavButtons();
        switch (id) {
            case R.id.back:
                webView.goBack();
                break;
            case R.id.forword:
                webView.goForward();
                break;
            case R.id.refresh:
                webView.reload();
                break;
            case R.id.load_home:
                webView.setVisibility(View.VISIBLE);
                helpView.setVisibility(View.GONE);
                // falls through: also loads the home page
            case R.id.facebook:
                webView.loadUrl("https://m.facebook.com");
                break;
            // Reloads the home page and swaps the network-info panel, which showNetworkInfo(true)
            // put up, back for the WebView.
            case R.id.reloadBtn:
                webView.loadUrl("https://m.facebook.com");
                webView.setVisibility(View.VISIBLE);
                networkInfoView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_fbview, container, false);

        webView = root.findViewById(R.id.webView);
        backButton = root.findViewById(R.id.back);
        forwardButton = root.findViewById(R.id.forword);
        refreshButton = root.findViewById(R.id.refresh);
        facebookButton = root.findViewById(R.id.facebook);
        progressBar = root.findViewById(R.id.progressBar);
        networkInfoView = root.findViewById(R.id.networkInfo);
        reloadButton = root.findViewById(R.id.reloadBtn);

        helpView = root.findViewById(R.id.help_view);
        loadHomeButton = root.findViewById(R.id.load_home);
        facebook_help_1_tv = root.findViewById(R.id.facebook_help_1_tv);
        facebook_help_2_tv = root.findViewById(R.id.facebook_help_2_tv);
        TextView facebook_help_3_tv = root.findViewById(R.id.facebook_help_3_tv);
        facebook_help_4_tv = root.findViewById(R.id.facebook_help_4_tv);

        // Each help text in the layout is a format string; its placeholder is filled with another
        // string resource, read through the application context.
        facebook_help_1_tv.setText(String.format(facebook_help_1_tv.getText().toString(), MyApplication.context.getResources().getString(R.string.browse_facebook)));
        facebook_help_2_tv.setText(String.format(facebook_help_2_tv.getText().toString(), MyApplication.context.getResources().getString(R.string.facebook_help_2_sub)));
        facebook_help_4_tv.setText(String.format(facebook_help_4_tv.getText().toString(), MyApplication.context.getResources().getString(R.string.download_yes)));
        // Must come after webView, backButton and forwardButton are looked up, since
        // updateNavButtons reads all three.
        updateNavButtons();

        // The page starts hidden behind the help panel; in this class, only the load_home and
        // reloadBtn clicks make the WebView visible.
        webView.setVisibility(View.INVISIBLE);
        networkInfoView.setVisibility(View.INVISIBLE);
        helpView.setVisibility(View.VISIBLE);
        webView.setWillNotCacheDrawing(true);
        webView.setBackgroundColor(Color.WHITE);
        webView.setScrollbarFadingEnabled(true);
        webView.setSaveEnabled(true);
        webView.setNetworkAvailable(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes this object's @JavascriptInterface methods, here videoUrl, to page scripts as
        // window.v, the name the script in VideoUrlHandler calls.
        webView.addJavascriptInterface(this, "v");
        webView.setWebChromeClient(new WebProgressClient(this));
        webView.setWebViewClient(new FacebookWebViewClient(this));
        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
        loadHomeButton.setOnClickListener(this);

        return root;
    }

    public static WebView getWebView(FacebookFragment owner) {
        return owner.webView;
    }

    public static void setNetworkInfoVisible(FacebookFragment owner, boolean visible) {
        owner.showNetworkInfo(visible);
    }

    public static ProgressBar getProgressBar(FacebookFragment owner) {
        return owner.progressBar;
    }

    public static void checkVideoUrl(FacebookFragment owner, String url) {
        owner.handleMediaUrl(url);
    }

    public static String getTag(FacebookFragment owner) {
        return owner.tag;
    }

    public static String resolveFileName(FacebookFragment owner, String url) {
        return owner.getFileName(url);
    }

    public static void refreshNavButtons(FacebookFragment owner) {
        owner.updateNavButtons();
    }

    /**
     * Returns the last segment of the URL's path, without the query. For example, a path
     * /v/a/clip.mp4 gives clip.mp4, and a path ending in / gives an empty string. An empty input,
     * an empty path or a malformed URL (the exception is caught) gives temp.mp4.
     */
    public final String getFileName(String path) {
        String fileName = "temp.mp4";

        if (TextUtils.isEmpty(path)) {
            return fileName;
        } else {
            try {
                URL url = new URL(path);
                path = url.getPath();
                if (!TextUtils.isEmpty(path)) {
                    int index = path.lastIndexOf('/');
                    return path.substring(index + 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return fileName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        // Hashtable is synchronized and rejects null keys; VideoUrlHandler turns a null message
        // payload into an empty string before it becomes a key.
        recentUrls = new Hashtable<>();
    }

    /**
     * Posts code 1 so the dialog is built on the handler's thread; JavaScript interface calls such
     * as videoUrl arrive on a WebView background thread. Empty URLs are dropped.
     */
    public final void sendUrlMessage(String videoUrl) {
        if (!TextUtils.isEmpty(videoUrl) && this.handler != null) {
            Message msg = Message.obtain();
            msg.obj = videoUrl;
            msg.what = 1;
            this.handler.sendMessage(msg);
        }
    }

    /**
     * Matches by plain substring. For example, .../clip.mp4?bytestart=0 removes any pending code 2
     * and reposts it 1000 ms later, so a burst of segment requests runs the page script once,
     * after the last request. A plain .../clip.mp4 is offered directly, and URLs without .mp4 are
     * ignored.
     */
    public final void handleMediaUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.contains(".mp4") && url.contains("bytestart")) {
            if (this.handler != null) {
                this.handler.removeMessages(2);
                this.handler.sendEmptyMessageDelayed(2, 1000L);
                return;
            }
        }

        if (!TextUtils.isEmpty(url) && url.contains(".mp4") && ! url.contains("bytestart")) {
            if (this.handler != null) {
                sendUrlMessage(url);
                return;
            }
        }
    }

    /**
     * Shows the _checked drawable and enables clicks when the WebView can move in that direction;
     * otherwise it shows the plain drawable and disables clicks.
     */
    public final void updateNavButtons() {
        if (this.webView.canGoBack()) {
            this.backButton.setImageResource(R.drawable.ic_keyboard_arrow_left_black_24dp_checked);
            this.backButton.setClickable(true);
        } else {
            this.backButton.setImageResource(R.drawable.ic_keyboard_arrow_left_black_24dp);
            this.backButton.setClickable(false);
        }

        if (this.webView.canGoForward()) {
            this.forwardButton.setImageResource(R.drawable.ic_keyboard_arrow_right_black_24dp_checked);
            this.forwardButton.setClickable(true);
        } else {
            this.forwardButton.setImageResource(R.drawable.ic_keyboard_arrow_right_black_24dp);
            this.forwardButton.setClickable(false);
        }
    }

    /**
     * Only true changes anything: it shows the network-info panel and hides the WebView. The null
     * checks let it run before the views exist.
     */
    public final void showNetworkInfo(boolean hasInternet) {
        if (hasInternet) {
            if (this.networkInfoView != null) {
                this.networkInfoView.setVisibility(View.VISIBLE);
            }

            if (this.webView != null) {
                this.webView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Called from page JavaScript as window.v.videoUrl, with the source that the injected script
     * found.
     */
    @JavascriptInterface
    public void videoUrl(String url) {
        sendUrlMessage(url);
    }
}
