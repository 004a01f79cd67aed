/*
 * Plain data holder with public fields and read accessors; only selectStatus has a setter. It
 * implements Serializable and exposes a public clone.
 */
package com.elnedex.yuebaobao.nim.chatroom.model;

import com.elnedex.yuebaobao.model.ChatRoomPKQueueEntity;

import java.io.Serializable;

/**
 * A member of the room as the room's interaction features see them: who they are, how they show
 * in an anonymous room and the PK they are in.
 */
public class InteractionMember implements Serializable, Cloneable {
    public String account;
    public String name;
    public String avatar;
    public String anonymousId;
    public String anonymousName;
    public String anonymousHeadImg;
    /**
     * Java serialization of this object also needs ChatRoomPKQueueEntity to be serializable
     * whenever pkQueue is non-null.
     */
    public ChatRoomPKQueueEntity pkQueue;
    /** 1 when already picked for a PK. */
    public int selectStatus;

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAnonymousId() {
        return anonymousId;
    }

    public String getAnonymousName() {
        return anonymousName;
    }

    public String getAnonymousHeadImg() {
        return anonymousHeadImg;
    }

    public ChatRoomPKQueueEntity getPkQueue() {
        return pkQueue;
    }

    public int getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }

    /**
     * Object.clone makes a shallow copy. The clone shares the same pkQueue object, but setting
     * selectStatus on it leaves the original untouched.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
