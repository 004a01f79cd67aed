/*
 * Response bean holding two song button image URLs, parsed from JSON text.
 */
package com.elnedex.yuebaobao.net.bean.resp;

import java.io.Serializable;

/**
 * The room's song button images, given as JSON text in the app-init's songOptions.
 */
public class ChatRoomSongListConfig implements Serializable {

    public String page_btn_img;
    public String page_btn_img_user;
}
