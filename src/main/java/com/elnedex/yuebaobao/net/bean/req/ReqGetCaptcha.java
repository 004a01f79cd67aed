/*
 * Request body for fetching a captcha: the common block plus options whose apiVersion defaults to
 * "3.0" and whose other fields start null.
 */
package com.elnedex.yuebaobao.net.bean.req;

public class ReqGetCaptcha extends BaseReqEntity {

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
