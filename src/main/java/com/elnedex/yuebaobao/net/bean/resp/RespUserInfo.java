/*
 * Account fields HttpClient parses from the user-info reply; most values, even totalDiamond,
 * arrive as strings, while voucherCount is an int.
 */
package com.elnedex.yuebaobao.net.bean.resp;

/**
 * A user's own account as the backend gives it.
 */
public class RespUserInfo extends BaseResponseEntity {

    public String userId;
    public String nickName;
    public String headImg;
    public String identityId;
    public String idNoLevel;
    public String isBandPhone;
    public String descr;
    public int voucherCount;
    public String totalDiamond;
}
