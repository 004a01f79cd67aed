/*
 * Sorts a numeric room type into voice-only or video rooms.
 */
package com.elnedex.yuebaobao.room.model;

/**
 * Kind of room: voice only, or with a live video stream.
 */
public enum RoomCategory {
    Audio, Video;

    /**
     * Room types 1 (single host live) and 13 (multi-host live) carry video; the others are voice rooms.
     */
    public static RoomCategory of(int roomType) {
        // Any other value, including 0 or a negative number, gives Audio.
        return roomType == 1 || roomType == 13 ? Video : Audio;
    }
}
