/*
 * Lists the room's PK pairings from a list the caller owns, one row per pair, using the layout
 * given to the constructor. Each bind loads both avatars through Glide, blurring a side that
 * ChatRoomManager reports as anonymous and showing its anonymous head image, and writes "A VS B"
 * with nicknames falling back to user ids. As a LifecycleObserver it clears the list when the
 * observed lifecycle reaches ON_DESTROY, which only happens if the adapter has been added as an
 * observer.
 */
package com.elnedex.yuebaobao.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;
import com.elnedex.yuebaobao.common.image.ImageSize;
import com.elnedex.yuebaobao.model.ChatRoomPKQueueEntity;
import com.elnedex.yuebaobao.util.ImageUrlUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * The room's ongoing PKs, one row per pair: both avatars (an anonymous side shows its anonymous
 * head, blurred) and "A VS B". Observes the page and lets go of its rows when the page is gone.
 */
public class ChatRoomMasterPKListAdapter extends RecyclerView.Adapter<ChatRoomMasterPKListAdapter.Holder> implements LifecycleObserver {

    private final Context context;
    /**
     * This is the caller's list itself, so after onPageDestroy clears it the caller sees it empty
     * too.
     */
    private final List<ChatRoomPKQueueEntity> entities;
    private final int layoutId;

    public ChatRoomMasterPKListAdapter(Context context, List<ChatRoomPKQueueEntity> entities, @LayoutRes int layoutId) {
        this.context = context;
        this.entities = entities;
        this.layoutId = layoutId;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onPageDestroy() {
        entities.clear();
        // notifyDataSetChanged lets an attached list redraw as empty.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ChatRoomPKQueueEntity pk = entities.get(position);
        loadAvatar(holder.fromAvatar, pk.fromUserId, pk.fromAnonymousId, pk.fromHeadImg, pk.fromAnonymousHeadImg);
        loadAvatar(holder.toAvatar, pk.toUserId, pk.toAnonymousId, pk.toHeadImg, pk.toAnonymousHeadImg);
        holder.names.setText(name(pk.fromNickName, pk.fromUserId) + " VS " + name(pk.toNickName, pk.toUserId));
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    private void loadAvatar(ImageView view, String userId, String anonymousId, String headImg, String anonymousHeadImg) {
        boolean anonymous = ChatRoomManager.getInstance().isAnonymous(userId, anonymousId);
        // Asks for the 100 size of whichever head image the anonymous check picked.
        RequestBuilder<?> request = Glide.with(context).load(ImageUrlUtils.getSizedUrl(anonymous ? anonymousHeadImg : headImg, ImageSize.SIZE_100));
        if (anonymous) {
            // BlurTransformation takes radius 50 and sampling 1, which gives a strong blur at full
            // resolution.
            request.transform(new BlurTransformation(50, 1));
        }
        request.into(view);
    }

    private static String name(String nickName, String userId) {
        // TextUtils.isEmpty treats null and "" alike, so a null or empty nickname with user id
        // "1001" gives "1001".
        return TextUtils.isEmpty(nickName) ? userId : nickName;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView fromAvatar;
        final ImageView toAvatar;
        final TextView names;

        Holder(View itemView) {
            // The three views are found once per holder, not on every bind.
            super(itemView);
            fromAvatar = itemView.findViewById(R.id.iv_pk_from_avatar);
            toAvatar = itemView.findViewById(R.id.iv_pk_to_avatar);
            names = itemView.findViewById(R.id.tv_pk_names);
        }
    }
}
