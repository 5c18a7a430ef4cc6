/*
 * Handles a swipe-down on the download list: reloads the model's history from its store, asks the
 * fragment to refresh, then stops the spinner.
 */
package app.dornerio;

import android.support.v4.widget.SwipeRefreshLayout;

import app.model.AppModel;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final DownloadFragment fragment;
    public final SwipeRefreshLayout refreshLayout;

    public RefreshListener(DownloadFragment fragment, SwipeRefreshLayout refreshLayout) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onRefresh() {
        AppModel model = AppModel.Holder.INSTANCE;
        model.history = model.store.load();
        fragment.refreshList();
        // The spinner stops as soon as the calls return, because refreshList only posts the list
        // reload to the UI thread.
        refreshLayout.setRefreshing(false);
    }
}
