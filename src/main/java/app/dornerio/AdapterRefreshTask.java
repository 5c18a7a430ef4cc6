package app.dornerio;

public class AdapterRefreshTask implements Runnable {

    public final DownloadFragment fragment;

    public AdapterRefreshTask(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Checks again here because the adapter can be cleared between posting this task and running
     * it.
     */
    @Override
    public void run() {
        if (DownloadFragment.getAdapter(fragment) != null) {
            DownloadFragment.getAdapter(fragment).store.load();
        }
    }
}
