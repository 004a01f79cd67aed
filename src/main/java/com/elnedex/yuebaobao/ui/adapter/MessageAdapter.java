/*
 * Binds message center rows on BaseMultiItemAdapter. Every row is type 0 and there is no layout
 * list, so createItemHolder inflates item_message for each row, and bindItem fills the icon,
 * title, content, time and unread badge.
 */
package com.elnedex.yuebaobao.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.net.bean.resp.RespMsgCenter;

import java.util.ArrayList;

/**
 * Message rows: icon (by the row's icon index), title, last message, time and unread count.
 */
public class MessageAdapter extends BaseMultiItemAdapter<RespMsgCenter.MessageListBean> {
    private final int[] icons;

    public MessageAdapter(Context context, ArrayList<RespMsgCenter.MessageListBean> list, int[] icons) {
        super(context, list);
        this.icons = icons;
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_message, parent, false)) {
        };
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position, int type) {
        // iconIndex is used directly as an index into the icons given to the constructor, so it
        // must lie within that array.
        RespMsgCenter.MessageListBean bean = getItem(position);
        View view = holder.itemView;
        ((ImageView) view.findViewById(R.id.iv_message_icon)).setImageResource(icons[bean.iconIndex]);
        ((TextView) view.findViewById(R.id.tv_message_title)).setText(bean.title);
        ((TextView) view.findViewById(R.id.tv_message_content)).setText(bean.content);
        ((TextView) view.findViewById(R.id.tv_message_time)).setText(bean.time);
        TextView unread = view.findViewById(R.id.tv_message_unread);
        unread.setText(String.valueOf(bean.unReadCount));
        // The count is written even when the badge is hidden; zero or a negative count hides it,
        // and because holders are recycled the visibility is set on every bind.
        unread.setVisibility(bean.unReadCount > 0 ? View.VISIBLE : View.GONE);
    }
}
