/*
 * Binds ChatRoomLuckyDrawStreamer's text field by id and attaches a debounced click handler to the
 * background view. That background view is looked up only for its listener and is stored in no
 * field.
 */
package com.elnedex.yuebaobao.ui.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elnedex.ybb.R;

public class ChatRoomLuckyDrawStreamer$$ViewBinder<T extends ChatRoomLuckyDrawStreamer> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lucky_draw_tv, "field 'lucky_draw_tv'");
        target.lucky_draw_tv = finder.castView(view, R.id.lucky_draw_tv, "field 'lucky_draw_tv'");
        view = finder.findRequiredView(source, R.id.lucky_draw_bg, "method 'onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the text field is cleared; the click listener stays on the background view.
        target.lucky_draw_tv = null;
    }
}
