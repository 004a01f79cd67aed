/*
 * Binds and clears the single RecyclerView field of MyContactAdapter.RecommendHolder for
 * ButterKnife: bind finds the view with id rcv in the source and casts it, and unbind sets the
 * field back to null.
 */
package com.elnedex.yuebaobao.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.elnedex.ybb.R;

public class MyContactAdapter$RecommendHolder$$ViewBinder<T extends MyContactAdapter.RecommendHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T holder, Object source)
  {
    holder.rcv = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.rcv, "field 'rcv'"), R.id.rcv, "field 'rcv'"));
  }

  @Override
  public void unbind(T holder)
  {
    holder.rcv = null;
  }
}
