/*
 * Login request sending phone and authCode, plus a device id typed as Object, beside the common
 * block.
 */
package com.elnedex.yuebaobao.net.bean.req;

public class ReqSmsLogin extends BaseReqEntity {

    public Option options = new Option();

    public static class Option {
        public Object fengKongDeviceId;
        public String phone;
        public String authCode;
    }
}
