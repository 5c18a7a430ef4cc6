/*
 * Process-wide download model. startDownload records a row and hands the URL to FileDownloader
 * with a DownloadStatusListener that carries the row's id. When the download ends, the listener
 * calls finishDownload, which writes the final status, reloads history and refreshes the
 * registered fragment if it still exists.
 */
package app.model;

import android.os.Environment;

import app.dornerio.DownloadFragment;

import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class AppModel {

    /**
     * INSTANCE is built when Holder is first touched, so the history below is read from the
     * database at that moment.
     */
    public static class Holder {
        public static final AppModel INSTANCE = new AppModel();
    }

    public final DownloadHistoryStore store = new DownloadHistoryStore();
    public List<DownloadHistoryStore.Record> history = store.load();
    /**
     * Held weakly so the model does not keep a destroyed fragment alive; unregister clears it.
     */
    public WeakReference<DownloadFragment> fragment;

    public void register(WeakReference<DownloadFragment> fragment) {
        this.fragment = fragment;
    }

    public void unregister() {
        fragment = null;
    }

    /**
     * Records the download as downloading and saves the video as fileName in the public Downloads
     * folder.
     */
    public void startDownload(String url, String fileName) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String path = new File(folder, fileName).getPath();
        // The id returned here is the row's _id, which setStatus later matches.
        long id = store.add(url, fileName, path);
        FileDownloader.getImpl().create(url).setPath(path)
                .setListener(new DownloadStatusListener(this, id)).start();
    }

    /**
     * Stores how the download ended, reloads the history and refreshes the registered fragment.
     */
    public void finishDownload(long id, int status) {
        store.setStatus(id, status);
        history = store.load();
        DownloadFragment registered = fragment != null ? fragment.get() : null;
        if (registered != null) {
            registered.refreshList();
        }
    }
}
