/*
 * Holds the server's answer when a recharge order is created: the order and driver ids, plus a
 * nested block of payment parameters. HttpClient parses the envelope's data into this class, and
 * the caller reads the nested fields for the chosen channel.
 */
package com.elnedex.yuebaobao.net.bean.resp;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A recharge order made on the server, with what its payment channel needs.
 */
public class RespRecharge extends BaseResponseEntity {

    public String driverId;
    public String orderId;
    public RechargeData data;

    /** WeChat pay request fields, or Alipay's order string payStr */
    public static class RechargeData {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        /**
         * Maps the JSON key package, which cannot be a Java field name because it is a keyword.
         */
        @JSONField(name = "package")
        public String packageX;
        public String sign;
        public String payStr;
    }
}
