/*
 * Lets the room owner pick two members and a PK duration, then asks the presenter to send the PK
 * invite. initData requests the duration configs, reads a member map and room id from SpHelper,
 * and shows members' pending PK entries in a list. Avatar clicks open a member picker built from
 * cloned members. The time click opens a duration picker. btn validates the choices and calls
 * invitePk. The fields leftMember, rightMember and selectedTime are shared by the click handlers,
 * the picker callbacks and onPkConfigLoaded.
 */
package com.elnedex.yuebaobao.ui.activity.chat;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.app.AppConfig;
import com.elnedex.yuebaobao.common.image.ImageSize;
import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;
import com.elnedex.yuebaobao.model.ChatRoomPKConfig;
import com.elnedex.yuebaobao.model.ChatRoomPKQueueEntity;
import com.elnedex.yuebaobao.module.room.pk.util.TimeFormatter;
import com.elnedex.yuebaobao.net.bean.resp.RespPKConfig;
import com.elnedex.yuebaobao.nim.chatroom.model.InteractionMember;
import com.elnedex.yuebaobao.presenter.PresenterChatRoomPK;
import com.elnedex.yuebaobao.presenter.view.ChatRoomPKView;
import com.elnedex.yuebaobao.storage.SpHelper;
import com.elnedex.yuebaobao.ui.activity.base.BaseActivity;
import com.elnedex.yuebaobao.ui.adapter.ChatRoomMasterPKListAdapter;
import com.elnedex.yuebaobao.ui.view.FixCircleImageView;
import com.elnedex.yuebaobao.ui.view.TitleView;
import com.elnedex.yuebaobao.ui.widget.dialog.ChatRoomPKInviteDialog;
import com.elnedex.yuebaobao.ui.widget.dialog.MasterCreatePKTimeDialog;
import com.elnedex.yuebaobao.util.ImageUrlUtils;
import com.elnedex.yuebaobao.util.ListUtils;
import com.elnedex.yuebaobao.util.ToastUtil;
import jp.wasabeef.glide.transformations.BlurTransformation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * desc : 房主发起PK
 */
public class ChatRoomMasterCreatePKActivity extends BaseActivity implements ChatRoomPKView {
    /**
     * Filled by initInjector() in onCreate; initData relies on it being set before it calls
     * getPkConfig.
     */
    @Inject
    public PresenterChatRoomPK presenter;

    @Bind(com.elnedex.pay.R.id.title)
    TitleView title;
    @Bind(R.id.avatarLeft)
    FixCircleImageView avatarLeft;
    @Bind(R.id.avatarRight)
    FixCircleImageView avatarRight;
    @Bind(R.id.userNameLeft)
    TextView userNameLeft;
    @Bind(R.id.userNameLeftHint)
    TextView userNameLeftHint;
    @Bind(R.id.userNameRight)
    TextView userNameRight;
    @Bind(R.id.userNameRightHint)
    TextView userNameRightHint;
    @Bind(R.id.currentSelectTimeTv)
    TextView currentSelectTimeTv;
    @Bind(R.id.emptyGroup)
    Group emptyGroup;
    @Bind(R.id.recycler)
    RecyclerView recycler;

