/*
 * Robolectric tests of the Browser tab. Each test builds MainActivity, takes the FacebookFragment
 * from the pager adapter and drives its WebView through the shadow. The WebView and chrome client
 * callbacks are called by hand in place of real page loads. The tests check the help screen,
 * navigation icons, progress bar, error notice, the download offer raised by .mp4 requests, and
 * the video player.
 */
package app.dornerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.mdpe.fbvideodl.R;
import com.obrozo.fbvideodl.MainActivity;
import com.obrozo.fbvideodl.PlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BrowserTabTest {

    static final String HOME = "https://m.facebook.com";
    /**
     * A video request: its path ends in .mp4, with a query string after it.
     */
    static final String VIDEO = "https://video.fbcdn.example/v/clip.mp4?oh=1";

    FacebookFragment fragment;
    ShadowWebView web;

    @Before
    public void startApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        fragment = ((SectionsPagerAdapter) pager.getAdapter()).facebookFragment;
        // The shadow records loadUrl, goBack, goForward and reload calls and holds the history
        // entries pushed below.
        web = shadowOf(fragment.webView);
    }

    /**
     * Advances the main looper's clock by millis and runs every task due in that time, including
     * delayed posts.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Returns the resource id the drawable was created from, so icons can be compared by resource.
     */
    int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Idles first so a dialog posted to the main thread gets shown. Returns the latest dialog only
     * while it is showing, otherwise null.
     */
    AlertDialog dialog() {
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    @Test
    public void helpThenHomeAndNavigation() {
        // Before any page loads, the help text is shown over a hidden WebView and the back icon is
        // the plain one.
        assertEquals(View.VISIBLE, fragment.helpView.getVisibility());
        assertEquals(View.INVISIBLE, fragment.webView.getVisibility());
        assertEquals("1. Tap \"Browse Facebook\" to open mobile Facebook.", fragment.facebook_help_1_tv.getText().toString());
        assertTrue(fragment.facebook_help_4_tv.getText().toString().contains("\"Download\""));
        assertEquals(R.drawable.ic_keyboard_arrow_left_black_24dp, icon(fragment.backButton));

        fragment.loadHomeButton.performClick();
        assertEquals(View.GONE, fragment.helpView.getVisibility());
        assertEquals(View.VISIBLE, fragment.webView.getVisibility());
        assertEquals(HOME, web.getLastLoadedUrl());

        // With two history entries the page can go back but not forward. Back therefore gets the
        // _checked icon and forward keeps the plain one.
        web.pushEntryToHistory(HOME);
        web.pushEntryToHistory("https://m.facebook.com/watch");
        web.getWebViewClient().onPageFinished(fragment.webView, "https://m.facebook.com/watch");
        assertEquals(R.drawable.ic_keyboard_arrow_left_black_24dp_checked, icon(fragment.backButton));
        assertEquals(R.drawable.ic_keyboard_arrow_right_black_24dp, icon(fragment.forwardButton));

        fragment.backButton.performClick();
        assertEquals(1, web.getGoBackInvocations());
        // After one goBack the shadow can go forward, so the refreshed forward icon is _checked.
        web.getWebViewClient().onPageFinished(fragment.webView, HOME);
        assertEquals(R.drawable.ic_keyboard_arrow_right_black_24dp_checked, icon(fragment.forwardButton));
        assertTrue(fragment.forwardButton.isClickable());
        fragment.forwardButton.performClick();
        assertEquals(1, web.getGoForwardInvocations());
        fragment.refreshButton.performClick();
        assertEquals(1, web.getReloadInvocations());
        // The Facebook button loads HOME even after another URL was loaded.
        fragment.webView.loadUrl("https://m.facebook.com/other");
        fragment.facebookButton.performClick();
        assertEquals(HOME, web.getLastLoadedUrl());
    }

    @Test
    public void progressBarFollowsPage() {
        // Below 100 the bar is visible and shows the progress; at 100 it hides.
        web.getWebChromeClient().onProgressChanged(fragment.webView, 40);
        assertEquals(40, fragment.progressBar.getProgress());
        assertEquals(View.VISIBLE, fragment.progressBar.getVisibility());
        web.getWebChromeClient().onProgressChanged(fragment.webView, 100);
        assertEquals(View.INVISIBLE, fragment.progressBar.getVisibility());
    }

    @Test
    public void failedPageShowsNoticeUntilReload() {
        fragment.loadHomeButton.performClick();
        // -2 is WebViewClient.ERROR_HOST_LOOKUP, a page whose host could not be found.
        web.getWebViewClient().onReceivedError(fragment.webView, -2, "net::ERR_NAME_NOT_RESOLVED", HOME);
        assertEquals(View.VISIBLE, fragment.networkInfoView.getVisibility());
        assertEquals(View.INVISIBLE, fragment.webView.getVisibility());

        // Loading about:blank first shows that the reload button goes to HOME, not to the last
        // loaded URL.
        fragment.webView.loadUrl("about:blank");
        fragment.reloadButton.performClick();
        assertEquals(View.INVISIBLE, fragment.networkInfoView.getVisibility());
        assertEquals(View.VISIBLE, fragment.webView.getVisibility());
        assertEquals(HOME, web.getLastLoadedUrl());
    }

    @Test
    public void mp4RequestIsOfferedOnceAndCancelCloses() {
        // A non-video resource raises no dialog.
        web.getWebViewClient().onLoadResource(fragment.webView, "https://m.facebook.com/logo.png");
        assertNull(dialog());
        web.getWebViewClient().onLoadResource(fragment.webView, VIDEO);
        AlertDialog offer = dialog();
        assertEquals(fragment.getString(R.string.msg_download), ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        // The negative button cancels and closes the offer.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(offer.isShowing());

        // The same URL a second time is not offered again.
        web.getWebViewClient().onLoadResource(fragment.webView, VIDEO);
        assertNull(dialog());
    }

    @Test
    public void bytestartBurstAsksThePageOnceAndItsAnswerIsOffered() {
        // Three byte-range requests for one video arrive 500 ms apart. At 1500 ms there is still
        // no dialog and nothing loaded, so each new request keeps the fragment waiting. 500 ms
        // after the last request, a javascript: URL has been loaded, asking the page once for the
        // video address.
        for (int i = 0; i < 3; i++) {
            web.getWebViewClient().onLoadResource(fragment.webView, VIDEO + "&bytestart=" + i * 1000);
            idle(500);
        }
        assertNull(dialog());
        assertNull(web.getLastLoadedUrl());
        idle(500);
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:"));

        // The fragment is its own JavaScript interface under the name v. An empty answer is
        // ignored, and a URL opens the offer.
        FacebookFragment page = (FacebookFragment) web.getJavascriptInterface("v");
        page.videoUrl("");
        assertNull(dialog());
        page.videoUrl(VIDEO);
        assertTrue(dialog().isShowing());
    }

    @Test
    public void playOpensThePlayerWhichHandsBackAndPauseToIt() {
        fragment.videoUrl(VIDEO);
        // Cleared so the next started activity read below is the one the Play button starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The neutral button is Play.
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        Jzvd player = controller.get().findViewById(R.id.jz_video);
        // The player gets the URL both as its source and as its title, and begins preparing.
        assertEquals(VIDEO, player.jzDataSource.getCurrentUrl());
        assertEquals(VIDEO, player.jzDataSource.title);
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        player.gotoScreenFullscreen();
        assertEquals(Jzvd.SCREEN_FULLSCREEN, player.screen);
        // Back while fullscreen only returns to the normal screen and leaves the activity running.
        controller.get().onBackPressed();
        assertFalse(controller.get().isFinishing());
        assertEquals(Jzvd.SCREEN_NORMAL, player.screen);

        // Pausing the activity stops the player, returning it to STATE_NORMAL, and Back then
        // finishes the activity.
        controller.pause();
        assertEquals(Jzvd.STATE_NORMAL, player.state);
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }
}
