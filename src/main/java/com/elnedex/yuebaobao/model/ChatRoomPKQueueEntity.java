/*
 * Data for one PK between two hosts: an id, each side's user id, head image and nickname, plus
 * anonymous id and head image, and a status from 0 to 2. Every field is public and is read
 * directly.
 */
package com.elnedex.yuebaobao.model;

import java.io.Serializable;

/**
 * A PK between two hosts of a room: who challenges whom and how far it has got.
 */
public class ChatRoomPKQueueEntity implements Serializable {
    public String id;
    public String fromUserId;
    public String toUserId;
    public String fromHeadImg;
    public String toHeadImg;
    public String fromNickName;
    public String toNickName;
    public String fromAnonymousId;
    public String toAnonymousId;
    public String fromAnonymousHeadImg;
    public String toAnonymousHeadImg;
    /** 0 waiting, 1 running, 2 finished. */
    public int status;
}
