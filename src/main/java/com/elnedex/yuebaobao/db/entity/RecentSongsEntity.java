/*
 * Plain holder of one song's name, singer, cover image and file path; RecentSongsManager fills and
 * reads it, using the path as the song's identity.
 */
package com.elnedex.yuebaobao.db.entity;

import android.text.TextUtils;

/**
 * A recently played song: a row of the local database and an item of the music player.
 */
public class RecentSongsEntity {
    /**
     * Row id; 0 until RecentSongsManager saves or reads the row.
     */
    private long id;
    private String name;
    private String singer;
    private String albumImage;
    /** The local audio file. */
    private String path;

    public RecentSongsEntity() {
    }

    public RecentSongsEntity(String name, String singer, String albumImage, String path) {
        this.name = name;
        this.singer = singer;
        this.albumImage = albumImage;
        this.path = path;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getSinger() {
        return singer;
    }

    public String getAlbumImage() {
        return albumImage;
    }

    public String getPath() {
        return path;
    }

    /** The same audio file is the same song. */
    public boolean isSameSong(RecentSongsEntity other) {
        // Two songs with null paths also count as the same, and name and singer are ignored.
        return other != null && TextUtils.equals(path, other.path);
    }
}
