package com.elnedex.yuebaobao.h.b;

import com.elnedex.yuebaobao.g.u.f.RoomAttachment;

/**
 * The room screen's side of the room's life: told when the room is ready to show, and handed
 * image attachments.
 */
public interface RoomLifecycleListener {
    void onRoomFinish();

    void onAttachmentReceived(RoomAttachment attachment);
}
