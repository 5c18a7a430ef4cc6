/*
 * RecyclerView adapter for the download list. Its own anonymous DownloadHistoryStore replaces
 * records and notifies the view on each load(), so the rows change only when that store is loaded.
 * Each row is inflated from download_item and bound to the record at its position.
 */
package app.model;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mdpe.fbvideodl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The download list: one row per record, its file name and its status in words.
 */
public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.ViewHolder> {

    /**
     * Indexed by DownloadHistoryStore's statuses.
     */
    public static final int[] statusTexts = new int[]{R.string.status_downloading,
            R.string.status_completed, R.string.status_failed};

    /**
     * Empty until the first load, so getItemCount starts at 0.
     */
    public List<DownloadHistoryStore.Record> records = new ArrayList<>();

    /**
     * The store this list shows: what each load() reads is put on screen.
     */
    public final DownloadHistoryStore store = new DownloadHistoryStore() {
        @Override
        public List<Record> load() {
            records = super.load();
            notifyDataSetChanged();
            return records;
        }
    };

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView fileName;
        public final TextView status;

        public ViewHolder(View itemView) {
            super(itemView);
            fileName = itemView.findViewById(R.id.file_name);
            status = itemView.findViewById(R.id.status);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.download_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DownloadHistoryStore.Record record = records.get(position);
        holder.fileName.setText(record.fileName);
        // The status picks a string by index, so COMPLETED (1) gives status_completed. A status
        // outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        holder.status.setText(statusTexts[record.status]);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
}
