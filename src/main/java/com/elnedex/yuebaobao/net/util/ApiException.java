/*
 * Unchecked error that HttpClient throws for a non-zero envelope code, so Rx delivers it through
 * onError.
 */
package com.elnedex.yuebaobao.net.util;

/**
 * 服务端返回 code != 0 时的错误，带回 code、msg 和 data
 */
public class ApiException extends RuntimeException {
    public final int code;
    /**
     * The envelope's raw data value for the failed call; it may be null.
     */
    public final Object data;

    public ApiException(int code, String msg, Object data) {
        super(msg);
        this.code = code;
        this.data = data;
    }
}
