/*
 * Response bean for membership state, adding isTrial to the base code and message.
 */
package com.elnedex.yuebaobao.net.bean.resp;

/**
 * The user's membership: isTrial "1" means the user may look at who viewed them.
 */
public class RespMember extends BaseResponseEntity {

    public String isTrial;
}
