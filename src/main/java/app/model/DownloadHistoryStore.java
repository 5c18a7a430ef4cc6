/*
 * Reads and writes the downloads table through the SessionManager singleton. add inserts a row
 * with status DOWNLOADING and returns its id, and setStatus rewrites that row's status by id. load
 * returns every row as a Record, oldest first.
 */
package app.model;

import android.content.ContentValues;
import android.database.Cursor;

import app.session.SessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The download history, one record per download, in the downloads table of SessionManager's
 * database.
 */
public class DownloadHistoryStore {

    /**
     * These values double as indexes into DownloadAdapter.statusTexts, so their order must match
     * that array.
     */
    public static final int DOWNLOADING = 0;
    public static final int COMPLETED = 1;
    public static final int FAILED = 2;

    public static class Record {
        public final String url;
        public final String fileName;
        public final String path;
        public final int status;

        public Record(String url, String fileName, String path, int status) {
            this.url = url;
            this.fileName = fileName;
            this.path = path;
            this.status = status;
        }
    }

    public List<Record> load() {
        List<Record> records = new ArrayList<>();
        // Sorted by _id, which is insertion order, so index 0 is the earliest download. The column
        // array fixes the indexes 0 to 3 read below.
        Cursor cursor = SessionManager.getInstance().getReadableDatabase().query("downloads",
                new String[]{"url", "file_name", "path", "status"}, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                records.add(new Record(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2), cursor.getInt(3)));
            }
        } finally {
            // Closed in finally, so a failed read does not leave the cursor open.
            cursor.close();
        }
        return records;
    }

    /**
     * Records a download that is starting and returns its id.
     */
    public long add(String url, String fileName, String path) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("file_name", fileName);
        values.put("path", path);
        values.put("status", DOWNLOADING);
        // insert returns the new row's _id, or -1 if the row could not be written.
        return SessionManager.getInstance().getWritableDatabase().insert("downloads", null, values);
    }

    public void setStatus(long id, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        // The id is bound as a query parameter; an id with no matching row updates nothing.
        SessionManager.getInstance().getWritableDatabase().update("downloads", values, "_id = ?",
                new String[]{String.valueOf(id)});
    }
}
