package com.elnedex.yuebaobao.eventbus;

/**
 * The user changed a part of the profile; state carries the review status of the change.
 */
public class EventModifyProfile {

    public Type type;
    public String content;
    public State state;

    public enum Type {
        HEADER, NICK
    }

    public static class State {
        public String modifyHeadImgStatus;
        public String headImg;
        public String modifyNickNameStatus;
    }
}
