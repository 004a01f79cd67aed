package com.elnedex.yuebaobao.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnedex.ybb.R;

/**
 * Title bar: back icon, title (android:text) and an extra action icon (android:src, hidden without one).
 */
public class TitleView extends RelativeLayout {

    private OnActionClickListener listener;

    public interface OnActionClickListener {
        void onBackClick(View view);

        void onExtraClick(View view);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title, this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        ImageView extra = findViewById(R.id.iv_title_extra);
        extra.setImageDrawable(a.getDrawable(0));
        extra.setVisibility(a.hasValue(0) ? VISIBLE : GONE);
        ((TextView) findViewById(R.id.tv_title_text)).setText(a.getText(1));
        a.recycle();
        findViewById(R.id.iv_title_back).setOnClickListener(v -> {
            if (listener != null) listener.onBackClick(v);
        });
        extra.setOnClickListener(v -> {
            if (listener != null) listener.onExtraClick(v);
        });
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.listener = listener;
    }
}
