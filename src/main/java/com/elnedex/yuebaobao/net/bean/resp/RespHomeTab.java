/*
 * Home tab response extending BaseResponseEntity: banners, service categories each holding
 * provider entries, orders, rank entries, buttons and web-skip cards. The nested classes only hold
 * fields.
 */
package com.elnedex.yuebaobao.net.bean.resp;

import com.elnedex.yuebaobao.model.BannerBean;

import java.util.List;

public class RespHomeTab extends BaseResponseEntity {
    public List<BannerBean> banner;
    public List<ServiceListEntityX> serviceList;
    public List<OrderListBean> orderList;
    public List<RankListExEntity> rankListEx;
    public List<BtnListEntity> btnList;
    public List<Skip> skipWebList;



    public static class Skip {
        public String skipType;
        // 展示图片
        public String imgPath;
        // 展示小标题
        public String title;
        public String content;
        // 行号
        public int rowNum;
    }

    public static class ServiceListEntityX {

        /**
         * An inner list under the same name as the outer serviceList; each category carries its
         * own entries.
         */
        public List<ServiceListEntity> serviceList;
        public String serviceName;
        public String serviceId;

        public static class ServiceListEntity {
            public String serviceUnit;
            public String serviceLevel;

            /**
             * Defaults to 1.0 when the response omits it, while price defaults to 0.
             */
            public float discount = 1.0F;
            public float price;
            public String userId;
            public String headImg;
            public String nickName;
            public String vedioGif;
        }
    }

    public static class OrderListBean {
        public String serviceName;
        public String userId;
        public String nickName;
    }

    public static class RankListExEntity {
        public String headImg;
        public String nickName;
    }

    public static class BtnListEntity {
        public String serviceImg;
        public String serviceName;
        public String serviceId;
        public String serviceSmallIcon;
    }
}
