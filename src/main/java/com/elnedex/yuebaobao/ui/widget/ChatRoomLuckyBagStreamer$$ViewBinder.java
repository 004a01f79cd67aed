/*
 * Connects ChatRoomLuckyBagStreamer's three view fields to views found by id in the inflated
 * layout, sends taps on the background image to onclick, and sets the fields back to null on
 * unbind.
 */
package com.elnedex.yuebaobao.ui.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elnedex.ybb.R;

public class ChatRoomLuckyBagStreamer$$ViewBinder<T extends ChatRoomLuckyBagStreamer> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, using this description, when the id is absent, so a layout
        // missing any of the three views fails during bind.
        view = finder.findRequiredView(source, R.id.lucky_bag_bgIv, "field 'lucky_bag_bgIv' and method 'onclick'");
        target.lucky_bag_bgIv = finder.castView(view, R.id.lucky_bag_bgIv, "field 'lucky_bag_bgIv'");
        // The debouncing listener drops rapid repeat taps before they reach onclick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = finder.findRequiredView(source, com.elnedex.pay.R.id.avatar, "field 'avatar'");
        target.avatar = finder.castView(view, com.elnedex.pay.R.id.avatar, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.lucky_bag_tv, "field 'lucky_bag_tv'");
        target.lucky_bag_tv = finder.castView(view, R.id.lucky_bag_tv, "field 'lucky_bag_tv'");
    }

    @Override
    public void unbind(T target) {
        target.lucky_bag_bgIv = null;
        target.avatar = null;
        target.lucky_bag_tv = null;
    }
}
