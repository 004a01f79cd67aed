package com.elnedex.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * The app's front end to Glide: ImageLoader.with(host).load(url)… into(view).
 */
public class ImageLoader {

    private final RequestManager manager;

    private ImageLoader(RequestManager manager) {
        this.manager = manager;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    public static ImageLoader with(Activity activity) {
        return new ImageLoader(Glide.with(activity));
    }

    public static ImageLoader with(Fragment fragment) {
        return new ImageLoader(Glide.with(fragment));
    }

    public static ImageLoader with(View view) {
        return new ImageLoader(Glide.with(view));
    }

    public RequestBuilder<Drawable> load(String url) {
        return new RequestBuilder<>(manager.load(url));
    }

    public RequestBuilder<Drawable> load(int resId) {
        return new RequestBuilder<>(manager.load(resId));
    }

    public GifLoader asGif() {
        return new GifLoader();
    }

    public class GifLoader {

        public RequestBuilder<GifDrawable> load(int resId) {
            return new RequestBuilder<>(manager.asGif().load(resId));
        }

        public RequestBuilder<GifDrawable> load(String url) {
            return new RequestBuilder<>(manager.asGif().load(url));
        }
    }
}
