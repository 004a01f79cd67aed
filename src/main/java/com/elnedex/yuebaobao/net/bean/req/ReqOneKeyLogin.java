/*
 * Login request sending a login token and a device id field typed as Object, beside the common
 * block.
 */
package com.elnedex.yuebaobao.net.bean.req;

public class ReqOneKeyLogin extends BaseReqEntity {

    public Option options = new Option();

    public class Option {
        public Object fengKongDeviceId;
        public String loginToken;

    }
}
