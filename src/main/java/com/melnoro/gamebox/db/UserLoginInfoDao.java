/*
 * Keeps the device's saved logins in one SQLite table of username/password rows, with one instance
 * per application context. onCreate builds the table the first time version 1 of the database is
 * opened. The lookup, insert, delete and list methods each open the database on demand. Row ids
 * only grow, which lets the list method return newest accounts first.
 */
package com.melnoro.gamebox.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts that logged in on this device, with their passwords, in SQLite.
 */
public class UserLoginInfoDao extends SQLiteOpenHelper {

    private static final String TABLE = "userlogininfo";
    private static UserLoginInfoDao instance;
    private final Context context;

    private UserLoginInfoDao(Context context) {
        super(context, "userlogininfo.db", null, 1);
        this.context = context;
    }

    public static synchronized UserLoginInfoDao getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new UserLoginInfoDao(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps _id rising and never reuses a deleted row's id, so ordering by _id
        // follows insert order.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, password TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean findUserLoginInfoByName(String username) {
        Cursor cursor = getReadableDatabase().query(TABLE, null, "username = ?", new String[]{username}, null, null, null);
        try {
            // True when at least one row matches. The finally block closes the cursor even if
            // moveToFirst throws.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void saveUserLoginInfo(String username, String password) {
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("password", password);
        // Nothing checks uniqueness: saving a name already present adds a second row. Callers that
        // want one row per name check findUserLoginInfoByName or delete first.
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void deleteUserLoginByName(String username) {
        // Removes every row with that name, duplicates included. A name that is not present
        // deletes nothing.
        getWritableDatabase().delete(TABLE, "username = ?", new String[]{username});
    }

    /**
     * The saved accounts, last logged in first, each as {username, password}.
     */
    public List<String[]> findAllUserLoginInfo() {
        List<String[]> accounts = new ArrayList<String[]>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"username", "password"}, null, null, null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                // Indexes 0 and 1 follow the two-column projection of the query above.
                accounts.add(new String[]{cursor.getString(0), cursor.getString(1)});
            }
        } finally {
            cursor.close();
        }
        return accounts;
    }
}
