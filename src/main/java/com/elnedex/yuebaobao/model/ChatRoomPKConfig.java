package com.elnedex.yuebaobao.model;

import java.io.Serializable;

/**
 * One PK duration the owner may pick.
 */
public class ChatRoomPKConfig implements Serializable {
    /** In seconds. */
    public long time;
    /** 2 is the duration picked at first. */
    public int isDefault;
}
