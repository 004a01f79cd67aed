/*
 * Data holder for the app-initialization response: profile counts, menu and button lists, chat
 * room and gift-combo settings, and many flags stored as strings. Two methods post-process it:
 * parse trims the top button list to four entries, and ChatRoomConfigEntity.parse turns a JSON
 * string of song options into an object. beautyConfig is private and is read through a getter that
 * falls back to a built-in default JSON.
 */
package com.elnedex.yuebaobao.net.bean.resp;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.elnedex.yuebaobao.util.ListUtils;
import com.elnedex.yuebaobao.model.GuardUser;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 这个类是初始化的内容
 */

public class RespAppInit {

    public String accostUrl;
    public String voiceIntroduction;
    public int recommendTotal;
    public int totalCount;
    public String expire;
    public String isExpire;
    public List<SysMenuItem> sysMenu;
    public List<SysMenuItem> downBtnList;
    public List<SysMenuItem> topBtnList_V260;
    public List<SysMenuItem> peopleNearby;
    public List<SysMenuItem> flyBtnList_V260;
    public String headDressImgUrl;
    public String homeImageUrl;
    public String fansCount;
    public String friendCount;
    public String grade;

    public int jueweiId;
    public String isSignIn;
    public String attentionCount;
    public String dynamicNum;
    public String liveVerified;
    public String memberCenterUrl;
    public String hasPaymentPwd;
    public String isUserMember;

    public String hasPrize;

    public String userId;

    public String fristRechargeShowCountDown; // 是否展示首充倒计时
    public Long insertTime;
    public Long registerTime;
    public int duration;
    public int anchorLevel;
    public String datingHallRoomId;//大厅房
    public String maskedBallView;
    public String memberCenterImg;
    public String chatRoomShowMsgSize;//直播间展示的公屏数据条数
    public LineConfig sysDailyTaskEx;

    public String firstRecharge;
    /**
     * Private, so reads go through getBeautyConfig, which replaces null or empty with
     * BEAUTY_DEFAULT.
     */
    private String beautyConfig;
    public ChatRoomConfigInfoEntity chatRoomConfigInfo;
    /**
     * Static and shared by every instance; it is assigned once, in the static initializer below.
     */
    public static String BEAUTY_DEFAULT;
    public String isShowAccost;
    public LineConfig maskedBallViewNew;
    public GuardUser guardUser;
    public String heartTime;
    /**
     * Defaults to "0" when the response omits it, whereas the other string fields default to null.
     */
    public String heartCount = "0";
    public String photoWalls;

    public String hasGiftBoxRedDot;
    public String hasGiftBoxRightName;
    public String backpackNewRightName;
    public String backpackNewRedDot;
    public String backpackMsg;

    public int photoWallNum;
    public List<Integer> photoWallNumMaxs;
    public String newUserDescr; // 新人注册描述
    public String newUserShowBubble;

    public Map<String, Integer[]> giftsInSuccessionConfig;//连击配置
    public String familyApplicationUrl;
    public String dressId;

    public String verifyStatus;
    public Integer footPrintNum;//足迹人数
    public int wechatBindStatus;
    public String wechatBindUrl;
    public int wechatBindBtn;
    public String manyLiveStatus;//多人直播状态
    public String oneLiveStatus;//单人直播状态
    public String jueweiIsExpire;
    public String roomOpen;
    public String friendsSquareShowPart;
    public String isAllowExchangeSeat;

    public String emblemImageIcon;
    public String emblemId;
    public String isRecharge;//是否充值过

    public String dressUpHorseId;

    public static class LineConfig {
        public String type;
        public String name;
        public String content;// 内容
        public String leftImg;
        public String rightImg;
        public String rightName;

        public String taskDayRedDot;
    }

    public static class ChatRoomConfigInfoEntity implements Serializable {
        public List<ChatRoomConfigEntity> chatRoomConfig;
    }

    public static class ChatRoomConfigEntity implements Serializable{
        public String roomType;
        public String songBtnShow;
        public String songOptions;
        public ChatRoomSongListConfig songOptionsValue;

        /**
         * Parses at most once. It acts only when songBtnShow is exactly "1", songOptions is
         * non-empty and no parsed value exists yet, so repeated calls keep the first result. In
         * any other case songOptionsValue stays as it was, possibly null.
         */
        public void parse (){
            if (TextUtils.equals("1", songBtnShow) && !TextUtils.isEmpty(songOptions) && null == songOptionsValue) {
                // The pattern matches a carriage-return plus line-feed pair, so each CRLF is
                // removed, and songOptions itself is overwritten; a lone \r or \n is kept.
                songOptions = songOptions.replaceAll("\\r\\n", "");
                // The anonymous TypeReference subclass carries the target type for fastjson;
                // malformed JSON makes parseObject throw to the caller.
                songOptionsValue = JSON.parseObject(songOptions, new TypeReference<ChatRoomSongListConfig>(){});
            }
        }
    }

    static {
        // Default beauty settings as a JSON object literal: a numeric level for each key, plus a
        // filter name and a filter_level of 1.
        BEAUTY_DEFAULT = "{" +
                "\"color\":0.8," +
                "\"blur\":0.3," +
                "\"eye\":0.2," +
                "\"face\":0.1," +
                "\"red\":0.1," +
                "\"bright_eye\":0," +
                "\"tooth\":0," +
                "\"chin\":0.5," +
                "\"head\":0.5," +
                "\"nose\":0," +
                "\"mouth\":0.5," +
                "\"filter\":\"ziran\"," +
                "\"filter_level\":1" +
                "}";
    }

    public String getBeautyConfig() {
        // TextUtils.isEmpty is true for both null and "", so either falls back to the default.
        if (!TextUtils.isEmpty(beautyConfig)) {
            return beautyConfig;
        }
        return BEAUTY_DEFAULT;
    }

    public void setBeautyConfig(String beautyConfig) {
        this.beautyConfig = beautyConfig;
    }

    public String getDressUpHorseId() {
        return dressUpHorseId;
    }

    // 顶部按钮最多保留 4 个
    public RespAppInit parse() {
        // subList returns a view backed by the original list, so a list of 6 becomes its first 4
        // without copying; a null list or one of 4 or fewer is left as is.
        if (!ListUtils.isEmpty(topBtnList_V260) && topBtnList_V260.size() > 4) {
            topBtnList_V260 = topBtnList_V260.subList(0, 4);
        }
        // Returns this so the call can be chained.
        return this;
    }

    public static class SysMenuItem {
        public String type;
        public String img;
        public String name;
        public String content;
        public String selected;
        public String group;
    }

    public static class PhotoItem implements Serializable {
        public String sortNum;//图片排序号
        public String imgId;//图片id
        public String imgState;//审核状态
        public String imgPath;//图片url地址
        public String localPath;//本地图片Path
        public int uploadingState;
    }
}