    /**
     * Member map read from SpHelper; may be null. createInviteDialog matches its keys against
     * member accounts, and showPkList matches them against queue user ids.
     */
    private HashMap<String, InteractionMember> anonymousMembers;
    private List<ChatRoomPKConfig> pkTimeConfigs;
    /**
     * Zero means no duration chosen, and btn refuses to invite while it is zero.
     */
    private long selectedTime = 0;
    private String pkRoomId;
    /**
     * Set only by the avatar picker callbacks. Both must be non-null before an invite is sent.
     */
    private InteractionMember leftMember;
    private InteractionMember rightMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initInjector();
        setContentView(R.layout.activity_chat_room_master_create_pk);
    }

    @Override
    protected void initData() {
        presenter.getPkConfig();

        anonymousMembers = (HashMap<String, InteractionMember>) SpHelper.getObject("ANONYMOUS_DATA");
        pkRoomId = (String) SpHelper.getObject("PK_ROOM_ID");

        // Must run after anonymousMembers is loaded, because it shows the empty group when that
        // map is null or empty.
        showPkList();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        title.setOnActionClickListener(new TitleView.OnActionClickListener() {
            @Override
            public void onBackClick(View v) {
                finishPage();
            }

            @Override
            public void onExtraClick(View v) {
                // do nothing
            }
        });
    }

    /**
     * Single handler for the four ids wired in the ViewBinder, dispatched on view id.
     */
    @OnClick({R.id.btn, R.id.clickTimeView, R.id.avatarLeftClick, R.id.avatarRightClick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn:
                // Checks run in order, members first and then duration. Each failure shows a toast
                // and breaks out without calling the presenter.
                if (leftMember == null || rightMember == null) {
                    ToastUtil.show("请选择PK对象");
                    break;
                }
                if (selectedTime == 0) {
                    ToastUtil.show("请选择PK时长");
                    break;
                }
                // When the current user is the right member, the accounts are swapped so the
                // user's account goes first. For example, left V and right U with U the user gives
                // invitePk(room, U, V, t). Otherwise the call is invitePk(room, left, right, t).
                if (TextUtils.equals(rightMember.getAccount(), AppConfig.getUserId())) {
                    presenter.invitePk(pkRoomId, rightMember.getAccount(), leftMember.getAccount(), selectedTime);
                } else {
                    presenter.invitePk(pkRoomId, leftMember.getAccount(), rightMember.getAccount(), selectedTime);
                }
                break;
            case R.id.clickTimeView:
                // A new dialog is built on each click. Its callback stores the picked duration and
                // refreshes the label.
                MasterCreatePKTimeDialog timePickerDialog = new MasterCreatePKTimeDialog();
                timePickerDialog.setOnTimeSelectListener(time -> {
                    selectedTime = time;
                    currentSelectTimeTv.setText(TimeFormatter.formatDuration(selectedTime));
                });
                Bundle args = new Bundle();
                // Passes the config list, which stays null until onPkConfigLoaded runs, together
                // with the current selection.
                args.putSerializable("data", (Serializable) pkTimeConfigs);
                args.putLong("selectedTime", selectedTime);
                timePickerDialog.setArguments(args);
                timePickerDialog.show(getSupportFragmentManager(), "time");
                break;
            case R.id.avatarLeftClick:
                ChatRoomPKInviteDialog leftInviteDialog = createInviteDialog();
                leftInviteDialog.setOnMemberSelectListener(member -> {
                    if (member == null) {
                        return;
                    }

                    // Anonymity is decided per member from its account and anonymous id.
                    boolean isAnonymous = ChatRoomManager.getInstance().isAnonymous(member.getAccount(), member.getAnonymousId());
                    leftMember = member;
                    RequestBuilder<Drawable> requestBuilder;
                    // A null or empty avatar is turned into an empty string before sizing the URL.
                    String avatarUrl = TextUtils.isEmpty(member.getAvatar()) ? "" : member.getAvatar();
                    if (isAnonymous) {
                        // Anonymous members show their anonymous head image, blurred with
                        // BlurTransformation (radius 50, sampling 1), instead of the real avatar.
                        requestBuilder = Glide.with(mContext).load(ImageUrlUtils.getSizedUrl(member.getAnonymousHeadImg(), ImageSize.SIZE_ORIGINAL));
                        requestBuilder.transform(new BlurTransformation(50, 1));
                    } else {
                        requestBuilder = Glide.with(mContext).load(ImageUrlUtils.getSizedUrl(avatarUrl, ImageSize.SIZE_ORIGINAL));
                    }
                    requestBuilder.into(avatarLeft);
                    // Shows the anonymous name for anonymous members; otherwise the real name, or
                    // an empty string when the name is empty.
                    userNameLeft.setText(isAnonymous ? member.getAnonymousName() : TextUtils.isEmpty(member.getName()) ? "" : member.getName());
                    // INVISIBLE rather than GONE keeps the hint's layout space, so the name row
                    // does not shift.
                    userNameLeftHint.setVisibility(View.INVISIBLE);
                });
                leftInviteDialog.show(getSupportFragmentManager(), "invite");
                break;
            case R.id.avatarRightClick:
                ChatRoomPKInviteDialog rightInviteDialog = createInviteDialog();
                // This matches the left side: anonymous members show their anonymous head image
                // with the transform applied.
                rightInviteDialog.setOnMemberSelectListener(member -> {
                    if (member == null) {
                        return;
                    }
                    boolean isAnonymous = ChatRoomManager.getInstance().isAnonymous(member.getAccount(), member.getAnonymousId());
                    rightMember = member;
                    String avatarUrl = TextUtils.isEmpty(member.getAvatar()) ? "" : member.getAvatar();
                    // Picks the URL inline, whereas the left side uses two load calls; the
                    // resulting request is the same.
                    RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(ImageUrlUtils.getSizedUrl(isAnonymous ? member.getAnonymousHeadImg() : avatarUrl, ImageSize.SIZE_ORIGINAL));
                    if (isAnonymous) {
                        requestBuilder.transform(new BlurTransformation(50, 1));
                    }
                    requestBuilder.into(avatarRight);
                    userNameRight.setText(isAnonymous ? member.getAnonymousName() : TextUtils.isEmpty(member.getName()) ? "" : member.getName());
                    userNameRightHint.setVisibility(View.INVISIBLE);
                });
                rightInviteDialog.show(getSupportFragmentManager(), "invite");
                break;
        }
    }

    /**
     * Builds the member picker from clones of anonymousMembers, so setSelectStatus marks stay off
     * the shared map that showPkList reads. A member whose clone fails is logged and left out of
     * the picker.
     */
    private ChatRoomPKInviteDialog createInviteDialog() {
        ChatRoomPKInviteDialog inviteDialog = new ChatRoomPKInviteDialog();
        HashMap<String, InteractionMember> map = new HashMap<>();
        if (anonymousMembers != null) {
            for (Map.Entry<String, InteractionMember> entry : anonymousMembers.entrySet()) {
                try {
                    map.put(entry.getKey(), (InteractionMember) entry.getValue().clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Holds at most two accounts, the current left and right choices.
        List<String> checkedIds = new ArrayList<>();
        if (leftMember != null) {
            checkedIds.add(leftMember.getAccount());
        }
        if (rightMember != null) {
            checkedIds.add(rightMember.getAccount());
        }

        // mark members that are already chosen on either side
        if (checkedIds.size() > 0 && map.size() > 0) {
            // For each chosen account, the first map key equal to it gets select status 1. With
            // left A and right B, entries A and B are both marked.
            for (int i = 0; i < checkedIds.size(); i++) {
                for (String key : map.keySet()) {
                    if (TextUtils.equals(checkedIds.get(i), key)) {
                        InteractionMember member = map.get(key);
                        if (member != null) {
                            member.setSelectStatus(1);
                        }
                        break;
                    }
                }
            }
        }

        Bundle args = new Bundle();
        // The picker receives the marked copy and isMaster true.
        args.putSerializable("data", map);
        args.putBoolean("isMaster", true);
        inviteDialog.setArguments(args);
        return inviteDialog;
    }

    /**
     * Lists pending PK entries taken from the members' queues, or shows the empty group when there
     * is none.
     */
    private void showPkList() {
        if (anonymousMembers == null || anonymousMembers.size() == 0) {
            emptyGroup.setVisibility(View.VISIBLE);
            return;
        }
        List<ChatRoomPKQueueEntity> entities = new ArrayList<>();
        for (String key : anonymousMembers.keySet()) {
            InteractionMember member = anonymousMembers.get(key);
            if (member == null) {
                continue;
            }
            ChatRoomPKQueueEntity queue = member.getPkQueue();
            // Only an entry held by its initiator with status 3 is taken, so each pair appears
            // once. Member A holding A→B is added; member B holding the same A→B is skipped, since
            // key B differs from fromUserId A.
            if (queue != null && TextUtils.equals(key, queue.fromUserId) && queue.status == 3) {
                // Copies avatar, anonymous id and anonymous head image from both sides into the
                // queue entry, skipping a side whose member is not in the map.
                InteractionMember fromMember = anonymousMembers.get(queue.fromUserId);
                if (fromMember != null) {
                    queue.fromHeadImg = fromMember.getAvatar();
                    queue.fromAnonymousId = fromMember.getAnonymousId();
                    queue.fromAnonymousHeadImg = fromMember.getAnonymousHeadImg();
                }

                InteractionMember toMember = anonymousMembers.get(queue.toUserId);
                if (toMember != null) {
                    queue.toHeadImg = toMember.getAvatar();
                    queue.toAnonymousId = toMember.getAnonymousId();
                    queue.toAnonymousHeadImg = toMember.getAnonymousHeadImg();
                }

                entities.add(queue);
            }
        }
        if (entities.size() > 0) {
            recycler.setVisibility(View.VISIBLE);
            recycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            ChatRoomMasterPKListAdapter adapter = new ChatRoomMasterPKListAdapter(mContext, entities, R.layout.item_chat_room_pk_list);
            // Registering the adapter as a lifecycle observer lets it follow this activity's
            // lifecycle events.
            getLifecycle().addObserver(adapter);
            recycler.setAdapter(adapter);
        } else {
            emptyGroup.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onInviteSuccess() {
        ToastUtil.show("邀请成功");
        // Finishes the page 500 ms after the toast, posted through the title view.
        title.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishPage();
            }
        }, 500);
    }

    @Override
    public void onPkConfigLoaded(RespPKConfig data) {
        // The first config with isDefault 2 becomes selectedTime, replacing any earlier pick. For
        // configs {300, isDefault 1} and {600, isDefault 2}, selectedTime becomes 600. With no
        // match, the value stays as it was.
        pkTimeConfigs = data.getPkTimeConfig();
        if (!ListUtils.isEmpty(pkTimeConfigs)) {
            for (ChatRoomPKConfig config : pkTimeConfigs) {
                if (config.isDefault == 2) {
                    selectedTime = config.time;
                    break;
                }
            }
        }
        // The label shows the formatted duration when one is set, or a prompt to choose when it is
        // zero.
        if (selectedTime != 0) {
            currentSelectTimeTv.setText(TimeFormatter.formatDuration(selectedTime));
        } else {
            currentSelectTimeTv.setText("请选择");
        }
    }

    /**
     * Intentionally empty; this screen uses only the PK-specific callbacks.
     */
    @Override
    public void onDataLoaded(Object data) {

    }

    /**
     * Both request outcomes only hide the loading indicator; nothing else changes on this screen.
     */
    @Override
    public void onPkRequestSuccess() {
        hideLoading();
    }

    @Override
    public void onPkRequestFailed() {
        hideLoading();
    }
}
