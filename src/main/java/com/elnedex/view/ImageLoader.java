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
    private final Context context;

    private ImageLoader(RequestManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context), context);
    }

    public static ImageLoader with(Activity activity) {
        return new ImageLoader(Glide.with(activity), activity);
    }

    public static ImageLoader with(Fragment fragment) {
        return new ImageLoader(Glide.with(fragment), fragment.getContext());
    }

    public static ImageLoader with(View view) {
        return new ImageLoader(Glide.with(view), view.getContext());
    }

    public RequestBuilder<Drawable> load(String url) {
        return new RequestBuilder<>(manager.load(url), context);
    }

    public RequestBuilder<Drawable> load(int resId) {
        return new RequestBuilder<>(manager.load(resId), context);
    }

    public GifLoader asGif() {
        return new GifLoader();
    }

    public class GifLoader {

        public RequestBuilder<GifDrawable> load(int resId) {
            return new RequestBuilder<>(manager.asGif().load(resId), context);
        }

        public RequestBuilder<GifDrawable> load(String url) {
            return new RequestBuilder<>(manager.asGif().load(url), context);
        }
    }
}
