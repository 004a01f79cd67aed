/*
 * Response bean for a user's profile card. Most flags and counts are strings, while the gift and
 * level figures are ints.
 */
package com.elnedex.yuebaobao.net.bean.resp;

/**
 * A user's profile card: who they are, counts, gift progress and badges. anonymousId is given
 * while the user is in a room; isAttention "1" when the caller follows them.
 */
public class RespChatInfo {
    public String userId;
    public String nickName;
    public String headImg;
    public String anonymousId;
    public String anonymousHeadImg;
    public String sex;
    public String age;
    public String identityId;
    public String idNoLevel;
    public String isVeritified;
    public String city;
    public String isDefault;
    public String descr;
    public String descrEx;
    public String isAttention;
    public String attentionCount;
    public String fansCount;
    /**
     * Gift progress is giftHaveNum out of giftAllNum, both ints, so a bar can divide them directly
     * once giftAllNum is above zero.
     */
    public int giftHaveNum;
    public int giftAllNum;
    public String isUserMember;
    public String memberIsExpire;
    public String grade;
    public int costLevel;
    /**
     * The nobility rank, paired with jueweiIsExpire as in RespGetApplyMicUserList.Nobility.
     */
    public int jueweiId;
    public String jueweiIsExpire;
    public int anchorLevel;
}
