/*
 * Positive-button handler for the download dialog: it starts a download of the offered URL through
 * the shared AppModel, naming the file after the last segment of the URL's path.
 */
package app.dornerio;

import android.content.DialogInterface;

import app.model.AppModel;

public class DownloadConfirmListener implements DialogInterface.OnClickListener {

    public final FacebookFragment owner;
    public final String url;

    public DownloadConfirmListener(FacebookFragment owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppModel.Holder.INSTANCE.startDownload(url, FacebookFragment.resolveFileName(owner, url));
    }
}
