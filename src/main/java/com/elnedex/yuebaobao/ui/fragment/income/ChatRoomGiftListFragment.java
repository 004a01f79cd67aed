/*
 * Shows one room's gift ranking as a numbered list. The request is started the first time the
 * fragment is shown, through BaseFragment's onLazyLoad. It uses the "roomId" and "type" arguments,
 * replaces the shared gifts list on success and refreshes the adapter. The list and the adapter
 * are fields, so they outlive the view, and the request is disposed when the view goes.
 */
package com.elnedex.yuebaobao.ui.fragment.income;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.common.image.ImageSize;
import com.elnedex.yuebaobao.data.api.RoomApi;
import com.elnedex.yuebaobao.data.rx.observer.ApiObserver;
import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomGiftList;
import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomGiftList.GiftRankEntity;
import com.elnedex.yuebaobao.ui.fragment.base.BaseFragment;
import com.elnedex.yuebaobao.util.ImageUrlUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * One gift ranking of a room. Args: "roomId" and "type" (1 钻石, 2 积分).
 */
public class ChatRoomGiftListFragment extends BaseFragment {

    /**
     * Holds the rows that GiftAdapter reads by position; it is only changed in onSuccess, followed
     * by notifyDataSetChanged.
     */
    private final List<GiftRankEntity> gifts = new ArrayList<>();
    private final GiftAdapter adapter = new GiftAdapter();
    private Disposable request;

    @Override
    protected View createContentView(LayoutInflater inflater) {
        // Inflated with no parent, so the layout's root layout attributes are not applied here and
        // the fragment container sizes the view.
        return inflater.inflate(R.layout.fragment_chat_room_gift_list, null);
    }

    @Override
    protected void initView(View view) {
        RecyclerView rv = view.findViewById(R.id.rv_gift_list);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
    }

    @Override
    protected void onLazyLoad() {
        // getArguments() must carry both keys. A missing bundle throws here, and a missing "type"
        // reads as 0, which the adapter labels as 积分.
        request = RoomApi.getRoomGiftList(getArguments().getString("roomId"), getArguments().getInt("type"))
                .subscribeWith(new ApiObserver<RespChatRoomGiftList>() {
                    @Override
                    public void onSuccess(RespChatRoomGiftList resp) {
                        gifts.clear();
                        // A null giftList leaves the list empty rather than failing, so an empty
                        // response clears the old ranking.
                        if (resp.giftList != null) gifts.addAll(resp.giftList);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Stops a request that is still running from calling back after the view is gone; the data
        // itself stays in gifts for a rebuilt view.
        if (request != null) request.dispose();
        super.onDestroyView();
    }

    /**
     * Inner, not static, so that it can read the fragment's gifts list and arguments directly.
     */
    private class GiftAdapter extends RecyclerView.Adapter<GiftHolder> {
        @Override
        public GiftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GiftHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_room_gift_list, parent, false));
        }

        @Override
        public void onBindViewHolder(GiftHolder holder, int position) {
            GiftRankEntity gift = gifts.get(position);
            // Ranks are 1-based and follow list order, so the item at position 0 shows "1"; the
            // order comes from the server.
            holder.rank.setText(String.valueOf(position + 1));
            holder.name.setText(gift.giftName);
            holder.num.setText("x" + gift.giftNum);
            // The unit follows the fragment's type: 1 gives 钻石 and any other value gives 积分. For
            // example, a totalValue of 520 with type 2 shows "520积分".
            holder.value.setText(gift.totalValue + (getArguments().getInt("type") == 1 ? "钻石" : "积分"));
            // Glide is keyed to the row's image view, so a recycled row drops its old load; the
            // placeholder shows until the image arrives.
            Glide.with(holder.icon).load(ImageUrlUtils.getSizedUrl(gift.giftImage, ImageSize.SIZE_100))
                    .placeholder(R.drawable.shape_gift_list_icon).into(holder.icon);
        }

        @Override
        public int getItemCount() {
            return gifts.size();
        }
    }

    /**
     * Static and looks its views up once, when the row is created, so binding only sets values.
     */
    private static class GiftHolder extends RecyclerView.ViewHolder {
        final TextView rank, name, num, value;
        final ImageView icon;

        GiftHolder(View view) {
            super(view);
            rank = view.findViewById(R.id.tv_gift_rank);
            icon = view.findViewById(R.id.iv_gift_icon);
            name = view.findViewById(R.id.tv_gift_name);
            num = view.findViewById(R.id.tv_gift_num);
            value = view.findViewById(R.id.tv_gift_value);
        }
    }
}
