// Stand-in for DownloadManager of OkGo (com.lzy.okgo.db): keeps each download task's Progress in a small
// SQLite table of the application (extra1 serialised), so tasks outlive the process.
package com.lzy.okgo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager extends SQLiteOpenHelper {
    private static final String TABLE = "download";
    private static DownloadManager sInstance;
    private final Context mContext;

    private DownloadManager(Context context) {
        // This stub keeps its own database file, okgo_download.db, apart from the okgo.db that
        // OkGo uses for its tables. It stores only the columns below, so extra2, extra3, the date
        // and the request that OkGo also saves are not kept.
        super(context, "okgo_download.db", null, 1);
        mContext = context;
    }

    public static synchronized DownloadManager getInstance() {
        Context context = OkGo.getInstance().getContext();
        if (sInstance == null || sInstance.mContext != context) {
            sInstance = new DownloadManager(context);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (tag TEXT PRIMARY KEY, url TEXT, filePath TEXT, fraction REAL,"
                + " totalSize INTEGER, currentSize INTEGER, status INTEGER, priority INTEGER, extra1 BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Every saved task, oldest first. */
    public List<Progress> getAll() {
        List<Progress> list = new ArrayList<>();
        // Rows come back sorted by rowid, the insertion order that replace keeps. OkGo's
        // DownloadManager sorts getAll by each task's saved date instead.
        Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "rowid");
        try {
            while (c.moveToNext()) {
                Progress p = new Progress();
                p.tag = c.getString(c.getColumnIndex("tag"));
                p.url = c.getString(c.getColumnIndex("url"));
                p.filePath = c.getString(c.getColumnIndex("filePath"));
                p.fraction = c.getFloat(c.getColumnIndex("fraction"));
                p.totalSize = c.getLong(c.getColumnIndex("totalSize"));
                p.currentSize = c.getLong(c.getColumnIndex("currentSize"));
                p.status = c.getInt(c.getColumnIndex("status"));
                p.priority = c.getInt(c.getColumnIndex("priority"));
                p.extra1 = fromBytes(c.getBlob(c.getColumnIndex("extra1")));
                list.add(p);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** Inserts the task, or updates it in place (keeping its order). */
    public synchronized void replace(Progress p) {
        ContentValues values = new ContentValues();
        values.put("url", p.url);
        values.put("filePath", p.filePath);
        values.put("fraction", p.fraction);
        values.put("totalSize", p.totalSize);
        values.put("currentSize", p.currentSize);
        values.put("status", p.status);
        values.put("priority", p.priority);
        values.put("extra1", toBytes(p.extra1));
        SQLiteDatabase db = getWritableDatabase();
        if (db.update(TABLE, values, "tag=?", new String[]{p.tag}) == 0) {
            values.put("tag", p.tag);
            db.insert(TABLE, null, values);
        }
    }

    public void delete(String tag) {
        getWritableDatabase().delete(TABLE, "tag=?", new String[]{tag});
    }

    private static byte[] toBytes(Serializable value) {
        if (value == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalArgumentException("extra1 does not serialise", e);
        }
    }

    private static Serializable fromBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            return (Serializable) new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
