/*
 * A title bar built in code: a back icon at the start, a centred title taken from android:text,
 * and an extra icon at the end. The extra icon shows only if android:src is given or
 * setExtraDrawable is called. Both icons forward their clicks to the one OnActionClickListener,
 * which can be set at any time; until then, clicks do nothing.
 */
package com.elnedex.yuebaobao.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnedex.ybb.R;

/**
 * Title bar: back icon, the title (android:text) and an extra icon on the right, hidden until set.
 */
public class TitleView extends RelativeLayout {

    private final ImageView backIcon;
    private final ImageView extraIcon;
    private final TextView title;
    /**
     * Read when a click happens rather than when it is wired, so a listener set after construction
     * still gets the clicks.
     */
    private OnActionClickListener listener;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backIcon = addIcon(ALIGN_PARENT_START);
        backIcon.setImageResource(R.drawable.icon_title_back);
        backIcon.setOnClickListener(v -> {
            if (listener != null) listener.onBackClick(v);
        });
        extraIcon = addIcon(ALIGN_PARENT_END);
        // The fixed id lets other code find the extra icon by that id.
        extraIcon.setId(R.id.iv_title_extra);
        extraIcon.setVisibility(GONE);
        extraIcon.setOnClickListener(v -> {
            if (listener != null) listener.onExtraClick(v);
        });
        title = new TextView(context);
        title.setTextSize(17);
        title.setTextColor(Color.BLACK);
        // The attributes are read by their place in this array, so index 0 is src and index 1 is
        // text; reordering the array means changing both reads below.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        // A missing android:text gives null, which leaves the title empty.
        title.setText(a.getText(1));
        if (a.hasValue(0)) {
            extraIcon.setImageDrawable(a.getDrawable(0));
            extraIcon.setVisibility(VISIBLE);
        }
        // The TypedArray goes back to the pool once it is read; it must not be used after this.
        a.recycle();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(title, params);
    }

    /**
     * Adds a square 48 dp touch target, padded by a quarter on each side so the image is 24 dp; at
     * density 2 that is a 96 px box with 24 px of padding.
     */
    private ImageView addIcon(int rule) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        ImageView icon = new ImageView(getContext());
        icon.setPadding(size / 4, size / 4, size / 4, size / 4);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(rule);
        params.addRule(CENTER_VERTICAL);
        addView(icon, params);
        return icon;
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.listener = listener;
    }

    public void setShowBackIcon(boolean show) {
        backIcon.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void setExtraDrawable(int resId) {
        // Setting a drawable always makes the extra icon visible, and nothing here hides it again.
        extraIcon.setImageResource(resId);
        extraIcon.setVisibility(VISIBLE);
    }

    public interface OnActionClickListener {
        void onBackClick(View view);

        void onExtraClick(View view);
    }
}
