// Stand-in for com.netease.nimlib.sdk.msg.constant.MsgStatusEnum (NetEase IM SDK): the state of a message.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    draft, sending, success, fail, read, unread
}
