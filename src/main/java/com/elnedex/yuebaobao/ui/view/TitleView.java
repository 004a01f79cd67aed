package com.elnedex.yuebaobao.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnedex.ybb.R;

/**
 * A page's title bar: back on the left, the title (android:text) in the middle and an optional
 * action on the right.
 */
public class TitleView extends FrameLayout {

    public interface OnActionClickListener {
        void onBackClick(View v);

        void onExtraClick(View v);
    }

    private final TextView titleText;
    private final ImageView extra;
    private OnActionClickListener listener;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView back = new ImageView(context);
        back.setImageResource(R.drawable.ic_title_back);
        back.setScaleType(ImageView.ScaleType.CENTER);
        back.setOnClickListener(v -> {
            if (listener != null) listener.onBackClick(v);
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        titleText = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleText.setText(a.getText(0));
        a.recycle();
        titleText.setTextSize(17);
        titleText.setTextColor(getResources().getColor(R.color.text_main, null));
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        extra = new ImageView(context);
        extra.setVisibility(GONE);
        extra.setOnClickListener(v -> {
            if (listener != null) listener.onExtraClick(v);
        });
        addView(extra, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.listener = listener;
    }

    public void setExtraDrawable(int resId) {
        extra.setImageResource(resId);
        extra.setVisibility(VISIBLE);
    }
}
