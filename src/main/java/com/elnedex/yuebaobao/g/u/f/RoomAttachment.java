package com.elnedex.yuebaobao.g.u.f;

import com.alibaba.fastjson.JSON;
import com.elnedex.yuebaobao.room.model.RoomAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Incoming room attachment with an image: the room's cover or background, shown by the room
 * fragment.
 */
public class RoomAttachment implements MsgAttachment {
    public static final int TYPE = 11;

    private String imageUrl;
    private String thumbnailUrl;
    private String imageName;

    public RoomAttachment() {
    }

    public RoomAttachment(String imageUrl, String thumbnailUrl, String imageName) {
        this.imageUrl = imageUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.imageName = imageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getImageName() {
        return imageName;
    }

    @Override
    public String toJson(boolean send) {
        return RoomAttachmentParser.toJson(TYPE, JSON.toJSON(this));
    }
}
