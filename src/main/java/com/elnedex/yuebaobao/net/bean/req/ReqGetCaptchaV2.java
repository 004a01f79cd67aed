/*
 * Captcha request body with the same option fields and "3.0" apiVersion default as ReqGetCaptcha;
 * unset fields stay null.
 */
package com.elnedex.yuebaobao.net.bean.req;

public class ReqGetCaptchaV2 extends BaseReqEntity{

    public Option options = new Option();

    public static class Option {

        public String apiVersion = "3.0";
        public String phone;
        public String deviceTag;
        public String type;
        public String smsCategory;
        public String step;
    }

}
