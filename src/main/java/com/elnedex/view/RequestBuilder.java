package com.elnedex.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * One image request. Each call changes this request in place and returns it, so a caller may
 * keep the builder and go on with it.
 */
public class RequestBuilder<T> {

    private com.bumptech.glide.RequestBuilder<T> request;

    RequestBuilder(com.bumptech.glide.RequestBuilder<T> request) {
        this.request = request;
    }

    public RequestBuilder<T> apply(BaseRequestOptions<?> options) {
        request = request.apply(options);
        return this;
    }

    public RequestBuilder<T> placeholder(int resId) {
        request = request.placeholder(resId);
        return this;
    }

    public RequestBuilder<T> transform(Transformation<Bitmap> transformation) {
        request = request.transform(transformation);
        return this;
    }

    public void into(ImageView view) {
        request.into(view);
    }
}
