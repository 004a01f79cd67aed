/*
 * Helpers for pixel sizes, screen bounds and level badges. A badge name is built by filling a
 * format with a level and is looked up as a resource. The ImageView is then shown or hidden
 * depending on whether a drawable was found.
 */
package com.elnedex.yuebaobao.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

public class BadgeUtils {

    public static int dpToPx(Context context, int dp) {
        // Rounds rather than truncates; for example, 3dp at density 1.5 is 4.5, which rounds to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static Rect getScreenRect(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Uses the display metrics size; the origin is always 0,0.
        return new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The drawable (or mipmap) named by the format filled with the level, or null when the app
     * has none of that name.
     */
    public static Drawable getDrawableByName(Context context, String format, Object level) {
        // The level must suit the format's specifier; for example, "ic_chat_level_badge_%d" with 3
        // gives "ic_chat_level_badge_3".
        String name = String.format(format, level);
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            // getIdentifier returns 0 for an unknown name, so the drawable folder is tried first
            // and mipmap second.
            id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        }
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    /**
     * The nobility badge of rank jueweiId ("ic_nobility_badge_<id>"); hidden for no rank, an
     * expired one ("1") or a rank the app has no badge for.
     */
    public static void showNobility(Context context, ImageView view, int jueweiId, String jueweiIsExpire) {
        if (view == null) return;
        Drawable badge = jueweiId > 0 && !"1".equals(jueweiIsExpire)
                ? getDrawableByName(context, "ic_nobility_badge_%d", jueweiId) : null;
        view.setImageDrawable(badge);
        // Visibility follows the drawable, so a missing badge takes up no space.
        view.setVisibility(badge == null ? View.GONE : View.VISIBLE);
    }

    /** The anchor level badge ("ic_chat_level_badge_<level>"); hidden for level 0 or a level the app has no badge for. */
    public static void showAnchorLevel(Context context, ImageView view, int anchorLevel) {
        // The view must not be null, since unlike showNobility there is no check here.
        Drawable badge = anchorLevel > 0 ? getDrawableByName(context, "ic_chat_level_badge_%d", anchorLevel) : null;
        view.setImageDrawable(badge);
        view.setVisibility(badge == null ? View.GONE : View.VISIBLE);
    }
}
