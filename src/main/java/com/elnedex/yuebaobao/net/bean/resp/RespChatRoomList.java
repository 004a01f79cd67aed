/*
 * Response for chat room listings: page number, attention flags, banners, the main room list,
 * recommended rooms and sort tabs. ChatRoomListEntity describes one room and implements Parcelable
 * so it can be passed between Android components, but its parcel form holds only a subset of its
 * fields. RespFindPage reuses the same entity type for its room list.
 */
package com.elnedex.yuebaobao.net.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnedex.yuebaobao.model.BannerBean;

import java.util.ArrayList;

public class RespChatRoomList {

    public String hasAttentionLive;
    public int page;
    public String isAttention;

    public String mRoomType;
    public String requestRoomType;

    public ArrayList<BannerBean> banner;
    public ArrayList<BannerBean> secondBanner;

    public ArrayList<ChatRoomListEntity> chatRoomList;
    // 推荐房间
    public ArrayList<ChatRoomListEntity> recommend;
    public String regPropLead;
    public ArrayList<ChatRoomSortListBean> chatRoomSortList;
    public String chatRoomTopNavWebUrl;

    /**
     * writeToParcel and the Parcel constructor must list the same fields in the same order with
     * matching types, or later values land in the wrong fields. Fields outside that sequence, such
     * as distance, seatNum, token, pushUrl, isAdmin, bannerList and locationPermission, are not
     * carried through a parcel and come back at their initializer defaults.
     */
    public static class ChatRoomListEntity implements Parcelable {
        /**
         * The default "2" stays only when the response lacks the field; the parcel constructor
         * overwrites it with whatever was written, including null.
         */
        public String costList = "2";// 房间费用
        public int isNull = 0;// 是否为空
        public String streamType = "1";
        public int num;// 房间人数
        public String roomId;// 房间id
        public String name;// 房间名称
        public String distance;
        public String roomType;// 房间类型
        public String typeColor; // 标签颜色
        public String typeImage;// 房间类型图片 标签图片
        public ArrayList<BannerBean> topBannerList; // 直播间顶部banner
        public ArrayList<BannerBean> bannerList; // 直播间banner
        /**
         * Defaults to 1 rather than 0 when the response omits it.
         */
        public int anchorLevel = 1; // 主播等级
        public String isPKing; // 是否正在PK中
        public String managerAnonymousId; // 主播匿名id
        public String managerAnonymousNickName;//主播匿名昵称
        public String managerAnonymousHeadImg;//主播匿名头像

        public String isAttention;//是否关注
        public boolean isAdmin;
        public String heat;
        public String typeName;
        public String identityId;
        public String idNoLevel;
        public String allRewardShow;
        public String redBagBtnShow;
        public String redbagReceiveBtnShow;
        public String isIntroduce;
        public String roomExt;
        public String pushUrl;
        public String startTimes;
        public String managerIdentityId;
        public String managerUserId;
        public String managerNickName;
        public String managerHeadImg;

        public String token;
        public String roomIntroduce;
        public String roomRtmpPullUrl;
        public int videoLiveNum;
        /**
         * Not parceled, so a room rebuilt from a parcel always reports 8 here.
         */
        public int seatNum = 8;
        public String channelId;
        public String seatsInfo;
        public String bgImg;
        public String headDressImgUrl;
        public String dressId;
        public String roomRank;
        public String roomHeadDress;
        public String chatRoomBgImg;
        public String roomHttpPullUrl;
        public String isPrivate;//房间是否加密
        public long updateTime;
        public String roomHlsPullUrl;

        public String roomAnnouncement;
        public String introduceShowType;
        public int onLineUser;
        public String roomName;

        public String roomDynamicHeadDress;//房间动态头饰url
        public int roomRedBagNum;
        public String gameBtnShow;//是否展示游戏按钮
        public String yylGameBtnShow;
        public String gameIconUrl;
        public int liveType;
        /**
         * Not parceled; rebuilt entities hold false.
         */
        public boolean locationPermission;//  true 拥有位置权限  false 没有位置权限

