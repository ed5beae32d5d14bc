/*
 * Creates and opens the app's database file, which holds the single profiles_online table. The
 * column names are public constants that DatabaseIO uses for queries and updates, and COLUMNS is
 * the projection it passes to every query.
 */
package com.melretec.kernelmanager.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * To manage Database
 */

public class SQLiteHelper extends SQLiteOpenHelper {

    /**
     * Sets the column order of query results; DatabaseIO finds columns with getColumnIndex by
     * name, so that order does not matter to it.
     */
    public static final String[] COLUMNS = {"id", "id_online", "title", "content", "author", "device", "data",
            "edit", "is_favourite", "views"};
    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String AUTHOR = "author";
    public static final String DEVICE = "device";
    public static final String IS_FAVOURITE = "is_favourite";
    public static final String VIEWS = "views";
    public static final String ID_ONLINE = "id_online";
    public static final String DATA = "data";
    public static final String EDIT = "edit";
    public static final String TABLE_NAME = "profiles_online";
    private static final String DB_NAME = "com.melretec.kernelmanager.db";
    private static final int DB_VERSION = 1;

    public SQLiteHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs only when the database file is first created. SQLite does not enforce VARCHAR
        // lengths, so the sizes are not limits; AUTOINCREMENT keeps ids of deleted rows from being
        // reused.
        String createTable = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
                "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                ID_ONLINE + " INTEGER," +
                TITLE + " VARCHAR(150)," +
                CONTENT + " VARCHAR(20000)," +
                AUTHOR + " VARCHAR(150)," +
                DEVICE + " VARCHAR(500)," +
                DATA + " VARCHAR(150)," +
                EDIT + " VARCHAR(150)," +
                IS_FAVOURITE + " INTEGER DEFAULT 0," +
                VIEWS + " INTEGER DEFAULT 0" + ")";
        sqLiteDatabase.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
