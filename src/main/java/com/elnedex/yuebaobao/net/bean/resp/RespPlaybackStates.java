/*
 * Response bean for a room's background music name and playing flag.
 */
package com.elnedex.yuebaobao.net.bean.resp;

/**
 * Background music state the backend keeps for a room.
 */
public class RespPlaybackStates {
    public String musicName;
    /** "1" while playing. */
    public String playing;
}
