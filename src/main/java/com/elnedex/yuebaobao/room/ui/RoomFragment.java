/*
 * The room screen's main fragment. onViewCreated builds the header, the seat panel and the action
 * bar. It then registers the fragment with RoomDataCenter, RoomTopInfoManager, RoomSdkManager,
 * RoomMemberManager and EventBus. onDestroyView undoes each of those registrations. Room messages
 * refresh the seats and feed the seat panel. Lucky-bag and lucky-draw wins are queued so their
 * banners play one after another. Text messages are appended to a single text view. Every member
 * event only recounts the online number.
 */
package com.elnedex.yuebaobao.room.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.chat.core.RoomMessageListener;
import com.elnedex.yuebaobao.chat.core.RoomSdkManager;
import com.elnedex.yuebaobao.chat.core.RoomStateListener;
import com.elnedex.yuebaobao.chat.core.RoomTopInfoManager;
import com.elnedex.yuebaobao.chat.core.RoomTopInfoView;
import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;
import com.elnedex.yuebaobao.core.listener.RoomMemberListener;
import com.elnedex.yuebaobao.core.room.member.RoomMemberManager;
import com.elnedex.yuebaobao.g.q.a.b.RoomActionListener;
import com.elnedex.yuebaobao.g.u.f.RoomAttachment;
import com.elnedex.yuebaobao.manager.room.RoomDataCenter;
import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomList;
import com.elnedex.yuebaobao.room.control.RoomController;
import com.elnedex.yuebaobao.room.model.RoomMsg;
import com.elnedex.yuebaobao.room.model.RoomSeatData;
import com.elnedex.yuebaobao.room.model.RoomUser;
import com.elnedex.yuebaobao.room.ui.seat.AudioSeatPanel;
import com.elnedex.yuebaobao.room.ui.seat.BaseSeatPanel;
import com.elnedex.yuebaobao.room.ui.widget.RoomActionBarView;
import com.elnedex.yuebaobao.room.ui.widget.RoomPeopleView;
import com.elnedex.yuebaobao.eventbus.EventAtUser;
import com.elnedex.yuebaobao.http.ApiUrls;
import com.elnedex.yuebaobao.im.msg.attachment.LuckyBagAttachment;
import com.elnedex.yuebaobao.im.msg.attachment.LuckyDrawAttachment;
import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomInCome;
import com.elnedex.yuebaobao.ui.widget.ChatRoomLuckyBagStreamer;
import com.elnedex.yuebaobao.ui.widget.ChatRoomLuckyDrawStreamer;
import com.elnedex.yuebaobao.ui.widget.ChatRoomStreamer;
import com.elnedex.yuebaobao.ui.widget.dialog.LuckyDrawWebDialog;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.elnedex.yuebaobao.data.api.UserApi;
import com.elnedex.yuebaobao.data.rx.observer.ApiObserver;
import com.elnedex.yuebaobao.eventbus.EventAttentionState;
import com.elnedex.yuebaobao.net.bean.resp.RespChatInfo;
import com.elnedex.yuebaobao.ui.widget.dialog.ProfileDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The room itself, shown in the room screen once the room is ready: name and online count, the
 * seats, the room's messages, the right-hand activity column and the bottom action bar. It is the
 * room view the seat panel drives, and the top info panel.
 */
