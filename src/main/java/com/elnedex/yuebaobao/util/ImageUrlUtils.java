/*
 * Builds image and page addresses. getImageUrl resolves relative paths against the backend base
 * URL, and getSizedUrl adds a size query on top of that. The other helpers map nobility ranks to
 * titles and turn nulls into empty text.
 */
package com.elnedex.yuebaobao.util;

import android.text.TextUtils;

import com.elnedex.yuebaobao.common.image.ImageSize;
import com.elnedex.yuebaobao.http.ApiUrls;

public class ImageUrlUtils {

    /**
     * Full URL of an image path at the given size: relative paths are resolved against the
     * backend, and a size other than ORIGINAL adds the thumbnail query.
     */
    public static String getSizedUrl(String url, ImageSize size) {
        String full = getImageUrl(url, true);
        // An empty URL, a null size or the original size returns the address with no size query.
        if (TextUtils.isEmpty(full) || size == null || size == ImageSize.SIZE_ORIGINAL) {
            return full;
        }
        // Uses & when the URL already has a query; for example, "a.png?x=1" with a size px of 200
        // ends in "a.png?x=1&size=200".
        return full + (full.contains("?") ? "&" : "?") + "size=" + size.px;
    }

    /**
     * Index 0 is empty so that rank n maps to entry n.
     */
    private static final String[] NOBILITY_NAMES = {"", "骑士", "男爵", "子爵", "伯爵", "侯爵", "公爵", "国王"};

    /** The nobility title of the rank; empty for an unknown rank. */
    public static CharSequence getNobilityName(int jueweiId) {
        return jueweiId > 0 && jueweiId < NOBILITY_NAMES.length ? NOBILITY_NAMES[jueweiId] : "";
    }

    public static String getImageUrl(String url, ImageSize size) {
        return getSizedUrl(url, size);
    }

    /**
     * @param full whether a relative path is resolved against the backend
     */
    public static String getImageUrl(String url, boolean full) {
        // Addresses starting with http, which includes https, or with file: are already absolute
        // and are returned unchanged.
        if (TextUtils.isEmpty(url) || !full || url.startsWith("http") || url.startsWith("file:")) {
            return url;
        }
        // A leading slash is removed before joining; for example, "/img/a.png" becomes the base
        // followed by "img/a.png", so the base must supply its own trailing separator.
        return ApiUrls.getBaseUrl() + (url.startsWith("/") ? url.substring(1) : url);
    }

    public static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        // Null parts are skipped, so join("a", null, "b") gives "ab".
        for (String part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /** The value as text; null becomes "". */
    public static String toStringValue(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** The text, or "" for null. */
    public static String toSafeString(String value) {
        return value == null ? "" : value;
    }
}
