/*
 * Login request carrying an account's uid, account name and profile fields (age, nickname,
 * signature, sex, head image) together with a type. Its apiVersion defaults to "3.1", unlike the
 * "3.0" used by the captcha requests.
 */
package com.elnedex.yuebaobao.net.bean.req2;

import com.elnedex.yuebaobao.net.bean.req.BaseReqEntity;

public class ReqApiOtherLogin extends BaseReqEntity {

    public Option options = new Option();

    public static class Option {

        public String apiVersion = "3.1";
        public String uid;
        public String udidPhone;
        public Object fengKongDeviceId;
        public String account;
        public String age;
        public String nickName;
        public String signature;
        public String sex;
        public String headImgHD;
        public String type;
    }

}