public class RoomFragment extends Fragment implements RoomView, RoomTopInfoView, RoomMessageListener,
        RoomStateListener, RoomMemberListener, ProfileDialog.ProfileActionListener {
    /**
     * Called only by the close button.
     */
    private RoomActionListener roomCallback;
    private RoomAttachment attachment;
    private String managerNick;
    private String managerHead;
    private String typeImage;
    private String imageUrl;
    private BaseSeatPanel seatPanel;
    private RoomPeopleView peopleView;
    private RoomActionBarView actionBar;
    private TextView onlineCount;
    private TextView messages;
    private View topInfo;
    /** Win banners waiting for the streamer container; one shows at a time. */
    private final LinkedList<MsgAttachment> banners = new LinkedList<>();
    /**
     * True while a banner is on screen. It turns false once the queue is empty, so the next win
     * starts the chain again.
     */
    private boolean bannerShown;

    public void setRoomCallback(RoomActionListener roomCallback) {
        this.roomCallback = roomCallback;
    }

    /** The owner's nick and head, the room type's badge, and the room's current image. */
    public void updateRoomInfo(String nick, String headImg, String typeImage, String imageUrl, String thumbnailUrl, String imageName) {
        this.managerNick = nick;
        this.managerHead = headImg;
        this.typeImage = typeImage;
        // The thumbnail wins when there is one. For example, thumbnail "" and image "a.jpg" load
        // "a.jpg".
        this.imageUrl = TextUtils.isEmpty(thumbnailUrl) ? imageUrl : thumbnailUrl;
        // Before the view exists, the values are only kept; onViewCreated shows them.
        if (getView() != null) showRoomImage();
    }

    public void setAttachment(RoomAttachment attachment) {
        this.attachment = attachment;
    }

    public BaseSeatPanel getSeatPanel() {
        return seatPanel;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_room, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ChatRoomManager mgr = ChatRoomManager.getInstance();
        RespChatRoomList.ChatRoomListEntity room = mgr.getRoomEntity();
        topInfo = view.findViewById(R.id.layout_room_top);
        ((TextView) view.findViewById(R.id.tv_room_name)).setText(room == null ? "" : room.roomName);
        ((TextView) view.findViewById(R.id.tv_room_id)).setText(room == null ? "" : "ID " + room.roomId);
        onlineCount = view.findViewById(R.id.tv_online_count);
        // Toggles the list. The first click shows it, because the list view does not exist yet.
        onlineCount.setOnClickListener(v -> showPeople(peopleView == null || peopleView.getVisibility() != View.VISIBLE));
        messages = view.findViewById(R.id.tv_room_messages);
        view.findViewById(R.id.iv_room_close).setOnClickListener(v -> {
            if (roomCallback != null) roomCallback.onAction();
        });
        // Every room gets the audio seat panel here.
        seatPanel = new AudioSeatPanel();
        seatPanel.inflateView(requireContext(), view.findViewById(R.id.layout_seats));
        ((FrameLayout) view.findViewById(R.id.layout_action_bar)).addView(actionBar = new RoomActionBarView(requireActivity()));
        // Uses the room entity's owner nick when updateRoomInfo has not supplied one.
        if (managerNick == null && room != null) managerNick = room.managerNickName;
        showRoomImage();
        refreshOnlineCount();

        // These registrations make the fragment the room view, the top info view and a message,
        // state and member listener. onDestroyView must undo each one.
        RoomDataCenter.instance.setRoomView(this);
        RoomTopInfoManager.get().setView(this);
        RoomSdkManager.get().observeMessages(this, true);
        RoomSdkManager.get().registerListener((RoomStateListener) this, true);
        RoomMemberManager.getInstance().observeMembers(this, true);
        // The activity column (registered by now): the newcomer red pack and the lucky bag's page
        RespChatRoomInCome info = mgr.getRoomInfo();
        // Any missing link in the room info passes a null time.
        RoomSdkManager.get().notifyNewcomerRedPack(info == null || info.redBagTimeInfoMap == null
                || info.redBagTimeInfoMap.redBagTimeInfo == null ? null : info.redBagTimeInfoMap.redBagTimeInfo.time);
        // The handler is stored in the manager, so the lucky-bag page always opens through this
        // fragment's child fragment manager.
        mgr.setLuckyBagHandler(() -> {
            LuckyDrawWebDialog bag = new LuckyDrawWebDialog();
            Bundle args = new Bundle();
            args.putString("HTML_URL", ApiUrls.getPageUrl("luckyBag?roomId=" + mgr.getRoomId()));
            bag.setArguments(args);
            bag.show(getChildFragmentManager(), "luckyBag");
        });
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears a registration only while it still points here, so a newer fragment's
        // registration survives.
        if (RoomDataCenter.instance.getRoomView() == this) RoomDataCenter.instance.setRoomView(null);
        if (RoomTopInfoManager.get().getView() == this) RoomTopInfoManager.get().setView(null);
        // Stops message, state and member callbacks before the fragment's views are gone.
        RoomSdkManager.get().observeMessages(this, false);
        RoomSdkManager.get().registerListener((RoomStateListener) this, false);
        RoomMemberManager.getInstance().observeMembers(this, false);
        EventBus.getDefault().unregister(this);
    }

    /** '@' a member: the text input opens with their name. */
    @Subscribe
    public void onEventMainThread(EventAtUser event) {
        actionBar.showDanmakuInput("@" + event.member + " ");
    }

    private void showRoomImage() {
        View view = getView();
        if (view == null) return;
        ((TextView) view.findViewById(R.id.tv_room_owner)).setText(managerNick == null ? "" : managerNick);
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl).into((ImageView) view.findViewById(R.id.iv_room_bg));
        }
    }

    /** Shows or hides the online list. */
    public void showPeople(boolean show) {
        View view = getView();
        if (view == null) return;
        // Created once, on the first show, then reused.
        if (show && peopleView == null) {
            RespChatRoomList.ChatRoomListEntity room = ChatRoomManager.getInstance().getRoomEntity();
            peopleView = new RoomPeopleView(requireActivity(), room == null ? null : room.managerUserId, false);
            ((FrameLayout) view.findViewById(R.id.layout_people)).addView(peopleView);
        }
        if (peopleView != null) {
            peopleView.setVisibility(show ? View.VISIBLE : View.GONE);
            // Both the view's visibility and its own visible flag are set, then the container
            // follows.
            peopleView.setVisible(show);
        }
        view.findViewById(R.id.layout_people).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void refreshOnlineCount() {
        if (onlineCount == null) return;
        // Counts the member store's entries for the current room; a missing map shows 0.
        Map<String, RoomUser> members = RoomMemberManager.getInstance().getMembers(ChatRoomManager.getInstance().getRoomId());
        onlineCount.setText("在线 " + (members == null ? 0 : members.size()));
    }

    // ---- RoomView ----

    /** The member's profile card; its follow, @ and reward come back here. */
    @Override
    public void showUserDetail(String userId, String nickName, int from) {
        // If the member is not in the store, the anonymous id goes out as null.
        RoomUser user = RoomMemberManager.getInstance().getMember(ChatRoomManager.getInstance().getRoomId(), userId);
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("userNickName", nickName);
        args.putString("USER_ANONYMOUS_ID", user == null ? null : user.anonymousId);
        ProfileDialog dialog = new ProfileDialog();
        dialog.setArguments(args);
        dialog.setActionListener(this);
        // The dialog's follow, @ and reward actions come back through this fragment.
        dialog.show(getParentFragmentManager(), "userDetail");
    }

    @Override
    public void mentionUser(String userId, String userNickName) {
        if (actionBar != null) actionBar.showDanmakuInput("@" + userNickName + " ");
    }

    @Override
    public void followUser(String userId, String userNickName) {
        UserApi.attention(userId).subscribe(new ApiObserver<RespChatInfo>() {
            @Override
            public void onSuccess(RespChatInfo resp) {
                // Broadcasts the follow state the server returns.
                EventBus.getDefault().post(new EventAttentionState(resp.isAttention));
            }
        });
    }

    /** As the action bar's gift button does, for this user. */
    @Override
    public void rewardUser(String userId, String userNickName) {
        RoomController controller = ChatRoomManager.getInstance().getRoomController();
        // Nothing happens when no controller is registered.
        if (controller != null) controller.sendMessage(userId, userNickName, 0);
    }

    @Override
    public void showInviteDialog() {
        showPeople(true);
    }

    @Override
    public void toggleSeatLock(int seat) {
        RoomSeatData data = ChatRoomManager.getInstance().getSeat(seat);
        RoomController controller = ChatRoomManager.getInstance().getRoomController();
        if (data == null || controller == null) return;
        // A locked seat is unlocked, and any other seat is locked. The panel redraws from the seat
        // data as it stands now.
        controller.sendSeatLock(seat, data.seatStateInt != RoomSeatData.STATE_LOCKED);
        seatPanel.refreshSeats();
    }

    // ---- RoomTopInfoView ----

    /** Folds the top info away, or back. */
    @Override
    public void collapse() {
        if (topInfo != null) {
            // Each call flips the top info between shown and gone.
            topInfo.setVisibility(topInfo.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    // ---- room events ----

    @Override
    public void onRoomMessage(RoomMsg msg) {
        // Every message redraws the seats before the panel handles the message.
        seatPanel.refreshSeats();
        seatPanel.onRoomMessage(msg);
        MsgAttachment attachment = msg.getAttachment();
        if (attachment instanceof LuckyBagAttachment || attachment instanceof LuckyDrawAttachment) {
            if (attachment instanceof LuckyBagAttachment) {
                ((LuckyBagAttachment) attachment).currentRoomId = ChatRoomManager.getInstance().getRoomId();
            }
            banners.add(attachment);
            // Starts the chain only when no banner is showing; otherwise the finish listener
            // reaches this banner later.
            if (!bannerShown) showNextBanner();
        }
        if (!TextUtils.isEmpty(msg.getContent()) && messages != null) {
            String from = msg.getFromNick() != null ? msg.getFromNick() : msg.getFromAccount();
            CharSequence old = messages.getText();
            // For example, sender nick "A" and text "hi" give the line "A：hi", added below the
            // earlier lines.
            String line = (from == null ? "" : from + "：") + msg.getContent();
            messages.setText(TextUtils.isEmpty(old) ? line : old + "\n" + line);
        }
    }

    private void showNextBanner() {
        // An empty queue sets the flag to false and ends the chain. If the view is gone, the
        // banner just taken is dropped and the chain also ends.
        MsgAttachment next = banners.poll();
        bannerShown = next != null && getView() != null;
        if (!bannerShown) return;
        ViewGroup box = getView().findViewById(R.id.layout_streamer);
        ChatRoomStreamer streamer = next instanceof LuckyBagAttachment
                ? new ChatRoomLuckyBagStreamer(box) : new ChatRoomLuckyDrawStreamer(box);
        // Each finished banner starts the next one from the queue.
        streamer.setFinishListener(this::showNextBanner);
        streamer.bindMessage(next);
    }

    @Override
    public void reset() {
        // Guards against calls made before the view is built.
        if (seatPanel != null) seatPanel.refreshSeats();
    }

    @Override
    public void onSeatUserAdded(RoomUser seatUser) {
        reset();
    }

    @Override
    public void onSeatUserRemoved(RoomUser seatUser) {
        reset();
    }

    @Override
    public void onMemberUpdated(RoomUser member) {
        // All of the member callbacks only recount the online number from the member store.
        refreshOnlineCount();
    }

    @Override
    public void onMemberRemoved(RoomUser user) {
        refreshOnlineCount();
    }

    @Override
    public void onMemberChanged(RoomUser member) {
        refreshOnlineCount();
    }

    @Override
    public void upsertMember(RoomUser member) {
        refreshOnlineCount();
    }

    @Override
    public void upsertMembers(List<RoomUser> members) {
        refreshOnlineCount();
    }
}
