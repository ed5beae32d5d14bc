/*
 * Wraps the profiles_online table. The constructor opens a writable database through SQLiteHelper
 * and keeps it for every method until closeDb. Rows are addressed by an integer key in a
 * caller-chosen column, built into the where clause as column=id. saveProfileValues copies a JSON
 * profile into a row field by field through setValue, and getProfiles turns rows into FileInfo
 * items, filtering and decorating them for list display by device and author.
 */
package com.melretec.kernelmanager.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.melretec.kernelmanager.FileInfo;
import com.melretec.kernelmanager.functions.SharedPref;
import com.melretec.kernelmanager.functions.Utility;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * To do stuff with Database
 */

public class DatabaseIO {

    /**
     * Selectors passed to getProfiles as its type argument.
     */
    public static final int ALL = 1;
    public static final int FAVOURITES = 2;
    public static final int DEVICE = 3;
    public static final int USER = 4;
    SQLiteDatabase db;
    SharedPref pref;
    SQLiteHelper helper;
    Context context;

    public DatabaseIO(Context ctx) {
        context = ctx;
        helper = new SQLiteHelper(context);
        pref = new SharedPref(context);
        // Opened once here; if the database cannot be opened the constructor throws.
        db = helper.getWritableDatabase();
    }

    public long insertProfile(String title, String content) {
        ContentValues values = new ContentValues();
        values.put(SQLiteHelper.TITLE, title);
        values.put(SQLiteHelper.CONTENT, content);
        // Returns the new row id, or -1 if the insert fails; columns not given take their defaults
        // or null.
        return db.insert(SQLiteHelper.TABLE_NAME, null, values);
    }

    /**
     * Reads column tag from the first row where column equals id, or null if no row matches.
     */
    public String getProfileInfo(int id, String tag, String column) {

        String edit = null;
        // Only the first matching row is read; when the column is not unique the other matches are
        // ignored.
        Cursor cursor = db.query(SQLiteHelper.TABLE_NAME, SQLiteHelper.COLUMNS,
                column + "=" + id, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst())
                edit = cursor.getString(cursor.getColumnIndex(tag));
            cursor.close();
        }
        return edit;
    }

    public void setFavourite(int id, boolean fav) {
        ContentValues values = new ContentValues();
        values.put(SQLiteHelper.IS_FAVOURITE, fav);
        // Touches at most one row, since id is the primary key.
        db.update(SQLiteHelper.TABLE_NAME, values, "id=" + id, null);
    }

    public void setValue(int id, String tag, String column, String edit) {

        ContentValues values = new ContentValues();
        values.put(tag, edit);
        // Updates every matching row, so a non-unique column such as id_online can change several
        // rows at once.
        db.update(SQLiteHelper.TABLE_NAME, values, column + "=" + id, null);
    }

    public void saveProfileValues(int id, String column, String idOnline, JSONObject json) {
        // Each key is written with its own update; if one is absent getString throws, the fields
        // before it stay saved and the rest, including idOnline, are not written.
        try {
            setValue(id, SQLiteHelper.DATA, column, json.getString("data"));
            setValue(id, SQLiteHelper.EDIT, column, json.getString("edit"));
            setValue(id, SQLiteHelper.TITLE, column, json.getString("title"));
            setValue(id, SQLiteHelper.CONTENT, column, json.getString("content"));
            setValue(id, SQLiteHelper.AUTHOR, column, json.getString("author"));
            setValue(id, SQLiteHelper.DEVICE, column, json.getString("device"));
            setValue(id, SQLiteHelper.ID_ONLINE, column, idOnline);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<FileInfo> getProfiles(int type) {

        ArrayList<FileInfo> arrayList = new ArrayList<>();
        // Reads the whole table; filtering by type happens per row in Java.
        Cursor cursor = db.query(SQLiteHelper.TABLE_NAME, SQLiteHelper.COLUMNS, null,
                null, null, null, null);

        while (cursor.moveToNext()) {
            FileInfo item;
            int id = cursor.getInt(cursor.getColumnIndex(SQLiteHelper.ID));
            String title = cursor.getString(cursor.getColumnIndex(SQLiteHelper.TITLE));
            String content = cursor.getString(cursor.getColumnIndex(SQLiteHelper.CONTENT));
            int idProfile = cursor.getInt(cursor.getColumnIndex(SQLiteHelper.AUTHOR));
            int idOnline = cursor.getInt(cursor.getColumnIndex(SQLiteHelper.ID_ONLINE));
            String author = cursor.getString(cursor.getColumnIndex(SQLiteHelper.AUTHOR));
            String device = cursor.getString(cursor.getColumnIndex(SQLiteHelper.DEVICE));
            String data = cursor.getString(cursor.getColumnIndex(SQLiteHelper.DATA));
            item = new FileInfo();
            item.id = id;
            item.idProfile = idProfile;
            item.idOnline = idOnline;
            item.title = title;
            item.content = content;
            item.data = data;
            item.author = author;
            item.device = device;
            // ALL returns the row as stored, without adapter or display fields set.
            if (type == DatabaseIO.ALL) {
                arrayList.add(item);
            } else if (type == DatabaseIO.DEVICE) {
                // Exact, case-sensitive match of the stored device against this phone's model; a
                // null device never matches.
                if (Build.MODEL.equals(item.device)) {
                    item.adapter = FileInfo.ADAPTER_SETTINGS;
                    item.value = item.device;
                    item.text = "<b>Author</b>: " + item.author;
                    item.authorView = false;
                    item.isProfile = true;
                    item.isMinfree = true;
                    item.name = item.title;
                    arrayList.add(item);
                }
            } else if (type == DatabaseIO.USER) {
                // Read again for each row; an empty or missing author id makes USER return an
                // empty list. Example: with authorId "abc", only rows for this model whose author
                // is exactly "abc" are kept, marked with authorView true.
                String authorId = pref.loadStringValue("authorId");
                if (!Utility.isEmpty(authorId)) {
                    if (Build.MODEL.equals(item.device) && authorId.equals(item.author)) {
                        item.adapter = FileInfo.ADAPTER_SETTINGS;
                        item.value = item.device;
                        item.text = "<b>Author</b>: " + item.author;
                        item.authorView = true;
                        item.isProfile = true;
                        item.isMinfree = true;
                        item.name = item.title;
                        arrayList.add(item);
                    }
                }
            }
        }
        if (cursor != null)
            cursor.close();
        return arrayList;
    }

    public boolean exists(String column, int id) {
        Cursor cursor = db.query(SQLiteHelper.TABLE_NAME, SQLiteHelper.COLUMNS, column + "=" + id,
                null, null, null, null);
        boolean exists;
        // True when at least one row matches.
        if (cursor.moveToFirst()) {
            exists = true;
        } else {
            exists = false;
        }
        cursor.close();
        return exists;
    }

    public void delete(int id, String column) {
        db.delete(SQLiteHelper.TABLE_NAME, column + "=" + id, null);
    }

    public void deleteAll() {
        // A null where clause removes every row; new ids keep counting upward because of
        // AUTOINCREMENT.
        db.delete(SQLiteHelper.TABLE_NAME, null, null);
    }

    /**
     * After this the instance cannot run queries, since nothing here reopens the database.
     */
    public void closeDb() {
        if (db != null)
            db.close();
    }
}
