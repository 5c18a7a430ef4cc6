/*
 * Runs on the UI thread to reload the download adapter's data, then shows either the list or the
 * empty view, depending on whether the adapter now holds any items.
 */
package app.dornerio;

import android.view.View;

import com.mdpe.fbvideodl.R;

public class AdapterRefreshTask implements Runnable {

    public final DownloadFragment fragment;

    public AdapterRefreshTask(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The adapter is null before onCreateView and after onDestroy, and then nothing happens.
        if (DownloadFragment.getAdapter(fragment) != null) {
            DownloadFragment.getAdapter(fragment).store.load();
            boolean empty = DownloadFragment.getAdapter(fragment).getItemCount() == 0;
            fragment.getView().findViewById(R.id.downloadHis).setVisibility(empty ? View.GONE : View.VISIBLE);
            fragment.getView().findViewById(R.id.empty_view).setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }
}