        /**
         * Empty constructor; fields keep their initializer defaults until assigned.
         */
        public ChatRoomListEntity() {
        }

        /**
         * Field initializers run before this body, so costList and streamType are replaced by
         * parcel values while unparceled fields such as seatNum keep 8. It reads 36 values, four
         * of them ints, in exactly the order writeToParcel writes them.
         */
        protected ChatRoomListEntity(Parcel in) {
            roomHlsPullUrl = in.readString();
            onLineUser = in.readInt();
            roomName = in.readString();
            channelId = in.readString();
            roomAnnouncement = in.readString();
            roomId = in.readString();
            managerUserId = in.readString();
            managerNickName = in.readString();
            managerHeadImg = in.readString();
            dressId = in.readString();
            headDressImgUrl = in.readString();
            roomRtmpPullUrl = in.readString();
            roomHttpPullUrl = in.readString();
            roomExt = in.readString();
            costList = in.readString();
            roomType = in.readString();
            typeColor = in.readString();
            typeName = in.readString();
            identityId = in.readString();
            idNoLevel = in.readString();
            isAttention = in.readString();
            // An int in the middle of the string run; reading it with a different type than it was
            // written with would misalign every later field.
            isNull = in.readInt();
            allRewardShow = in.readString();
            redBagBtnShow = in.readString();
            redbagReceiveBtnShow = in.readString();
            streamType = in.readString();
            roomHeadDress = in.readString();
            num = in.readInt();
            chatRoomBgImg = in.readString();
            roomRank = in.readString();
            gameIconUrl = in.readString();
            anchorLevel = in.readInt();
            isPKing = in.readString();
            managerAnonymousId = in.readString();
            managerAnonymousNickName = in.readString();
            managerAnonymousHeadImg = in.readString();
        }

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(roomHlsPullUrl);
            parcel.writeInt(onLineUser);
            parcel.writeString(roomName);
            parcel.writeString(channelId);
            parcel.writeString(roomAnnouncement);
            parcel.writeString(roomId);
            parcel.writeString(managerUserId);
            parcel.writeString(managerNickName);
            parcel.writeString(managerHeadImg);
            parcel.writeString(dressId);
            parcel.writeString(headDressImgUrl);
            parcel.writeString(roomRtmpPullUrl);
            parcel.writeString(roomHttpPullUrl);
            parcel.writeString(roomExt);
            parcel.writeString(costList);
            parcel.writeString(roomType);
            parcel.writeString(typeColor);
            parcel.writeString(typeName);
            parcel.writeString(identityId);
            parcel.writeString(idNoLevel);
            parcel.writeString(isAttention);
            parcel.writeInt(isNull);
            parcel.writeString(allRewardShow);
            parcel.writeString(redBagBtnShow);
            parcel.writeString(redbagReceiveBtnShow);
            parcel.writeString(streamType);
            parcel.writeString(roomHeadDress);
            parcel.writeInt(num);
            parcel.writeString(chatRoomBgImg);
            parcel.writeString(roomRank);
            parcel.writeString(gameIconUrl);
            parcel.writeInt(anchorLevel);
            parcel.writeString(isPKing);
            parcel.writeString(managerAnonymousId);
            parcel.writeString(managerAnonymousNickName);
            parcel.writeString(managerAnonymousHeadImg);
        }

        /**
         * The framework looks up this static CREATOR field to rebuild entities, and it delegates
         * to the Parcel constructor.
         */
        public static final Creator<ChatRoomListEntity> CREATOR = new Creator<ChatRoomListEntity>() {
            @Override
            public ChatRoomListEntity createFromParcel(Parcel in) {
                return new ChatRoomListEntity(in);
            }

            @Override
            public ChatRoomListEntity[] newArray(int size) {
                // Returns an array of nulls of the requested size.
                return new ChatRoomListEntity[size];
            }
        };
    }

    public static class ChatRoomSortListBean {
        public String filterImg;
        public String roomType;
        public String typeColor;
        public String typeImage;
        public String typeName;
        public String allRewardShow;
        public String redBagBtnShow;
        public String redbagReceiveBtnShow;
        public int position;
    }

}
