/*
 * Response bean for backpack v2. It adds four lists to the base code and message: identities,
 * props, recommendation banners and gift type tabs. Each getter returns its field directly.
 */
package com.elnedex.yuebaobao.net.bean.resp;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的背包 v2：身份、道具（按页）、空背包时的推荐、道具类型
 */
public class RespBackpackV2 extends BaseResponseEntity {

    /**
     * Every list starts empty, so the getters return a non-null list unless parsing overwrites a
     * field with null.
     */
    public List<Identity> identityList = new ArrayList<>();
    public List<Prop> propList = new ArrayList<>();
    public List<Recommend> packgeBannerList = new ArrayList<>();
    public List<PropgiftTypeListBean> propGiftTypeList = new ArrayList<>();

    public List<Identity> getIdentityList() {
        return identityList;
    }

    public List<Prop> getPropList() {
        return propList;
    }

    public List<Recommend> getPackgeBannerList() {
        return packgeBannerList;
    }

    public List<PropgiftTypeListBean> getPropGiftTypeList() {
        return propGiftTypeList;
    }

    public static class Identity {
        public String id;
        public String name;
        public String image;
        /**
         * The expiry time is kept as text; this class neither parses nor compares it.
         */
        public String expireTime;
    }

    /** A prop the user owns; count is how many are left */
    public static class Prop {
        public String id;
        public String name;
        public String image;
        public String typeId;
        public int count;
    }

    /**
     * A recommendation has both imgPath and image. skipType here is an int, while BannerBean keeps
     * it as a String.
     */
    public static class Recommend {
        public String imgPath;
        public String image;
        public int skipType;
        public String content;
        public String title;
    }

    /**
     * One prop gift type tab with an id and a display name.
     */
    public static class PropgiftTypeListBean {
        public String id;
        public String typeName;

        public String getId() {
            return id;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
