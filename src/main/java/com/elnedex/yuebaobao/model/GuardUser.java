/*
 * One guard user of a room: the user id, nickname and head image.
 */
package com.elnedex.yuebaobao.model;

import java.io.Serializable;

public class GuardUser implements Serializable {

    public String userId;
    public String nickName;
    public String headImg;
}
