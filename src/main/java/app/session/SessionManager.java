package app.session;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obrozo.fbvideodl.MyApplication;

/**
 * The one holder of the app's database. It opens on first use; close() closes it and the next use
 * opens it again.
 */
public class SessionManager extends SQLiteOpenHelper {

    public static SessionManager instance;

    public SessionManager(Context context) {
        super(context, "downloads.db", null, 1);
    }

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager(MyApplication.context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE downloads (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT,"
                + " file_name TEXT, path TEXT, status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
