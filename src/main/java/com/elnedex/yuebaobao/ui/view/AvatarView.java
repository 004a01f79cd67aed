/*
 * A round avatar drawn on an oval background border, with an optional head dress image stacked
 * over it in the same frame. The border's stroke width is also used as the avatar's padding, so
 * the picture sits inside the ring. The dress can pulse its alpha while it is visible, and hiding
 * it stops that pulse and resets it.
 */
package com.elnedex.yuebaobao.ui.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elnedex.yuebaobao.common.image.ImageSize;
import com.elnedex.yuebaobao.image.ImageOptions;
import com.elnedex.yuebaobao.util.ImageUrlUtils;

/**
 * A round avatar with a border, and the user's head dress over it.
 */
public class AvatarView extends FrameLayout {

    public ImageView avatar;
    private final ImageView dress;
    private final GradientDrawable border = new GradientDrawable();
    private ObjectAnimator dressAnimator;
    /**
     * Kept because GradientDrawable.setStroke takes the width and the colour together, so
     * setBorderWidth needs the last colour.
     */
    private int borderColor;

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.setShape(GradientDrawable.OVAL);
        avatar = new ImageView(context);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatar.setBackground(border);
        addView(avatar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dress = new ImageView(context);
        dress.setVisibility(GONE);
        addView(dress, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBorderColor(int color) {
        borderColor = color;
        // Sets the stroke width to 0, so setBorderWidth must be called after setBorderColor for
        // the ring to show.
        border.setStroke(0, color);
    }

    public void setBorderWidth(int width) {
        border.setStroke(width, borderColor);
        // The padding equals the stroke width, so a 4 px border leaves the image 4 px in from each
        // edge, inside the ring.
        avatar.setPadding(width, width, width, width);
    }

    public void loadAvatar(String url) {
        Glide.with(avatar).load(ImageUrlUtils.getSizedUrl(url, ImageSize.SIZE_300)).apply(ImageOptions.avatarOptions()).into(avatar);
    }

    /**
     * @param animate whether the dress starts to move at once
     */
    public void showDress(String dressId, String dressImgUrl, boolean animate) {
        dress.setVisibility(VISIBLE);
        // The id is kept as the view's tag so that callers can later read which dress is showing.
        dress.setTag(dressId);
        // An empty URL keeps whatever image the dress view already had and only makes it visible.
        if (!TextUtils.isEmpty(dressImgUrl)) {
            Glide.with(dress).load(ImageUrlUtils.getImageUrl(dressImgUrl, true)).into(dress);
        }
        if (animate) {
            startDressAnimation();
        }
    }

    public void hideDress() {
        stopDressAnimation();
        dress.setVisibility(GONE);
    }

    public void startDressAnimation() {
        // Does nothing while the dress is hidden or already pulsing, so repeated calls do not
        // stack animators.
        if (dress.getVisibility() != VISIBLE || (dressAnimator != null && dressAnimator.isRunning())) {
            return;
        }
        // Alpha goes from 1 to 0.6 over 1000 ms and then reverses forever, so one full pulse takes
        // 2 seconds.
        dressAnimator = ObjectAnimator.ofFloat(dress, View.ALPHA, 1f, 0.6f);
        dressAnimator.setDuration(1000);
        dressAnimator.setRepeatCount(ValueAnimator.INFINITE);
        dressAnimator.setRepeatMode(ValueAnimator.REVERSE);
        dressAnimator.start();
    }

    public void stopDressAnimation() {
        if (dressAnimator != null) {
            dressAnimator.cancel();
            dressAnimator = null;
            // Cancel leaves the alpha wherever the pulse stopped; resetting it to 1 shows the
            // dress fully opaque again.
            dress.setAlpha(1f);
        }
    }
}
