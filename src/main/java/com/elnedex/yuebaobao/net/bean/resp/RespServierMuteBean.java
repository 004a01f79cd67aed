/*
 * Response holder echoing the member and the mute state, both as strings.
 */
package com.elnedex.yuebaobao.net.bean.resp;

/**
 * Answer to muting or unmuting a room member.
 */
public class RespServierMuteBean {
    public String userId;
    public String isMuted;
}
