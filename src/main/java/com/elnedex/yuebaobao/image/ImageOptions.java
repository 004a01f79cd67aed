package com.elnedex.yuebaobao.image;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.elnedex.ybb.R;

/**
 * Glide options shared by the app's image requests.
 */
public class ImageOptions {

    public static BaseRequestOptions<?> defaultOptions() {
        return new RequestOptions().placeholder(R.drawable.shape_image_placeholder).error(R.drawable.shape_image_placeholder);
    }

    public static BaseRequestOptions<?> avatarOptions() {
        return new RequestOptions().circleCrop().placeholder(R.drawable.shape_avatar_placeholder).error(R.drawable.shape_avatar_placeholder);
    }
}
