/*
 * Plain data holder for the signed-in user's account fields, with a getter and setter for each
 * field. Serializable lets it travel in an Intent or Bundle or be written to an object stream.
 * Flag-like fields such as isBandPhone stay strings as received, and voucherCount is the only
 * number.
 */
package com.elnedex.yuebaobao.db.entity;

import java.io.Serializable;

/**
 * The signed-in user's own account, as the backend's user info gives it.
 */
public class UserAccountEntity implements Serializable {

    private String userId;
    private String nickName;
    private String headImg;
    private String identityId;
    private String idNoLevel;
    private String isBandPhone;
    private String descr;
    /**
     * An int, so it reads 0 when never set rather than null.
     */
    private int voucherCount;

    /**
     * One-line accessors with no checks; the setters accept null for every String field.
     */
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getHeadImg() { return headImg; }
    public void setHeadImg(String headImg) { this.headImg = headImg; }
    public String getIdentityId() { return identityId; }
    public void setIdentityId(String identityId) { this.identityId = identityId; }
    public String getIdNoLevel() { return idNoLevel; }
    public void setIdNoLevel(String idNoLevel) { this.idNoLevel = idNoLevel; }
    public String getIsBandPhone() { return isBandPhone; }
    public void setIsBandPhone(String isBandPhone) { this.isBandPhone = isBandPhone; }
    public String getDescr() { return descr; }
    public void setDescr(String descr) { this.descr = descr; }
    public int getVoucherCount() { return voucherCount; }
    public void setVoucherCount(int voucherCount) { this.voucherCount = voucherCount; }
}
