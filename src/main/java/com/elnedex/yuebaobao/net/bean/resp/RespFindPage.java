/*
 * Discover-page response: a dynamic timestamp and count, banners, and room entries of
 * RespChatRoomList's entity type.
 */
package com.elnedex.yuebaobao.net.bean.resp;

import com.elnedex.yuebaobao.model.BannerBean;

import java.util.List;

public class RespFindPage {
    public long dynamicTimestamp;
    public int dynamicLatestCount;
    public List<BannerBean> banner;
    public List<RespChatRoomList.ChatRoomListEntity> chatRoomList;
}
