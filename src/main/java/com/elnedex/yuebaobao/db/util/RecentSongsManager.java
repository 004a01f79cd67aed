/*
 * Singleton over a local SQLite table of played songs and a SharedPreferences file for each user's
 * chosen mount. Every call opens the database through db(), which builds a DbHelper on first use
 * or when NetConfig's context changes. The unique path column makes saving an already stored song
 * replace its row, so the list holds each file once, newest first.
 */
package com.elnedex.yuebaobao.db.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnedex.yuebaobao.db.entity.RecentSongsEntity;
import com.elnedex.yuebaobao.net.util.NetConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * What the user recently used locally: songs played (a local database, newest first), and their mount dress.
 */
public class RecentSongsManager {
    private static final RecentSongsManager INSTANCE = new RecentSongsManager();
    private static final String TABLE = "recent_songs";

    private DbHelper helper;

    public static RecentSongsManager getInstance() {
        return INSTANCE;
    }

    private SQLiteDatabase db() {
        Context context = NetConfig.getContext();
        // The helper is reused to avoid reopening the file; a new context gets a new helper.
        if (helper == null || helper.context != context) {
            helper = new DbHelper(context);
        }
        return helper.getWritableDatabase();
    }

    public List<RecentSongsEntity> getAll() {
        List<RecentSongsEntity> songs = new ArrayList<>();
        // try-with-resources closes the cursor even when reading fails; songs with equal play
        // times are ordered by the higher id first.
        try (Cursor c = db().query(TABLE, new String[]{"id", "name", "singer", "album_image", "path"},
                null, null, null, null, "play_time DESC, id DESC")) {
            while (c.moveToNext()) {
                // Column indexes follow the projection: 0 is id, then name, singer, album_image
                // and path.
                RecentSongsEntity song = new RecentSongsEntity(c.getString(1), c.getString(2), c.getString(3), c.getString(4));
                song.setId(c.getLong(0));
                songs.add(song);
            }
        }
        return songs;
    }

    /** Stores the song as the latest played; the same file replaces its old row. */
    public void save(RecentSongsEntity song) {
        ContentValues values = new ContentValues();
        values.put("name", song.getName());
        values.put("singer", song.getSinger());
        values.put("album_image", song.getAlbumImage());
        values.put("path", song.getPath());
        values.put("play_time", System.currentTimeMillis());
        // A matching path deletes the old row and inserts a new one, so the song gets a new id and
        // moves to the top; on failure the id becomes -1.
        song.setId(db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE));
    }

    public void deleteAll() {
        db().delete(TABLE, null, null);
    }

    private static class DbHelper extends SQLiteOpenHelper {
        final Context context;

        DbHelper(Context context) {
            // Version 1; raising it runs onUpgrade, which drops all stored history.
            super(context, "recent_songs.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, singer TEXT,"
                    + " album_image TEXT, path TEXT UNIQUE, play_time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }

    // ---- mount dress (NewcomerSignDialog) ----

    private SharedPreferences prefs() {
        return NetConfig.getContext().getSharedPreferences("recent_songs", Context.MODE_PRIVATE);
    }

    public void saveDressUpHorse(String horseId, String userId) {
        // One key per user: e.g. user 42 is stored under horse_42, replacing that user's earlier
        // choice.
        prefs().edit().putString("horse_" + userId, horseId).apply();
    }

    public String getDressUpHorse(String userId) {
        return prefs().getString("horse_" + userId, null);
    }
}
