/*
 * Runs every API call as a blocking POST inside a cold Observable: post wraps execute, which sends
 * the JSON body, checks the HTTP status, reads the code/msg/data envelope and converts data into
 * the requested type. Every subscription runs execute again on the io scheduler and delivers on
 * the main thread. Any exception thrown along the way, ApiException included, reaches the
 * subscriber as onError.
 */
package com.elnedex.yuebaobao.net.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.elnedex.yuebaobao.http.ApiUrls;
import com.elnedex.yuebaobao.net.bean.req.BaseReqEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 接口请求：POST JSON 到 ApiUrls.getBaseUrl() + path，解析 {"code","msg","data"} 信封。
 * code 为 0 时 data 解析为 T，否则发出 ApiException；连接失败发出 IOException。
 */
public class HttpClient {

    /**
     * @param req BaseReqEntity 子类原样发送；Map 作为 options 发送：{"common": {...}, "options": map}
     */
    public static <T> Observable<T> post(String path, Object req, Class<T> type) {
        return Observable.fromCallable(() -> execute(path, req, type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static <T> T execute(String path, Object req, Class<T> type) throws Exception {
        Object body = req;
        if (req instanceof Map) {
            JSONObject wrapped = new JSONObject();
            // A new BaseReqEntity is made for every Map request, and only its common field is
            // sent.
            wrapped.put("common", new BaseReqEntity().common);
            wrapped.put("options", req);
            body = wrapped;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(ApiUrls.getBaseUrl() + path).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Timeouts surface as IOException subclasses, so they reach onError like other
            // connection failures.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
            }
            // Only 200 passes; other statuses, even 201 or 204, fail before any body is read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " " + path);
            }
            JSONObject envelope;
            try (InputStream in = conn.getInputStream()) {
                envelope = JSON.parseObject(readText(in));
            }
            // getIntValue gives 0 for a missing code, so an envelope without one is treated as
            // success.
            int code = envelope.getIntValue("code");
            if (code != 0) {
                throw new ApiException(code, envelope.getString("msg"), envelope.get("data"));
            }
            // 没有 data 时给一个空对象，Observable 不能发出 null
            return envelope.get("data") == null ? type.getDeclaredConstructor().newInstance()
                    : JSON.parseObject(envelope.getString("data"), type, Feature.SupportNonPublicField);
        } finally {
            conn.disconnect();
        }
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) != -1; ) buf.write(chunk, 0, n);
        // Decoding once, after all 8 KB chunks are collected, keeps a UTF-8 character intact when
        // it is split across two reads.
        return buf.toString("UTF-8");
    }
}
