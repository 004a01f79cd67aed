/*
 * Shows a user's profile card, fetched by user id from the room API, and routes its buttons to
 * follow, message, mention and reward actions. initData reads ids, the nickname and display flags
 * from the arguments, sets button visibility and starts loadChatInfo. On success, showProfile
 * fills the views, registers on the default EventBus and refreshes the nickname, avatar URL and
 * anonymous id. Inside a chat room, anonymity checks gate viewing and acting, and some actions
 * wait for a confirmation unless ChatRoomPrefs allows acting without one.
 */
package com.elnedex.yuebaobao.ui.widget.dialog;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.elnedex.ybb.R;
import com.bumptech.glide.Glide;
import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;
import com.elnedex.yuebaobao.common.image.ImageSize;
import com.elnedex.yuebaobao.common.session.ChatRoomPrefs;
import com.elnedex.yuebaobao.common.account.UserAccountProvider;
import com.elnedex.yuebaobao.data.api.EventTracker;
import com.elnedex.yuebaobao.data.api.RoomApi;
import com.elnedex.yuebaobao.network.rx.RxTransformers;
import com.elnedex.yuebaobao.data.rx.observer.ApiObserver;
import com.elnedex.yuebaobao.eventbus.EventAttentionState;
import com.elnedex.yuebaobao.eventbus.EventChatNeedGetMemberInfo;
import com.elnedex.yuebaobao.navigation.ChatRoomJoinHelper;
import com.elnedex.yuebaobao.manager.room.member.ChatRoomMemberCache;
import com.elnedex.yuebaobao.manager.user.UserInfoManager;
import com.elnedex.yuebaobao.util.BadgeUtils;
import com.elnedex.yuebaobao.util.ImageUrlUtils;
import com.elnedex.yuebaobao.util.ToastUtil;
import com.elnedex.yuebaobao.net.bean.resp.RespChatInfo;
import com.elnedex.yuebaobao.ui.view.FixCircleImageView;
import com.elnedex.yuebaobao.ui.view.PersonIdView;
import com.elnedex.yuebaobao.ui.view.SexAndAgeView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProfileDialog extends BaseDialog {
    @Bind(R.id.personIdView)
    PersonIdView personIdView;
    @Bind(com.elnedex.pay.R.id.avatar)
    FixCircleImageView avatar;
    @Bind(R.id.nick)
    TextView nick;
    @Bind(R.id.sexAndAge)
    SexAndAgeView sexAndAge;
    @Bind(R.id.attestationLay)
    LinearLayout attestationLay;
    @Bind(R.id.locationIv)
    ImageView locationIv;
    @Bind(R.id.locationTv)
    TextView locationTv;
    @Bind(R.id.descTv)
    TextView descTv;
    @Bind(R.id.attentionTv)
    TextView attentionTv;
    @Bind(R.id.fansTv)
    TextView fansTv;
    @Bind(R.id.giftLeftTv)
    TextView giftLeftTv;
    @Bind(R.id.giftRightTv)
    TextView giftRightTv;
    @Bind(R.id.expBgView)
    View expBgView;
    @Bind(R.id.expView)
    View expView;
    @Bind(R.id.memberIv)
    ImageView memberIv;
    @Bind(R.id.memberNumTv)
    TextView memberNumTv;
    @Bind(R.id.memberLay)
    ConstraintLayout memberLay;
    @Bind(R.id.vipIv)
    ImageView vipIv;
    @Bind(R.id.vipNumTv)
    TextView vipNumTv;
    @Bind(R.id.vipLay)
    ConstraintLayout vipLay;
    @Bind(R.id.nobilityIv)
    ImageView nobilityIv;
    @Bind(R.id.nobilityTv)
    TextView nobilityTv;
    @Bind(R.id.nobilityLay)
    ConstraintLayout nobilityLay;
    @Bind(R.id.anchorIv)
    ImageView anchorIv;
    @Bind(R.id.anchorNumTv)
    TextView anchorNumTv;
    @Bind(R.id.anchorLay)
    ConstraintLayout anchorLay;
    @Bind(R.id.badgeLay)
    LinearLayout badgeLay;
    @Bind(R.id.attentionBtn)
    TextView attentionBtn;
    /**
     * Starts as the userNickName argument and is replaced by the server's nickName in showProfile.
     * Clicks made before the response arrives use the argument value.
     */
    private String userNickName;
    /**
     * Comes only from the arguments. It keys the info request, the member-cache lookup, the
     * anonymity checks and every listener callback.
     */
    private String userId;
    /**
     * Starts from the USER_ANONYMOUS_ID argument. showProfile replaces it only when the response
     * carries a non-empty one.
     */
    private String anonymousId;
    /**
     * Stays null until showProfile sets it from the response. It is only passed on to saveUserInfo
     * when a message is opened.
     */
    private String headImg;
    /**
     * True only after a response with a non-empty anonymousId. The sendBtn branch reads false
     * inside a chat room as the user having left, which also applies before any response has
     * arrived.
     */
    private boolean hasAnonymousId = false;

    @Override
    protected int getLayout() {
        return R.layout.dialog_chat_room_user_profile;
    }

    /**
     * Inside a chat room, follow and message do nothing for an anonymous target. They run without
     * confirmation for the current user's own profile or when canActWithoutConfirm is true, and
     * otherwise wait for a confirmation dialog.
     */
    @OnClick({R.id.other, R.id.sendBtn, R.id.attentionBtn, R.id.msgBtn, R.id.reference})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.attentionBtn:
                // Every outcome in this chat-room block returns, so the unconditional follow
                // further down only runs outside a chat room.
                if (ChatRoomPrefs.isInChatRoom()) {
                    // When this is true the click does nothing at all, not even tracking.
                    boolean isAnonymous = ChatRoomManager.getInstance().isAnonymous(userId, anonymousId);
                    if (!isAnonymous) {

                        // The current user's own profile takes this branch, but the check on the
                        // next line blocks followUser for it. In that case only the tracking event
                        // is sent.
                        if (ChatRoomPrefs.canActWithoutConfirm() || TextUtils.equals(userId, UserAccountProvider.getInstance().getUserId())) {
                            // followUser needs a listener, a non-empty nickname and a target other
                            // than the current user.
                            if (actionListener != null && !TextUtils.isEmpty(userNickName) && !TextUtils.equals(userId, UserAccountProvider.getInstance().getUserId())) {
                                actionListener.followUser(userId, userNickName);
                            }
                            EventTracker.track("聊天室页面", "", "点击个人资料弹窗内部按钮", "关注");
                        } else {
                            // A new confirmation is built only when none is showing, so repeated
                            // taps don't stack dialogs. confirmDialog is shared by the follow,
                            // message and avatar paths, and the newest one replaces the field.
                            if (confirmDialog == null || !confirmDialog.isShowing()) {
                                confirmDialog = new CheckAnonymousActionDialog(getContext());
                                confirmDialog.setCancelButton("取消", v -> confirmDialog.dismiss());
                                // The confirm callback runs the follow and tracking. It does not
                                // itself dismiss the confirmation or this dialog.
                                confirmDialog.setConfirmButton("确认", v -> {
                                    if (actionListener != null && !TextUtils.isEmpty(userNickName) && !TextUtils.equals(userId, UserAccountProvider.getInstance().getUserId())) {
                                        actionListener.followUser(userId, userNickName);
                                    }
                                    EventTracker.track("聊天室页面", "", "点击个人资料弹窗内部按钮", "关注");
                                });
                                confirmDialog.show();
                            }
                        }
                    }

                    return;
                }

                // Outside a chat room, following needs no anonymity check and no confirmation.
                if (actionListener != null && !TextUtils.isEmpty(userNickName) && !TextUtils.equals(userId, UserAccountProvider.getInstance().getUserId())) {
                    actionListener.followUser(userId, userNickName);
                }
                EventTracker.track("聊天室页面", "", "点击个人资料弹窗内部按钮", "关注");
                break;
            case R.id.msgBtn:

                // Outside a chat room, or when confirmation can be skipped, the message opens at
                // once. The current user's own id is skipped, and tracking fires in both cases.
                if (!ChatRoomPrefs.isInChatRoom() || ChatRoomPrefs.canActWithoutConfirm()) {
                    if (!TextUtils.equals(userId, UserAccountProvider.getInstance().getUserId())) {
                        // The nickname and avatar are saved and EventChatNeedGetMemberInfo is
                        // posted before ChatMessageDialog is created with only the user id.
                        UserInfoManager.getInstance().saveUserInfo(userId, userNickName, headImg);
                        EventBus.getDefault().post(new EventChatNeedGetMemberInfo(userId));
                        // Without an attached activity there is no fragment manager. In that case
                        // the message dialog is skipped, although the info has already been saved
                        // and the event posted.
                        if (getActivity() != null)
                            new ChatMessageDialog(userId).show(getActivity().getSupportFragmentManager(), "MessageDetailDialog");
                    }
                    EventTracker.track("聊天室页面", "", "点击个人资料弹窗内部按钮", "聊天");
                    return;
                }

                // Reached only inside a chat room while confirmation is required. Because
                // canActWithoutConfirm was false at the check above, the next condition passes
                // only for the current user's own id, and that case then does nothing.
                boolean isAnonymous = ChatRoomManager.getInstance().isAnonymous(userId, anonymousId);
                if (!isAnonymous) {

                    if (ChatRoomPrefs.canActWithoutConfirm() || TextUtils.equals(userId, UserAccountProvider.getInstance().getUserId())) {
                        if (!TextUtils.equals(userId, UserAccountProvider.getInstance().getUserId())) {
                            UserInfoManager.getInstance().saveUserInfo(userId, userNickName, headImg);
                            EventBus.getDefault().post(new EventChatNeedGetMemberInfo(userId));
                            if (getActivity() != null)
                                new ChatMessageDialog(userId).show(getActivity().getSupportFragmentManager(), "MessageDetailDialog");
                        }
                    } else {
                        if (confirmDialog == null || !confirmDialog.isShowing()) {
                            confirmDialog = new CheckAnonymousActionDialog(getContext());
                            confirmDialog.setCancelButton("取消", v -> confirmDialog.dismiss());
                            confirmDialog.setConfirmButton("确认", v -> {
                                if (!TextUtils.equals(userId, UserAccountProvider.getInstance().getUserId())) {
                                    UserInfoManager.getInstance().saveUserInfo(userId, userNickName, headImg);
                                    EventBus.getDefault().post(new EventChatNeedGetMemberInfo(userId));
                                    if (getActivity() != null)
                                        new ChatMessageDialog(userId).show(getActivity().getSupportFragmentManager(), "MessageDetailDialog");
                                }
                            });
                            confirmDialog.show();
                            // Here tracking fires when the confirmation is shown, before the user
                            // chooses. The follow path instead tracks on confirm.
                            EventTracker.track("聊天室页面", "", "点击个人资料弹窗内部按钮", "聊天");
                        }
                    }
                }


                break;
            case R.id.reference:
                // Tracking comes first, so it is sent even when no listener is set and nothing
                // else happens.
                EventTracker.track("聊天室页面", "", "点击个人资料弹窗内部按钮", "@TA");
                if (actionListener != null) {
                    // The dialog is dismissed before mentionUser is called. With no listener, the
                    // dialog stays open.
                    dismiss();
                    actionListener.mentionUser(userId, userNickName);
                }
                break;
            // The 'other' view only closes the dialog.
            case R.id.other:
                dismiss();
                break;
            case R.id.sendBtn:
                // Inside a chat room, an empty anonymousId in the response is treated as the user
                // having left the room. A toast is shown and the dialog closes.
                if (ChatRoomPrefs.isInChatRoom() && !hasAnonymousId) {
                    //toast
                    ToastUtil.show("当前用户已离开聊天室");
                    dismiss();
                    return;
                }
                // With no listener or an empty nickname, nothing is rewarded and the dialog stays
                // open, but the tracking below still fires.
                if (actionListener != null && !TextUtils.isEmpty(userNickName)) {
                    actionListener.rewardUser(userId, userNickName);
                    dismiss();
                }
                EventTracker.track("聊天室页面", "", "点击个人资料弹窗内部按钮", "打赏");
                break;
            default:
                break;
        }
    }

    /**
     * Holds the Reward_control argument. Only "1", which is also the default when the argument is
     * absent, shows the reward button.
     */
    private String rewardControl;
    /**
     * Package-private and shared by every confirmation path. It is reassigned each time a new
     * confirmation is built.
     */
    CheckAnonymousActionDialog confirmDialog;

    @Bind(R.id.sendBtn)
    TextView mSendBtn;
    @Bind(R.id.iv_blur)
    ImageView mIvBlur;
    @Bind(R.id.v_loading)
    View mVLoading;
    @Bind(R.id.v_space)
    View mSpace;
    @Bind(R.id.msgBtn)
    TextView msgBtn;
    @Bind(R.id.reference)
    TextView mRefrerence;

    /**
     * Without arguments the dialog dismisses and returns before any field is read or any request
     * starts.
     */
    @Override
    protected void initData() {
        if (getArguments() == null) {
            dismiss();
            return;
        }
        userNickName = getArguments().getString("userNickName");
        userId = getArguments().getString("userId");
        anonymousId = getArguments().getString("USER_ANONYMOUS_ID");
        rewardControl = getArguments().getString("Reward_control", "1");
        // For example, Reward_control absent or "1" shows sendBtn and its spacer. "0" or any other
        // value removes both from layout.
        if ("1".equals(rewardControl)) {
            mSpace.setVisibility(View.VISIBLE);
            mSendBtn.setVisibility(View.VISIBLE);
        } else {
            mSpace.setVisibility(View.GONE);
            mSendBtn.setVisibility(View.GONE);
        }
        // canViewProfile is evaluated once here. A hidden profile shows the blur image and removes
        // the message and follow buttons, while the mention button stays visible either way.
        if (!canViewProfile()) {
            mIvBlur.setVisibility(View.VISIBLE);
            msgBtn.setVisibility(View.GONE);
            attentionBtn.setVisibility(View.GONE);
            Glide.with(this).load(R.mipmap.ic_profile_dialog_blur).into(mIvBlur);
        } else {
            mIvBlur.setVisibility(View.GONE);
            msgBtn.setVisibility(View.VISIBLE);
            attentionBtn.setVisibility(View.VISIBLE);
        }
        mRefrerence.setVisibility(View.VISIBLE);
        // The profile is fetched and filled even when canViewProfile is false.
        loadChatInfo();
    }

    /**
     * Set by the caller through setActionListener. While null, follow, mention and reward skip
     * their callback, though their tracking still fires.
     */
    private ProfileActionListener actionListener;


    /**
     * Every outcome hides the loading view. Only success fills the profile; an API error toasts
     * the server message and a network error shows nothing.
     */
    private void loadChatInfo() {
        ApiObserver observer = new ApiObserver<RespChatInfo>() {
            @Override
            public void onSuccess(RespChatInfo info) {
                mVLoading.setVisibility(View.GONE);
                showProfile(info);
            }

            @Override
            public void onApiError(int code, String msg, Object data) {
                mVLoading.setVisibility(View.GONE);
                ToastUtil.show(msg);
            }

            @Override
            public void onNetError(String msg) {
                mVLoading.setVisibility(View.GONE);
            }
        };

        // AutoDispose ties the subscription to this dialog's lifecycle and disposes it at the
        // matching end event, so no callback runs after that point.
        RoomApi.getChatInfo(userId).compose(RxTransformers.ioToMain())
                // 被观察者中引入生命周期
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle())))
                .subscribe(observer);
    }

    /**
     * EventBus registration happens here, so follow-state and close events reach the dialog only
     * after a successful load.
     */
    private void showProfile(RespChatInfo o) {
        EventBus.getDefault().register(this);
        userNickName = o.nickName;
        headImg = o.headImg;

        // An empty anonymousId in the response keeps the field's previous value but clears
        // hasAnonymousId.
        if (!TextUtils.isEmpty(o.anonymousId)) {
            anonymousId = o.anonymousId;
            hasAnonymousId = true;
        } else {
            hasAnonymousId = false;
        }

        //头像
        if (ChatRoomManager.getInstance().isAnonymous(userId, anonymousId)) {
            // An anonymous user shows the anonymous avatar, blurred. Both branches request the 200
            // image size.
            Glide.with(avatar).load(ImageUrlUtils.getSizedUrl(o.anonymousHeadImg, ImageSize.SIZE_200)).transform(new jp.wasabeef.glide.transformations.BlurTransformation(4, 3)).into(avatar);
        } else {
            Glide.with(avatar).load(ImageUrlUtils.getSizedUrl(o.headImg, ImageSize.SIZE_200)).into(avatar);
        }

        // The clickable argument defaults to true. Passing false leaves the avatar without a click
        // listener.
        if (getArguments().getBoolean("clickable", true)) {
            //头像点击事件
            avatar.setOnClickListener(view -> {
                // Viewability is checked again at click time against the current member cache.
                // When it fails, the click does nothing.
                if (canViewProfile()) {
                    if (ChatRoomPrefs.isInChatRoom()) {
                        boolean isAnonymous = ChatRoomManager.getInstance().isAnonymous(userId, anonymousId);
                        if (!isAnonymous) {
                            if (ChatRoomPrefs.canActWithoutConfirm() || TextUtils.equals(userId, UserAccountProvider.getInstance().getUserId())) {
                                EventTracker.track("聊天室页面", "", "点击个人资料弹窗内部按钮", "头像");
                                dismiss();
                                ChatRoomJoinHelper.openUserPage(getContext(), o.userId);
                            } else {
                                // Uses the same confirmation guard as onViewClicked. The page
                                // opened is o.userId from the response, not the userId field.
                                if (confirmDialog == null || !confirmDialog.isShowing()) {
                                    confirmDialog = new CheckAnonymousActionDialog(getContext());
                                    confirmDialog.setCancelButton("取消", v -> confirmDialog.dismiss());
                                    confirmDialog.setConfirmButton("确认", v -> {
                                        EventTracker.track("聊天室页面", "", "点击个人资料弹窗内部按钮", "头像");
                                        dismiss();
                                        ChatRoomJoinHelper.openUserPage(getContext(), o.userId);
                                    });
                                    confirmDialog.show();
                                }
                            }
                            return;
                        }

                    }
                    // Outside a chat room, the user page opens with no confirmation.
                    EventTracker.track("聊天室页面", "", "点击个人资料弹窗内部按钮", "头像");
                    dismiss();
                    ChatRoomJoinHelper.openUserPage(getContext(), o.userId);
                }

            });
        }

        //昵称
        nick.setText(o.nickName);
        //性别和年龄
        sexAndAge.setSexAndAge(o.sex, o.age);
        //悦id
        personIdView.setIdentity(o.identityId, o.idNoLevel, R.color.item_describe_text_color);

        //认证
        attestationLay.setVisibility(TextUtils.equals(o.isVeritified, "1") ? View.VISIBLE : View.INVISIBLE);
        //位置
        if (TextUtils.isEmpty(o.city)) {
            locationIv.setVisibility(View.GONE);
            locationTv.setVisibility(View.GONE);
        } else {
            locationIv.setVisibility(View.VISIBLE);
            locationTv.setVisibility(View.VISIBLE);
            locationTv.setText(o.city);
        }

        // The description is always shown. When isDefault is "1", descr is used if non-empty and
        // descrEx otherwise; any other value always shows descrEx.
        descTv.setVisibility(View.VISIBLE);
        if (!TextUtils.equals("1", o.isDefault)) {
            descTv.setText(o.descrEx);
        } else {
            if (!TextUtils.isEmpty(o.descr)) {
                descTv.setText(o.descr);
            } else {
                descTv.setText(o.descrEx);
            }
        }
        // A profile-view event is tracked with descrEx, the user id and the current room id on
        // every successful load.
        EventTracker.track("聊天室页面", "", "浏览个人资料弹窗", o.descrEx, o.userId, ChatRoomPrefs.getRoomId(), "int");
        //关注/粉丝/收到的打赏进度
        //1.关注
        attentionTv.setText(o.attentionCount);
        fansTv.setText(o.fansCount);
        giftLeftTv.setText(String.valueOf(o.giftHaveNum));
        giftRightTv.setText(String.valueOf(o.giftAllNum));
        //设置已获得/总数进度条长度
        expBgView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs after layout so expBgView has its real width instead of 0.
                int progressBgWidth = expBgView.getWidth();
                // The width is the background width scaled by giftHaveNum / giftAllNum in float,
                // e.g. 300 px with 5 of 20 gives 75 px.
                int progressWidth = (int) (progressBgWidth * ((float) o.giftHaveNum / o.giftAllNum));
                // The bar has a 3 dp minimum. With giftAllNum and giftHaveNum both 0 the ratio is
                // NaN, which casts to 0 and is raised to this minimum.
                if (progressWidth < BadgeUtils.dpToPx(getContext(), 3)) {
                    progressWidth = BadgeUtils.dpToPx(getContext(), 3);
                }
                ViewGroup.LayoutParams params = expView.getLayoutParams();
                params.width = progressWidth;
                expView.setLayoutParams(params);
                // The listener removes itself, so the width is fixed from this first layout pass.
                expBgView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        //是否已关注
        if (TextUtils.equals(o.isAttention, "1")) {
            // "1" shows the followed label and disables the button. Any other value shows the
            // follow label and enables it again.
            attentionBtn.setText("已关注");
            attentionBtn.setEnabled(false);
        } else {
            attentionBtn.setText("+ 关注");
            attentionBtn.setEnabled(true);
        }

        // Set by any of the four badge kinds. With none, the badge row is made invisible but still
        // takes its space.
        boolean hasBadge = false; //用于判断徽章组件是否显示

        //用户是否有会员
        if (TextUtils.equals("1", o.isUserMember) || TextUtils.equals("2", o.isUserMember)) {
            // isUserMember "1" and "2" select the normal and year icon sets. Each set has an
            // expired icon used when memberIsExpire is "1", and the grade text is shown for both.
            hasBadge = true;
            memberLay.setVisibility(View.VISIBLE);
            if (TextUtils.equals("1", o.isUserMember)) {
                //普通会员
                if (TextUtils.equals("1", o.memberIsExpire)) {
                    memberIv.setImageResource(R.mipmap.icon_profile_member_normal_expire);
                } else {
                    memberIv.setImageResource(R.mipmap.icon_profile_member_normal);
                }
                memberNumTv.setText(o.grade);
            } else if (TextUtils.equals("2", o.isUserMember)) {
                //年度会员
                if (TextUtils.equals("1", o.memberIsExpire)) {
                    memberIv.setImageResource(R.mipmap.icon_profile_member_year_expire);
                } else {
                    memberIv.setImageResource(R.mipmap.icon_profile_member_year);
                }
                memberNumTv.setText(o.grade);
            }
        }

        //VIP等级大于0级，显示
        if (o.costLevel > 0) {
            hasBadge = true;
            vipLay.setVisibility(View.VISIBLE);
            // Levels above 1000 use the disabled icon with 1000 subtracted, e.g. 1005 loads
            // icon_vip_badge_disable_5 and shows 5. Levels 1 to 1000 use the normal icon.
            if (o.costLevel > 1000) {
                int level = o.costLevel - 1000;
                vipIv.setImageDrawable(BadgeUtils.getDrawableByName(getContext(), "icon_vip_badge_disable_%s", level));
                vipNumTv.setText(String.valueOf(level));
            } else {
                vipIv.setImageDrawable(BadgeUtils.getDrawableByName(getContext(), "icon_vip_badge_%s", o.costLevel));
                vipNumTv.setText(String.valueOf(o.costLevel));
            }
        }

        //显示爵位徽章
        String badge = "ic_nobility_badge_%s";
        Drawable drawable;
        // drawable is assigned inside the condition. Zero or expired ids are skipped before the
        // lookup, and a missing resource just leaves the nobility badge unshown.
        if (o.jueweiId > 0 && !TextUtils.equals("1", o.jueweiIsExpire) && (drawable = BadgeUtils.getDrawableByName(getContext(), badge, o.jueweiId)) != null) {
            hasBadge = true;
            nobilityLay.setVisibility(View.VISIBLE);
            nobilityIv.setImageDrawable(drawable);
            nobilityTv.setText(ImageUrlUtils.getNobilityName(o.jueweiId));
        }

        //显示主播等级
        if (o.anchorLevel > 0 && (drawable = BadgeUtils.getDrawableByName(getContext(), "ic_chat_level_badge_%s", o.anchorLevel)) != null) {
            // Needs a positive level and an existing drawable, e.g. level 3 looks up
            // ic_chat_level_badge_3.
            hasBadge = true;
            anchorLay.setVisibility(View.VISIBLE);
            anchorIv.setImageDrawable(drawable);
            anchorNumTv.setText(String.valueOf(o.anchorLevel));
        }

        //有任一徽章时显示徽章组件
        badgeLay.setVisibility(hasBadge ? View.VISIBLE : View.INVISIBLE);
    }

    /*
     * 聊天室中匿名或不在房间的用户不可查看资料
     * */
    public boolean canViewProfile() {
        // Outside a chat room any profile is viewable. Inside one, the user must be cached as a
        // member of the current room and not anonymous, so an uncached user counts as not
        // viewable.
        boolean can = true;
        if (ChatRoomPrefs.isInChatRoom()) {
            ChatRoomMember member = ChatRoomMemberCache.getInstance().getMember(ChatRoomPrefs.getRoomId(), userId);

            if (member != null) {
                // The anonymous id is read from the cached member's extension, not from the
                // anonymousId field.
                String anonymousId = (String) member.getExtension().get("anonymousId");
                boolean isAnonymous = ChatRoomManager.getInstance().isAnonymous(userId, anonymousId);
                can = !isAnonymous;
            } else {
                can = false;
            }
        }

        return can;
    }

    /**
     * Uses the same "1" mapping as showProfile and ignores a null event.
     */
    @Subscribe
    public void onEventMainThread(EventAttentionState attentionState) {
        if (attentionState != null) {
            if (TextUtils.equals(attentionState.isAttention, "1")) {
                attentionBtn.setText("已关注");
                attentionBtn.setEnabled(false);
            } else {
                attentionBtn.setText("+ 关注");
                attentionBtn.setEnabled(true);
            }
        }
    }

    /**
     * Any EventCloseProfile received after registration closes this dialog.
     */
    @Subscribe
    public void onEventMainThread(EventCloseProfile eventCloseProfile) {
        dismiss();
    }

    public void setActionListener(ProfileActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Actions the caller performs; each gets userId and the nickname current at click time.
     */
    public interface ProfileActionListener {
        void mentionUser(String userId, String userNickName);

        void followUser(String userId, String userNickName);

        /**
         * Only called after the left-room check passes and with a non-empty nickname. The dialog
         * dismisses right after the call.
         */
        void rewardUser(String userId, String userNickName);

    }
}
