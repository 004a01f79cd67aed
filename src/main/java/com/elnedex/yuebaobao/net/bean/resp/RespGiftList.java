/*
 * Gift catalogue response grouped by type. parse flattens the groups into one list, stamps each
 * gift with its group's typeId and orders the result by giftSortNum. The outer class and
 * GiftInfoEntity declare fixed serialVersionUID values, and GiftListEntity does not.
 */
package com.elnedex.yuebaobao.net.bean.resp;

import com.elnedex.yuebaobao.util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RespGiftList implements Serializable {

    private static final long serialVersionUID = 536871209L;
    public List<GiftListEntity> giftList;



    public List<GiftInfoEntity> parse() {
        if (ListUtils.isEmpty(giftList)) {
            // A null or empty group list yields a fresh empty list rather than null.
            return new ArrayList<>();
        }

        List<GiftInfoEntity> gifts = new ArrayList<>();
        for (GiftListEntity giftListEntity :giftList) {
            // Groups whose giftInfo is null or empty contribute nothing.
            if (!ListUtils.isEmpty(giftListEntity.giftInfo)) {
                for (GiftInfoEntity giftInfoEntity :giftListEntity.giftInfo) {
                    // Null entries inside a group are skipped.
                    if (null != giftInfoEntity) {
                        // Overwrites the gift's own typeId on the object held by the group itself,
                        // not on a copy.
                        giftInfoEntity.typeId = giftListEntity.typeId;
                        gifts.add(giftInfoEntity);
                    }
                }
            }
        }

        // Ascending by giftSortNum. Collections.sort is stable, so ties keep group order: if group
        // A holds gifts sorted 2 and 1 and group B holds one sorted 1, the result is A's 1, then
        // B's 1, then A's 2.
        Collections.sort(gifts, new Comparator<GiftInfoEntity>() {
            @Override
            public int compare(GiftInfoEntity o1, GiftInfoEntity o2) {
                return Integer.compare(o1.giftSortNum, o2.giftSortNum);
            }
        });
        return gifts;
    }

    public static class GiftListEntity implements Serializable{

        public String typeId;
        public String typeName;
        public String typeIcon;
        public int sortNum;
        public String isEverywhere;
        public List<GiftInfoEntity> giftInfo;

    }

    public static class GiftInfoEntity implements Serializable {
        private static final long serialVersionUID = 536871018L;

        public long expireTime;
        public int giftSortNum; //类型里面的排序
        public String wallId;
        public int price;// 价格

        public String descriptionId;
        public String amId;
        public String animationMD5;
        public String animationUrl;
        public String animationName;
        public String image;
        public String imageTypeIcon;
        public String imageIcon;
        public String name;
        public String id; //礼物id
        public String isExpire; //礼物是否过期

        public int userGetMoney;
        public String isMoney;
        public int propNum; // 礼物个数，道具的个数
        public String propId; //道具id
        public String propName; //道具名称
        public String propType;//道具类型
        public String isRandom;
        public int sendLevel; // 送礼等级
        public String isContinue; //是否是连击礼物

        public String typeId;//类型id

        public boolean isStore;
        public boolean isSelect;//是否被选中
    }
}
