/*
 * One mic seat as the seat list keeps it: its number, its state code and the seated user's display
 * data.
 */
package com.elnedex.yuebaobao.room.model;

import java.io.Serializable;

/**
 * One mic seat: its number, its state (0 free, 1 taken, 2 locked) and who sits there.
 */
public class RoomSeatData implements Serializable {
    public static final int STATE_FREE = 0;
    public static final int STATE_TAKEN = 1;
    public static final int STATE_LOCKED = 2;

    public int seatNum;
    public int seatStateInt;
    public String userId;
    public String nickName;
    public String showNickName;
    public String headImg;

    public RoomSeatData() {
    }

    public RoomSeatData(int seatNum) {
        this.seatNum = seatNum;
    }

    public boolean isEmpty() {
        // Emptiness depends only on the user id, not on the state. A locked seat with no user
        // counts as empty, so callers check the lock on their own.
        return userId == null || userId.isEmpty();
    }
}
