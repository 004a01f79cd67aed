/*
 * Holds only the row type of the message center. The outer class adds no fields to code and msg.
 */
package com.elnedex.yuebaobao.net.bean.resp;

/**
 * 消息中心
 */
public class RespMsgCenter extends BaseResponseEntity {

    /**
     * One message row: the sender account, its title and icon index, unread count, last message and time.
     */
    public static class MessageListBean {
        public String account;
        public String title;
        /**
         * An index into the app's message icons, not an image URL.
         */
        public int iconIndex;
        public int unReadCount;
        public String content;
        public String time;
    }
}
