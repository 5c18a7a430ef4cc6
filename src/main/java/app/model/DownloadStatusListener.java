/*
 * Download callback for one history row: completion records COMPLETED and an error records FAILED.
 * Both go through AppModel.finishDownload with the id given at construction.
 */
package app.model;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

public class DownloadStatusListener extends FileDownloadSampleListener {

    public final AppModel model;
    public final long id;

    public DownloadStatusListener(AppModel model, long id) {
        this.model = model;
        this.id = id;
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        model.finishDownload(id, DownloadHistoryStore.COMPLETED);
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        model.finishDownload(id, DownloadHistoryStore.FAILED);
    }
}
