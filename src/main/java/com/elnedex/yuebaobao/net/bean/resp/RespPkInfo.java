/*
 * Response bean holding the PK queue entries of a room.
 */
package com.elnedex.yuebaobao.net.bean.resp;

import com.elnedex.yuebaobao.model.ChatRoomPKQueueEntity;

import java.util.List;

/**
 * The PKs running in a room.
 */
public class RespPkInfo {
    public List<ChatRoomPKQueueEntity> pkList;
}
