package com.elnedex.yuebaobao.db.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnedex.yuebaobao.net.util.NetConfig;

/**
 * What the user recently used locally: songs played in rooms, and their mount dress.
 */
public class RecentSongsManager {
    private static final RecentSongsManager INSTANCE = new RecentSongsManager();

    public static RecentSongsManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return NetConfig.getContext().getSharedPreferences("recent_songs", Context.MODE_PRIVATE);
    }

    public void saveDressUpHorse(String horseId, String userId) {
        prefs().edit().putString("horse_" + userId, horseId).apply();
    }

    public String getDressUpHorse(String userId) {
        return prefs().getString("horse_" + userId, null);
    }

    /** Forgets the recent songs (the dress stays). */
    public void deleteAll() {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : prefs().getAll().keySet()) {
            if (key.startsWith("song_")) editor.remove(key);
        }
        editor.apply();
    }
}
