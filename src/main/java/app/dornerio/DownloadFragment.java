/*
 * Shows the download history in a swipe-to-refresh list, with an empty-state text when there is
 * nothing to show. Each view build creates a fresh DownloadAdapter and registers a weak reference
 * to this fragment with the shared AppModel. refreshList runs on swipe and when the page becomes
 * visible, and it posts an AdapterRefreshTask that reloads the adapter and flips the two views.
 * onDestroy undoes the registration and drops the adapter, so later refreshes do nothing.
 */
package app.dornerio;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.AppModel;
import app.model.DownloadAdapter;
import app.session.SessionManager;

import com.mdpe.fbvideodl.R;

import java.lang.ref.WeakReference;

public class DownloadFragment extends Fragment {

    /**
     * Null before onCreateView and after onDestroy; refreshList and AdapterRefreshTask both check
     * for that.
     */
    public DownloadAdapter downloadAdapter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the register call made in onCreateView and clears the adapter, so a refresh
        // requested after this point returns early.
        AppModel.Holder.INSTANCE.unregister();
        downloadAdapter = null;
        SessionManager.getInstance().close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.download_main, container, false);

        final RecyclerView recyclerView = root.findViewById(R.id.downloadHis);

        SwipeRefreshLayout mSwipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new RefreshListener(this, mSwipeRefreshLayout));

        TextView empty_list = root.findViewById(R.id.empty_view);
        // Visibility starts from history at inflate time; each refresh switches these views again.
        if (AppModel.Holder.INSTANCE.history.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            empty_list.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            empty_list.setVisibility(View.GONE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        downloadAdapter = new DownloadAdapter();
        recyclerView.setAdapter(downloadAdapter);

        // The weak reference lets the model keep a handle on this fragment without keeping it from
        // being garbage-collected.
        AppModel.Holder.INSTANCE.register(new WeakReference<DownloadFragment>(this));
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment object survives configuration changes, but onCreateView still runs again,
        // so each new view gets a new adapter and a new registration.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    public static DownloadAdapter getAdapter(DownloadFragment fragment) {
        return fragment.downloadAdapter;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Refreshes whenever the pager makes this page visible, but only once the fragment is
        // attached to an activity.
        if (getActivity() != null && isVisibleToUser) {
            refreshList();
        }
    }

    /**
     * Refreshes the list if the parent activity is able to do so.
     */
    public void refreshList() {
        // Does nothing without an adapter or getActivity(); otherwise the reload is posted to the UI thread.
        if (downloadAdapter == null || getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new AdapterRefreshTask(this));
    }
}
