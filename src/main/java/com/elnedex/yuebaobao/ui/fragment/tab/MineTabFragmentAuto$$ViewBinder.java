/*
 * Binds the mine-tab fragment's layout views into its fields and sends every clickable view to the
 * fragment's single onClick. The bind method looks up each id in the source with findRequiredView,
 * casts it to the field's type and stores it. For the ids that also carry a method, it attaches a
 * debouncing click listener. unbind later clears the fields. Most ids come from the
 * com.elnedex.ybb R class; the avatar id comes from com.elnedex.pay. The fragment must call bind
 * before it reads any field, and unbind once its view is torn down.
 */
package com.elnedex.yuebaobao.ui.fragment.tab;

import android.view.View;

import butterknife.ButterKnife;

/**
 * T is bounded by the fragment type, so this binder also serves subclasses. ButterKnife.bind(this,
 * view) and ButterKnife.unbind(this) in the fragment dispatch to this class.
 */
public class MineTabFragmentAuto$$ViewBinder<T extends com.elnedex.yuebaobao.ui.fragment.tab.MineTabFragmentAuto> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup. Each setOnClickListener call acts on
        // whatever view was looked up just before it, so a lookup and its listener must stay
        // together in this order.
        View view;
        // Every lookup here is required, so a layout that lacks any of these ids fails the whole
        // bind instead of leaving a field null. The description string only names the field or
        // method in that failure message.
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.tv_nick, "field 'tvNick'");
        target.tvNick = finder.castView(view, com.elnedex.ybb.R.id.tv_nick, "field 'tvNick'");
        // The avatar id comes from the com.elnedex.pay R class, the same one the fragment's R
        // import refers to.
        view = finder.findRequiredView(source, com.elnedex.pay.R.id.avatar, "field 'avatar' and method 'onClick'");
        target.avatar = finder.castView(view, com.elnedex.pay.R.id.avatar, "field 'avatar'");
        // The debouncing listener ignores a second click that arrives before the first one has
        // been handled, so a fast double tap opens one screen, not two.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                // Every listener forwards to the same target.onClick, which picks its action by
                // switching on the clicked view's id.
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.personidView, "field 'personidView'");
        target.personidView = finder.castView(view, com.elnedex.ybb.R.id.personidView, "field 'personidView'");
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.tv_friends_count, "field 'tvFriendsCount'");
        target.tvFriendsCount = finder.castView(view, com.elnedex.ybb.R.id.tv_friends_count, "field 'tvFriendsCount'");
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.tv_friends_text, "field 'tvFriendsText'");
        target.tvFriendsText = finder.castView(view, com.elnedex.ybb.R.id.tv_friends_text, "field 'tvFriendsText'");
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.v_divider_1, "field 'vDivider1'");
        // The dividers are stored as plain View fields, so no cast is needed.
        target.vDivider1 = view;
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.tv_look_me_count, "field 'tvLookMeCount'");
        target.tvLookMeCount = finder.castView(view, com.elnedex.ybb.R.id.tv_look_me_count, "field 'tvLookMeCount'");
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.v_divider_2, "field 'vDivider2'");
        target.vDivider2 = view;
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.tv_dynamic_count, "field 'tvDynamicCount'");
        target.tvDynamicCount = finder.castView(view, com.elnedex.ybb.R.id.tv_dynamic_count, "field 'tvDynamicCount'");
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.cl_friends, "field 'clFriends'");
        target.clFriends = finder.castView(view, com.elnedex.ybb.R.id.cl_friends, "field 'clFriends'");
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.cl_root, "field 'clRoot'");
        target.clRoot = finder.castView(view, com.elnedex.ybb.R.id.cl_root, "field 'clRoot'");
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.iv_settings, "field 'ivSettings' and method 'onClick'");
        target.ivSettings = finder.castView(view, com.elnedex.ybb.R.id.iv_settings, "field 'ivSettings'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.v_system_holder, "field 'systemBarPlaceHolder'");
        target.systemBarPlaceHolder = finder.castView(view, com.elnedex.ybb.R.id.v_system_holder, "field 'systemBarPlaceHolder'");
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.v_tab_1, "field 'rechargeMenu' and method 'onClick'");
        target.rechargeMenu = finder.castView(view, com.elnedex.ybb.R.id.v_tab_1, "field 'rechargeMenu'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.v_tab_2, "field 'incomeMenu' and method 'onClick'");
        target.incomeMenu = finder.castView(view, com.elnedex.ybb.R.id.v_tab_2, "field 'incomeMenu'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.v_tab_3, "field 'taskMenu' and method 'onClick'");
        target.taskMenu = finder.castView(view, com.elnedex.ybb.R.id.v_tab_3, "field 'taskMenu'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.v_tab_4, "field 'memberMenu' and method 'onClick'");
        target.memberMenu = finder.castView(view, com.elnedex.ybb.R.id.v_tab_4, "field 'memberMenu'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.v_backpack, "field 'pagMenu' and method 'onClick'");
        target.pagMenu = finder.castView(view, com.elnedex.ybb.R.id.v_backpack, "field 'pagMenu'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.v_vip_level, "field 'vVipLevel' and method 'onClick'");
        target.vVipLevel = finder.castView(view, com.elnedex.ybb.R.id.v_vip_level, "field 'vVipLevel'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onClick(view);
            }
        });
        // The ids from here to the end of bind have no field, only a listener. That is why unbind
        // has nothing to clear for them.
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.v_tab_income, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.v_click_look_me, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.v_click_dynamic, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, com.elnedex.ybb.R.id.v_click_friends, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // unbind sets only the fields to null; it does not remove the click listeners attached in
        // bind. Any field read after this returns null.
        target.tvNick = null;
        target.avatar = null;
        target.personidView = null;
        target.tvFriendsCount = null;
        target.tvFriendsText = null;
        target.vDivider1 = null;
        target.tvLookMeCount = null;
        target.vDivider2 = null;
        target.tvDynamicCount = null;
        target.clFriends = null;
        target.clRoot = null;
        target.ivSettings = null;
        target.systemBarPlaceHolder = null;
        target.rechargeMenu = null;
        target.incomeMenu = null;
        target.taskMenu = null;
        target.memberMenu = null;
        target.pagMenu = null;
        target.vVipLevel = null;
    }
}
