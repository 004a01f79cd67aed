/*
 * Response bean for a room's gift ranking, held as a list of ranked gift rows.
 */
package com.elnedex.yuebaobao.net.bean.resp;

import java.util.List;

/**
 * A room's gift ranking of one type (1 钻石, 2 积分), highest total first.
 */
public class RespChatRoomGiftList {

    /**
     * Kept in the order the backend sends.
     */
    public List<GiftRankEntity> giftList;

    public static class GiftRankEntity {
        public String giftId;
        public String giftName;
        public String giftImage;
        public int giftNum; // 收到的个数
        public long totalValue; // 钻石或积分合计
    }
}
