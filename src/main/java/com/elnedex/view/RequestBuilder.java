package com.elnedex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * One image request. Each call changes this request in place and returns it, so a caller may
 * keep the builder and go on with it.
 */
public class RequestBuilder<T> {

    private com.bumptech.glide.RequestBuilder<T> request;
    private final Context context;

    RequestBuilder(com.bumptech.glide.RequestBuilder<T> request, Context context) {
        this.request = request;
        this.context = context;
    }

    public RequestBuilder<T> apply(BaseRequestOptions<?> options) {
        request = request.apply(options);
        return this;
    }

    public RequestBuilder<T> placeholder(int resId) {
        request = request.placeholder(ContextCompat.getDrawable(context, resId));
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
