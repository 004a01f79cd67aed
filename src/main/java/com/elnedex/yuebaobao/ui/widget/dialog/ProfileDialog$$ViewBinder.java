/*
 * Binds the profile dialog's layout views to its fields and wires five of them to its shared click
 * handler. bind looks up each view by resource id in the given source, casts it to the field's
 * type and stores it on the target. The follow, reward, message and mention buttons and the
 * 'other' view each get a debouncing listener that forwards the clicked view to
 * target.onViewClicked, which then switches on that view's id. unbind clears the field references
 * again, so bind must run before the dialog touches any of these fields.
 */
package com.elnedex.yuebaobao.ui.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elnedex.pay.R;

/**
 * The generic bound lets this binder fill ProfileDialog or any subclass of it, since every
 * assignment goes through the target's own fields.
 */
public class ProfileDialog$$ViewBinder<T extends ProfileDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent from source. A layout
   * missing any of these ids therefore fails here at bind time rather than later as a null field.
   * castView then converts the found view to the field's declared type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. Each listener captures target, not this variable, so
    // reassigning view later does not change what earlier listeners call.
    View view;
    // The avatar id comes from a different generated R class than every other id here. It matches
    // the R class named in the dialog's own binding annotation for avatar, and both must resolve
    // to the view in the dialog's layout.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.nick, "field 'nick'");
    target.nick = finder.castView(view, com.elnedex.ybb.R.id.nick, "field 'nick'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.sexAndAge, "field 'sexAndAge'");
    target.sexAndAge = finder.castView(view, com.elnedex.ybb.R.id.sexAndAge, "field 'sexAndAge'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.personIdView, "field 'personIdView'");
    target.personIdView = finder.castView(view, com.elnedex.ybb.R.id.personIdView, "field 'personIdView'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.attestationLay, "field 'attestationLay'");
    target.attestationLay = finder.castView(view, com.elnedex.ybb.R.id.attestationLay, "field 'attestationLay'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.locationIv, "field 'locationIv'");
    target.locationIv = finder.castView(view, com.elnedex.ybb.R.id.locationIv, "field 'locationIv'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.locationTv, "field 'locationTv'");
    target.locationTv = finder.castView(view, com.elnedex.ybb.R.id.locationTv, "field 'locationTv'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.descTv, "field 'descTv'");
    target.descTv = finder.castView(view, com.elnedex.ybb.R.id.descTv, "field 'descTv'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.attentionTv, "field 'attentionTv'");
    target.attentionTv = finder.castView(view, com.elnedex.ybb.R.id.attentionTv, "field 'attentionTv'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.fansTv, "field 'fansTv'");
    target.fansTv = finder.castView(view, com.elnedex.ybb.R.id.fansTv, "field 'fansTv'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.giftLeftTv, "field 'giftLeftTv'");
    target.giftLeftTv = finder.castView(view, com.elnedex.ybb.R.id.giftLeftTv, "field 'giftLeftTv'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.giftRightTv, "field 'giftRightTv'");
    target.giftRightTv = finder.castView(view, com.elnedex.ybb.R.id.giftRightTv, "field 'giftRightTv'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.expBgView, "field 'expBgView'");
    // expBgView and expView are plain View fields, so the found view is stored without a cast. The
    // same holds for mVLoading and mSpace below.
    target.expBgView = view;
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.expView, "field 'expView'");
    target.expView = view;
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.memberIv, "field 'memberIv'");
    target.memberIv = finder.castView(view, com.elnedex.ybb.R.id.memberIv, "field 'memberIv'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.memberNumTv, "field 'memberNumTv'");
    target.memberNumTv = finder.castView(view, com.elnedex.ybb.R.id.memberNumTv, "field 'memberNumTv'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.memberLay, "field 'memberLay'");
    target.memberLay = finder.castView(view, com.elnedex.ybb.R.id.memberLay, "field 'memberLay'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.vipIv, "field 'vipIv'");
    target.vipIv = finder.castView(view, com.elnedex.ybb.R.id.vipIv, "field 'vipIv'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.vipNumTv, "field 'vipNumTv'");
    target.vipNumTv = finder.castView(view, com.elnedex.ybb.R.id.vipNumTv, "field 'vipNumTv'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.vipLay, "field 'vipLay'");
    target.vipLay = finder.castView(view, com.elnedex.ybb.R.id.vipLay, "field 'vipLay'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.nobilityIv, "field 'nobilityIv'");
    target.nobilityIv = finder.castView(view, com.elnedex.ybb.R.id.nobilityIv, "field 'nobilityIv'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.nobilityTv, "field 'nobilityTv'");
    target.nobilityTv = finder.castView(view, com.elnedex.ybb.R.id.nobilityTv, "field 'nobilityTv'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.nobilityLay, "field 'nobilityLay'");
    target.nobilityLay = finder.castView(view, com.elnedex.ybb.R.id.nobilityLay, "field 'nobilityLay'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.anchorIv, "field 'anchorIv'");
    target.anchorIv = finder.castView(view, com.elnedex.ybb.R.id.anchorIv, "field 'anchorIv'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.anchorNumTv, "field 'anchorNumTv'");
    target.anchorNumTv = finder.castView(view, com.elnedex.ybb.R.id.anchorNumTv, "field 'anchorNumTv'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.anchorLay, "field 'anchorLay'");
    target.anchorLay = finder.castView(view, com.elnedex.ybb.R.id.anchorLay, "field 'anchorLay'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.badgeLay, "field 'badgeLay'");
    target.badgeLay = finder.castView(view, com.elnedex.ybb.R.id.badgeLay, "field 'badgeLay'");
    // The description names both the field and the click method, so the failure message for a
    // missing id covers both uses of this view.
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.attentionBtn, "field 'attentionBtn' and method 'onViewClicked'");
    target.attentionBtn = finder.castView(view, com.elnedex.ybb.R.id.attentionBtn, "field 'attentionBtn'");
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, then
    // calls doClick. Every listener here passes the clicked view to the same onViewClicked, which
    // tells the buttons apart only by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.v_loading, "field 'mVLoading'");
    target.mVLoading = view;
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.v_space, "field 'mSpace'");
    target.mSpace = view;
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.sendBtn, "field 'mSendBtn' and method 'onViewClicked'");
    target.mSendBtn = finder.castView(view, com.elnedex.ybb.R.id.sendBtn, "field 'mSendBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.iv_blur, "field 'mIvBlur'");
    target.mIvBlur = finder.castView(view, com.elnedex.ybb.R.id.iv_blur, "field 'mIvBlur'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.msgBtn, "field 'msgBtn' and method 'onViewClicked'");
    target.msgBtn = finder.castView(view, com.elnedex.ybb.R.id.msgBtn, "field 'msgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.reference, "field 'mRefrerence' and method 'onViewClicked'");
    target.mRefrerence = finder.castView(view, com.elnedex.ybb.R.id.reference, "field 'mRefrerence'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The 'other' view has no field. It is looked up only to attach the listener, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.other, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind only nulls the field references. The click listeners set in bind stay on their views
   * and still reach this target, and any use of a field after this call sees null.
   */
  @Override
  public void unbind(T target) {
    target.avatar = null;
    target.nick = null;
    target.sexAndAge = null;
    target.personIdView = null;
    target.attestationLay = null;
    target.locationIv = null;
    target.locationTv = null;
    target.descTv = null;
    target.attentionTv = null;
    target.fansTv = null;
    target.giftLeftTv = null;
    target.giftRightTv = null;
    target.expBgView = null;
    target.expView = null;
    target.memberIv = null;
    target.memberNumTv = null;
    target.memberLay = null;
    target.vipIv = null;
    target.vipNumTv = null;
    target.vipLay = null;
    target.nobilityIv = null;
    target.nobilityTv = null;
    target.nobilityLay = null;
    target.anchorIv = null;
    target.anchorNumTv = null;
    target.anchorLay = null;
    target.badgeLay = null;
    target.attentionBtn = null;
    target.mVLoading = null;
    target.mSpace = null;
    target.mSendBtn = null;
    target.mIvBlur = null;
    target.msgBtn = null;
    target.mRefrerence = null;
  }
}
