/*
 * Base of the response beans that carry a status: a code and a message.
 */
package com.elnedex.yuebaobao.net.bean.resp;

import java.io.Serializable;

/**
 * 响应实体基类
 */
public class BaseResponseEntity implements Serializable {
    public int code;
    public String msg;
}
