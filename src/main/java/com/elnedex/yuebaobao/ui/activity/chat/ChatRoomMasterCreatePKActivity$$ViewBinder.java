/*
 * Binds the views and click handlers declared on ChatRoomMasterCreatePKActivity, and later
 * releases them. bind looks up each annotated id in the source, casts the view into the matching
 * field of the target, and attaches a listener to four clickable ids. Each of those listeners
 * forwards to target.onViewClicked. unbind clears the ten view fields but leaves the click
 * listeners attached to their views.
 */
package com.elnedex.yuebaobao.ui.activity.chat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elnedex.pay.R;

/**
 * Type parameter T lets the same binder serve ChatRoomMasterCreatePKActivity and any subclass of
 * it.
 */
public class ChatRoomMasterCreatePKActivity$$ViewBinder<T extends ChatRoomMasterCreatePKActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup, since every view is either stored in a field or
        // only given a listener.
        View view;
        // The title id comes from com.elnedex.pay.R, matching the @Bind on the field. All other ids
        // come from com.elnedex.ybb.R.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.avatarLeft, "field 'avatarLeft'");
        target.avatarLeft = finder.castView(view, com.elnedex.ybb.R.id.avatarLeft, "field 'avatarLeft'");
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.avatarRight, "field 'avatarRight'");
        target.avatarRight = finder.castView(view, com.elnedex.ybb.R.id.avatarRight, "field 'avatarRight'");
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.userNameLeft, "field 'userNameLeft'");
        target.userNameLeft = finder.castView(view, com.elnedex.ybb.R.id.userNameLeft, "field 'userNameLeft'");
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.userNameLeftHint, "field 'userNameLeftHint'");
        target.userNameLeftHint = finder.castView(view, com.elnedex.ybb.R.id.userNameLeftHint, "field 'userNameLeftHint'");
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.userNameRight, "field 'userNameRight'");
        target.userNameRight = finder.castView(view, com.elnedex.ybb.R.id.userNameRight, "field 'userNameRight'");
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.userNameRightHint, "field 'userNameRightHint'");
        target.userNameRightHint = finder.castView(view, com.elnedex.ybb.R.id.userNameRightHint, "field 'userNameRightHint'");
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.currentSelectTimeTv, "field 'currentSelectTimeTv'");
        target.currentSelectTimeTv = finder.castView(view, com.elnedex.ybb.R.id.currentSelectTimeTv, "field 'currentSelectTimeTv'");
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.emptyGroup, "field 'emptyGroup'");
        target.emptyGroup = finder.castView(view, com.elnedex.ybb.R.id.emptyGroup, "field 'emptyGroup'");
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.recycler, "field 'recycler'");
        target.recycler = finder.castView(view, com.elnedex.ybb.R.id.recycler, "field 'recycler'");
        // The four click ids (avatarLeftClick, avatarRightClick, clickTimeView, btn) are not kept
        // in fields. They are only looked up to attach a listener, and the activity tells them
        // apart by view id in onViewClicked.
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.avatarLeftClick, "method 'onViewClicked'");
        // ButterKnife's debouncing listener drops a click that arrives while an earlier click on
        // any such listener is still pending, so a fast double tap on btn calls onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.avatarRightClick, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.clickTimeView, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.btn, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulling the fields lets the activity's view references be released. The listeners set in
     * bind still hold the target until their views are gone.
     */
    @Override
    public void unbind(T target) {
        target.title = null;
        target.avatarLeft = null;
        target.avatarRight = null;
        target.userNameLeft = null;
        target.userNameLeftHint = null;
        target.userNameRight = null;
        target.userNameRightHint = null;
        target.currentSelectTimeTv = null;
        target.emptyGroup = null;
        target.recycler = null;
    }
}
