/*
 * Negative-button handler for the download dialog; it only dismisses the dialog, and the URL stays
 * recorded as already offered.
 */
package app.dornerio;

import android.content.DialogInterface;

public class DownloadCancelListener implements DialogInterface.OnClickListener {

    public DownloadCancelListener(FacebookFragment owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
