/*
 * Response holder for one red packet; both money amounts arrive as integers.
 */
package com.elnedex.yuebaobao.net.bean.resp;

/**
 * One red packet as this user sees it: how much it held and how much this user got.
 */
public class RespRedpacketDetail {
    public String redBagId;
    public String nickName;
    public int totalMoney;
    public int selfReceiveMoney;
}
