// Stand-in for com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver (NetEase IM SDK): observers of the chat rooms the signed-in account is in.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

public interface ChatRoomServiceObserver {
    /** Messages from other members and notifications, of every room the account is online in. */
    void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register);

    /** The account was kicked. */
    void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register);
}
