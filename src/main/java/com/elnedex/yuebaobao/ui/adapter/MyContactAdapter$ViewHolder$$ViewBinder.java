/*
 * Fills the twelve view fields of MyContactAdapter.ViewHolder through ButterKnife and clears them
 * again. bind looks up each id in the given source with findRequiredView, casts the result to the
 * field's type with castView, and stores it in the holder. The quoted field name goes with each
 * lookup and cast, so a failure names the field. unbind sets the same twelve fields to null, so
 * the holder keeps no view references afterwards.
 */
package com.elnedex.yuebaobao.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elnedex.pay.R;
import com.elnedex.yuebaobao.ui.view.AvatarView;
import com.elnedex.yuebaobao.ui.view.MemberLabelView;
import com.elnedex.yuebaobao.ui.view.SexAndAgeView;
import com.elnedex.yuebaobao.ui.view.VipLevelView;

public class MyContactAdapter$ViewHolder$$ViewBinder<T extends MyContactAdapter.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * source is the row view the holder wraps. Every lookup is required, so if the inflated layout
   * lacks any of these ids, ButterKnife fails here instead of leaving a field null.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T holder, Object source)
  {
    holder.avatarView = ((AvatarView)finder.castView((View)finder.findRequiredView(source, R.id.avatar, "field 'avatarView'"), R.id.avatar, "field 'avatarView'"));
    holder.mTvNickName = ((TextView)finder.castView((View)finder.findRequiredView(source, com.elnedex.ybb.R.id.tv_nick_name, "field 'mTvNickName'"), com.elnedex.ybb.R.id.tv_nick_name, "field 'mTvNickName'"));
    holder.mVSexAge = ((SexAndAgeView)finder.castView((View)finder.findRequiredView(source, com.elnedex.ybb.R.id.v_sex_age, "field 'mVSexAge'"), com.elnedex.ybb.R.id.v_sex_age, "field 'mVSexAge'"));
    holder.mTvVipLevel = ((VipLevelView)finder.castView((View)finder.findRequiredView(source, com.elnedex.ybb.R.id.tv_vip_level, "field 'mTvVipLevel'"), com.elnedex.ybb.R.id.tv_vip_level, "field 'mTvVipLevel'"));
    holder.mTvDescription = ((TextView)finder.castView((View)finder.findRequiredView(source, com.elnedex.ybb.R.id.tv_description, "field 'mTvDescription'"), com.elnedex.ybb.R.id.tv_description, "field 'mTvDescription'"));
    holder.mTvPosition = ((TextView)finder.castView((View)finder.findRequiredView(source, com.elnedex.ybb.R.id.tv_position, "field 'mTvPosition'"), com.elnedex.ybb.R.id.tv_position, "field 'mTvPosition'"));
    holder.mIvAttention = ((ImageView)finder.castView((View)finder.findRequiredView(source, com.elnedex.ybb.R.id.iv_attention, "field 'mIvAttention'"), com.elnedex.ybb.R.id.iv_attention, "field 'mIvAttention'"));
    holder.mIvOfficialTag = ((ImageView)finder.castView((View)finder.findRequiredView(source, com.elnedex.ybb.R.id.iv_official_tag, "field 'mIvOfficialTag'"), com.elnedex.ybb.R.id.iv_official_tag, "field 'mIvOfficialTag'"));
    holder.memberLabelView = ((MemberLabelView)finder.castView((View)finder.findRequiredView(source, com.elnedex.ybb.R.id.member, "field 'memberLabelView'"), com.elnedex.ybb.R.id.member, "field 'memberLabelView'"));
    holder.nobilityIv = ((ImageView)finder.castView((View)finder.findRequiredView(source, com.elnedex.ybb.R.id.nobilityIv, "field 'nobilityIv'"), com.elnedex.ybb.R.id.nobilityIv, "field 'nobilityIv'"));
    holder.anchorIv = ((ImageView)finder.castView((View)finder.findRequiredView(source, com.elnedex.ybb.R.id.anchorIv, "field 'anchorIv'"), com.elnedex.ybb.R.id.anchorIv, "field 'anchorIv'"));
    holder.ivLiving = ((ImageView)finder.castView((View)finder.findRequiredView(source, com.elnedex.ybb.R.id.iv_living, "field 'ivLiving'"), com.elnedex.ybb.R.id.iv_living, "field 'ivLiving'"));
  }

  /**
   * This must clear every field that bind sets. A field added to bind needs its matching null
   * assignment here, or the holder keeps a reference to that view.
   */
  @Override
  public void unbind(T holder)
  {
    holder.avatarView = null;
    holder.mTvNickName = null;
    holder.mVSexAge = null;
    holder.mTvVipLevel = null;
    holder.mTvDescription = null;
    holder.mTvPosition = null;
    holder.mIvAttention = null;
    holder.mIvOfficialTag = null;
    holder.memberLabelView = null;
    holder.nobilityIv = null;
    holder.anchorIv = null;
    holder.ivLiving = null;
  }
}
