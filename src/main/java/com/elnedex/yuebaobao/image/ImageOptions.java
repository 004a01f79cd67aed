package com.elnedex.yuebaobao.image;

import android.graphics.drawable.ColorDrawable;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide options shared by the app's image requests.
 */
public class ImageOptions {

    private static final int PLACEHOLDER = 0xFFD9D9D9;
    private static final int AVATAR_PLACEHOLDER = 0xFFB0B8C8;

    public static BaseRequestOptions<?> defaultOptions() {
        return new RequestOptions().placeholder(new ColorDrawable(PLACEHOLDER)).error(new ColorDrawable(PLACEHOLDER));
    }

    public static BaseRequestOptions<?> avatarOptions() {
        return new RequestOptions().circleCrop().placeholder(new ColorDrawable(AVATAR_PLACEHOLDER)).error(new ColorDrawable(AVATAR_PLACEHOLDER));
    }
}
