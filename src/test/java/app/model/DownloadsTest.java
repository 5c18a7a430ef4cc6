/*
 * End-to-end Robolectric tests of the download path. A local HTTP server supplies the video, the
 * downloader's service is built with Robolectric and bound through the shadow application, and
 * each test empties the downloads table before building MainActivity. They cover saving and
 * listing a video, a failed download, and file names taken from URLs. They also cover the
 * downloads tab's empty view and refresh, and how the model tracks the tab's fragment across
 * rotation and teardown.
 */
package app.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;

import app.dornerio.DownloadFragment;
import app.dornerio.FacebookFragment;
import app.dornerio.SectionsPagerAdapter;
import app.session.SessionManager;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.mdpe.fbvideodl.R;
import com.obrozo.fbvideodl.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    /**
     * 300,000 bytes, refilled before each test so the served body is always the same.
     */
    static final byte[] VIDEO = new byte[300_000];
    /**
     * One service for the whole run: the downloader keeps its process-wide state in singletons.
     */
    static IBinder downloader;

    HttpServer server;
    String base;
    AppModel model;
    ActivityController<MainActivity> main;
    SectionsPagerAdapter tabs;

    /**
     * Plays the host's part: the downloader's service, and a server on 127.0.0.1 with one video.
     */
    @Before
    public void startApp() throws Exception {
        // A new Random with the same seed yields the same bytes each time.
        new Random(7).nextBytes(VIDEO);
        // Port 0 lets the system pick a free port, which is read back below to build base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only /v/clip.mp4 exists, and getPath drops the query, so ?oh=42&oe=7 still matches.
            // Other paths get 404, where length -1 means no body is sent.
            boolean found = exchange.getRequestURI().getPath().equals("/v/clip.mp4");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? VIDEO.length : -1);
            if (found) {
                try (OutputStream body = exchange.getResponseBody()) {
                    body.write(VIDEO);
                }
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();

        Application app = RuntimeEnvironment.getApplication();
        Class<FileDownloadService.SeparateProcessService> serviceClass = FileDownloadService.SeparateProcessService.class;
        // Created once and kept static; each test registers the same binder so the downloader's
        // bind request receives it.
        if (downloader == null) {
            downloader = Robolectric.buildService(serviceClass).create().get().onBind(new Intent(app, serviceClass));
        }
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, serviceClass), downloader);

        model = AppModel.Holder.INSTANCE;
        // The singleton model and the database outlive a test, so the table is emptied and history
        // reloaded to start from nothing.
        SessionManager.getInstance().getWritableDatabase().delete("downloads", null, null);
        model.history = model.store.load();
        start();
    }

    /**
     * Builds a fresh MainActivity; calling it again acts as reopening the app on the same model.
     */
    void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        tabs = (SectionsPagerAdapter) ((ViewPager) main.get().findViewById(R.id.view_pager)).getAdapter();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Offers the URL as the page would, presses Download and waits until the download ends.
     */
    DownloadHistoryStore.Record download(String url) throws Exception {
        // Calls the fragment's page callback directly, which posts the download offer; idling
        // shows it.
        tabs.facebookFragment.videoUrl(url);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // history is reloaded when the download ends
        for (int i = 0; i < 500 && model.history.isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        return model.history.get(0);
    }

    String shownStatus(int position) {
        DownloadAdapter adapter = tabs.downloadFragment.downloadAdapter;
        // Inflates a row into a throwaway parent and binds it, returning the file name and status
        // text joined by a space.
        DownloadAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(main.get()), 0);
        adapter.onBindViewHolder(row, position);
        return row.fileName.getText() + " " + row.status.getText();
    }

    @Test
    public void downloadSavesTheVideoAndListsItCompleted() throws Exception {
        // The query is dropped from the file name, and the file lands in the public Download
        // folder. Its bytes equal the served video.
        DownloadHistoryStore.Record record = download(base + "/v/clip.mp4?oh=42&oe=7");
        assertEquals(DownloadHistoryStore.COMPLETED, record.status);
        assertEquals("clip.mp4", record.fileName);
        assertTrue(record.path.endsWith("/Download/clip.mp4"));
        assertArrayEquals(VIDEO, Files.readAllBytes(Paths.get(record.path)));
        assertEquals("clip.mp4 Completed", shownStatus(0));
    }

    @Test
    public void failedDownloadShowsAsFailed() throws Exception {
        // The server answers 404, so the listener's error path stores FAILED.
        DownloadHistoryStore.Record record = download(base + "/v/missing.mp4");
        assertEquals(DownloadHistoryStore.FAILED, record.status);
        assertEquals("missing.mp4 Failed", shownStatus(0));
    }

    @Test
    public void fileNameComesFromTheUrlPath() {
        FacebookFragment fragment = tabs.facebookFragment;
        // The name is the last path segment. An empty string, a string that does not parse as a
        // URL, or a URL with no path all give temp.mp4.
        assertEquals("b.mp4", FacebookFragment.resolveFileName(fragment, "https://video.example/a/b.mp4?bytestart=0"));
        assertEquals("temp.mp4", FacebookFragment.resolveFileName(fragment, ""));
        assertEquals("temp.mp4", FacebookFragment.resolveFileName(fragment, "not a url"));
        assertEquals("temp.mp4", FacebookFragment.resolveFileName(fragment, "https://video.example"));
    }

    @Test
    public void downloadsTabShowsEmptyViewThenRefreshesTheList() throws Exception {
        View root = tabs.downloadFragment.getView();
        // With no records, the empty view shows and the list is gone.
        assertEquals(View.VISIBLE, root.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.downloadHis).getVisibility());

        long id = model.store.add(base + "/v/clip.mp4", "clip.mp4", "/sdcard/Download/clip.mp4");
        SwipeRefreshLayout swipe = root.findViewById(R.id.swipe_refresh_layout);
        swipe.setRefreshing(true);
        // setRefreshing does not call the listener, so the private mListener field is read by
        // reflection and called the way a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        idle();
        // The refresh reloads the model's history, stops the spinner and swaps the empty view for
        // the list.
        assertFalse(swipe.isRefreshing());
        assertEquals(1, model.history.size());
        assertEquals("clip.mp4 Downloading", shownStatus(0));
        assertEquals(View.GONE, root.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.downloadHis).getVisibility());

        // The status is changed in the database only; selecting the Downloads tab is what shows
        // it.
        model.store.setStatus(id, DownloadHistoryStore.COMPLETED);
        ((TabLayout) main.get().findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        assertEquals("clip.mp4 Completed", shownStatus(0));

        // A new activity started with records already stored shows the list, not the empty view.
        start();
        root = tabs.downloadFragment.getView();
        assertEquals(View.GONE, root.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.downloadHis).getVisibility());
    }

    @Test
    public void downloadsTabShownAfterRotationListsNewDownloads() {
        // After recreate, the model must point at the new activity's fragment; the row added
        // afterwards shows there once its tab is chosen.
        main.recreate();
        model.store.add(base + "/v/clip.mp4", "clip.mp4", "/sdcard/Download/clip.mp4");
        ((ViewPager) main.get().findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        assertEquals(1, model.fragment.get().downloadAdapter.getItemCount());
    }

    @Test
    public void teardownUnregistersAndClosesTheSession() {
        DownloadFragment fragment = tabs.downloadFragment;
        assertEquals(fragment, model.fragment.get());
        SQLiteDatabase db = SessionManager.getInstance().getReadableDatabase();
        // Destroying the activity unregisters the fragment, drops its adapter and closes the
        // database. The held handle reports closed, yet load still works, reopening the database
        // and finding no rows.
        main.pause().stop().destroy();
        assertNull(model.fragment);
        assertNull(fragment.downloadAdapter);
        assertFalse(db.isOpen());
        assertEquals(0, model.store.load().size());
    }
}
