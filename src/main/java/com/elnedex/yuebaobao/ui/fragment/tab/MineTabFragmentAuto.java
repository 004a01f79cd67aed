/*
 * Shows the signed-in user's own profile tab: nickname, avatar and its dress, identity, the
 * friend, look-me and dynamic counts, and a set of menu lines that carry red dots. initView binds
 * the views, registers with EventBus, creates a MinePresenter attached through the MineView
 * contract and paints from the cached AppConfig init data. The presenter then calls back
 * onAppInitLoaded, onUserDataLoaded and onMemberLoaded. Bus events update the nickname, avatar,
 * stored account and badge flags. Badge state lives in the RedDotManager singleton and account
 * data in UserAccountProvider; the fragment only copies them into views. onDestroyView must undo
 * initView's registration and binding.
 */
package com.elnedex.yuebaobao.ui.fragment.tab;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnedex.pay.R;
import com.bumptech.glide.Glide;
import com.elnedex.yuebaobao.data.api.EventTracker;
import com.elnedex.yuebaobao.app.AppConfig;
import com.elnedex.yuebaobao.common.image.ImageSize;
import com.elnedex.yuebaobao.common.session.ChatRoomPrefs;
import com.elnedex.yuebaobao.common.account.UserAccountProvider;
import com.elnedex.yuebaobao.db.entity.UserAccountEntity;
import com.elnedex.yuebaobao.eventbus.EventLongClick;
import com.elnedex.yuebaobao.eventbus.EventLookMeSuccess;
import com.elnedex.yuebaobao.eventbus.EventMemberPaySuccess;
import com.elnedex.yuebaobao.eventbus.EventModifyProfile;
import com.elnedex.yuebaobao.eventbus.EventSystemNoticeMsg;
import com.elnedex.yuebaobao.eventbus.EventVoucher;
import com.elnedex.yuebaobao.image.ImageOptions;
import com.elnedex.yuebaobao.manager.user.UserInfoManager;
import com.elnedex.yuebaobao.model.SystemNoticeMsgEntity;
import com.elnedex.yuebaobao.navigation.ChatRoomJoinHelper;
import com.elnedex.yuebaobao.net.bean.resp.RespAppInit;
import com.elnedex.yuebaobao.net.bean.resp.RespMember;
import com.elnedex.yuebaobao.presenter.MinePresenter;
import com.elnedex.yuebaobao.presenter.view.MineView;
import com.elnedex.yuebaobao.ui.fragment.base.BaseFragment;
import com.elnedex.yuebaobao.ui.view.AvatarView;
import com.elnedex.yuebaobao.ui.view.Disposer;
import com.elnedex.yuebaobao.ui.view.PersonIdView;
import com.elnedex.yuebaobao.ui.view.SystemBarPlaceHolder;
import com.elnedex.yuebaobao.ui.widget.MenuLineView;
import com.elnedex.yuebaobao.ui.widget.dialog.BrowsingHistoryDialog;
import com.elnedex.yuebaobao.util.ActionRouter;
import com.elnedex.yuebaobao.util.BadgeUtils;
import com.elnedex.yuebaobao.util.ImageUrlUtils;
import com.elnedex.yuebaobao.util.RedDotManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineTabFragmentAuto extends BaseFragment implements MineView {

    @Bind(com.elnedex.ybb.R.id.tv_nick)
    TextView tvNick;
    /**
     * Unlike the other ids, this one comes from the com.elnedex.pay R class imported above.
     */
    @Bind(R.id.avatar)
    AvatarView avatar;
    @Bind(com.elnedex.ybb.R.id.personidView)
    PersonIdView personidView;
    @Bind(com.elnedex.ybb.R.id.tv_friends_count)
    TextView tvFriendsCount;
    @Bind(com.elnedex.ybb.R.id.tv_friends_text)
    TextView tvFriendsText;
    @Bind(com.elnedex.ybb.R.id.v_divider_1)
    View vDivider1;
    @Bind(com.elnedex.ybb.R.id.tv_look_me_count)
    TextView tvLookMeCount;
    @Bind(com.elnedex.ybb.R.id.v_divider_2)
    View vDivider2;
    @Bind(com.elnedex.ybb.R.id.tv_dynamic_count)
    TextView tvDynamicCount;
    @Bind(com.elnedex.ybb.R.id.cl_friends)
    ConstraintLayout clFriends;
    @Bind(com.elnedex.ybb.R.id.cl_root)
    ConstraintLayout clRoot;
    @Bind(com.elnedex.ybb.R.id.iv_settings)
    MenuLineView ivSettings;
    /**
     * Created in initView, and created again by loadData if it is still null. onLazyLoad and the
     * look-me click use it without a null check, so they rely on one of those having run.
     */
    private MinePresenter presenter;

    @Bind(com.elnedex.ybb.R.id.v_system_holder)
    SystemBarPlaceHolder systemBarPlaceHolder;

    @Bind(com.elnedex.ybb.R.id.v_tab_1)
    MenuLineView rechargeMenu;
    @Bind(com.elnedex.ybb.R.id.v_tab_2)
    MenuLineView incomeMenu;
    @Bind(com.elnedex.ybb.R.id.v_tab_3)
    MenuLineView taskMenu;
    @Bind(com.elnedex.ybb.R.id.v_tab_4)
    MenuLineView memberMenu;

    @Bind(com.elnedex.ybb.R.id.v_backpack)
    MenuLineView pagMenu;


    @Bind(com.elnedex.ybb.R.id.v_vip_level)
    MenuLineView vVipLevel;


    /**
     * Set by the close-tip click. It keeps the bind-phone tip hidden for the rest of this fragment
     * instance, even while the phone is still unbound.
     */
    private boolean bindPhoneClosed = false;

    /**
     * Disposed in onDestroyView when it is non-null.
     */
    private Disposer disposer;

    /**
     * Follows onSupportVisible and onSupportInvisible. It is passed to showDress so the dress is
     * shown knowing whether the tab is on screen.
     */
    private boolean visible;

    /**
     * Clears the account cache, then reapplies the cached init data. It is called from initView,
     * onAppInitLoaded and onUserDataLoaded.
     */
    private void refreshPage() {
        clearUserCache();
        applyAppInit(AppConfig.getAppInit());
    }

    private void clearUserCache() {
        UserAccountProvider.getInstance().clearCache();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        visible = false;
        // Stops the avatar dress animation while the tab is off screen.
        onAvatarHidden();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Each time the tab is shown, it logs a view event, restarts the dress animation and
        // reloads through loadData.
        EventTracker.track("我的页面", null, "浏览", "");
        visible = true;
        onAvatarShown();
        loadData();
    }

    private void onAvatarHidden() {
        if (avatar != null) {
            avatar.stopDressAnimation();
        }
    }

    private void onAvatarShown() {
        if (avatar != null) {
            avatar.startDressAnimation();
        }
    }

    /**
     * Each badge method reads a flag from RedDotManager and pushes it to its menu line. Changing a
     * flag does not change the dot on screen until the matching refresh method runs.
     */
    private void refreshBackpackBadge() {
        pagMenu.setRedDotVisible(RedDotManager.getInstance().isBackpackDotShown());
    }

    private void refreshTaskBadge() {
        taskMenu.setRedDotVisible(RedDotManager.getInstance().isTaskDotShown());
    }

    private void refreshIncomeBadge() {
        incomeMenu.setRedDotVisible(RedDotManager.getInstance().isIncomeDotShown());
    }

    private void refreshAllBadges() {

        refreshCounts();
        refreshAvatarBadge();
        refreshVipBadge();

        refreshIncomeBadge();

        refreshTaskBadge();

        refreshBackpackBadge();

    }

    @Subscribe
    public void onEventMainThread(EventLongClick msg) {

    }

    @Subscribe
    public void onEventMainThread(EventLookMeSuccess msg) {

    }

    @Subscribe
    public void onEventMainThread(EventMemberPaySuccess msg) {

    }

    /**
     * Reloads the avatar from the stored account. A voucher count of 0 clears the VIP dot flag and
     * repaints it. A count of 3 leaves the flag as it was.
     */
    private void refreshUserSession() {
        loadAvatar(UserAccountProvider.getInstance().getHeadImg());
        if (UserAccountProvider.getInstance().getVoucherCount() == 0) {
            RedDotManager.getInstance().setVipDotShown(false);
            refreshVipBadge();
        }
    }

    private void applyAppInit(RespAppInit appInit) {

        if (appInit != null) {
            RespAppInit.LineConfig dailyTask = appInit.sysDailyTaskEx;
            if (dailyTask != null) {
                // The task badge is refreshed only when taskDayRedDot is anything other than "1",
                // null included.
                if (!TextUtils.equals(dailyTask.taskDayRedDot, "1")) {
                    refreshTaskBadge();
                }
            }

            String dynamicNum = appInit.dynamicNum;
            // An empty dynamicNum keeps whatever count text was shown before.
            if (!TextUtils.isEmpty(dynamicNum)) {
                tvDynamicCount.setText(dynamicNum);
            }
            refreshBackpackBadge();
        }
        // The backpack badge is refreshed even when appInit is null.
        refreshBackpackBadge();
    }

    private void updateFriendCount(RespAppInit appInit) {
        if (appInit != null) {
            // friendCount is set as text directly, with no empty check.
            tvFriendsCount.setText(appInit.friendCount);
        }
    }

    private void updateAvatarDress(RespAppInit appInit) {
        // A dress is shown if either the id or the image url is non-empty. A null appInit, or both
        // fields empty, hides it.
        if (appInit != null && ((!TextUtils.isEmpty(appInit.dressId)) || !TextUtils.isEmpty(appInit.headDressImgUrl))) {
            avatar.showDress(appInit.dressId, appInit.headDressImgUrl, visible);
        } else {
            avatar.hideDress();
        }
    }

    private void loadAvatar(String avatarUrl) {
        // The URL is rewritten to the 300 size first. Glide.with(this) ties the request to this
        // fragment's lifecycle, and the image goes into the AvatarView's inner image view.
        Glide.with(this).load(ImageUrlUtils.getSizedUrl(avatarUrl, ImageSize.SIZE_300)).apply(ImageOptions.avatarOptions()).into(avatar.avatar);
    }

    /**
     * The tip shows only when the flag is not "1" and the user has not closed it. For example, "0"
     * or null with bindPhoneClosed false shows it; "1" hides it whatever the flag is.
     */
    private void updateBindPhoneTip(String isPhoneBinded) {
        if (TextUtils.equals(isPhoneBinded, "1")) {
            setBindPhoneTipVisible(false);
        } else if (bindPhoneClosed) {
            setBindPhoneTipVisible(false);
        } else {
            setBindPhoneTipVisible(true);
        }
    }

    @Override
    protected void onLazyLoad() {
        // Depends on initView having already created the presenter.
        presenter.init();
    }

    public void loadData() {

        // initView has made the presenter, so this refreshes the badges and session too; without a
        // presenter, a new one only refreshes.
        if (presenter != null) {
            presenter.refresh();
            refreshAllBadges();
            refreshUserSession();
            return;
        }
        // A presenter is created here only when loadData runs before initView has made one.
        presenter = new MinePresenter();
        presenter.attachView(this);
        presenter.refresh();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        // Inflated with no parent, and so without any root layout params.
        return inflater.inflate(com.elnedex.ybb.R.layout.fragment_tab_me, null);
    }

    @Override
    protected void initView(View view) {
        // Binding must come first because every later step here reads the bound fields.
        ButterKnife.bind(this, view);
        systemBarPlaceHolder.applyStatusBarHeight();
        // Registered here and unregistered in onDestroyView, so bus events reach the fragment only
        // while its views are bound.
        EventBus.getDefault().register(this);
        presenter = new MinePresenter();
        presenter.attachView(this);
        initViews();
        refreshPage();
        // Feeding the cached init data through the same callback the presenter uses shows the last
        // known values before the presenter delivers fresh ones.
        if (AppConfig.getAppInit() != null) {
            onAppInitLoaded(AppConfig.getAppInit());
        }
        refreshAllBadges();
        avatar.setBorderColor(ContextCompat.getColor(getActivity(), com.elnedex.ybb.R.color.mine_avatar_border));
        // The 3 dp border width is converted to pixels for this device.
        avatar.setBorderWidth(BadgeUtils.dpToPx(getActivity(), 3));
    }

    @Override
    public Context getHostContext() {
        // Gives the presenter the host activity as its context, which the navigation helpers also
        // receive through getHostContext.
        return getActivity();
    }

    @Override
    public Lifecycle getLifecycleProvider() {
        // Gives the presenter this fragment's lifecycle.
        return getLifecycle();
    }


    private void bindUserInfo(UserAccountEntity u) {
        tvNick.setText(u.getNickName());
        // setFrom(0) is called before setIdentity, and the identity is drawn in white.
        personidView.setFrom(0);
        personidView.setIdentity(u.getIdentityId(), u.getIdNoLevel(), R.color.white);
        loadAvatar(u.getHeadImg());
        updateBindPhoneTip(u.getIsBandPhone());
    }

    @Override
    public void onAppInitLoaded(RespAppInit respAppInit) {

        // totalCount is read before the null check below.
        tvLookMeCount.setText(String.valueOf(respAppInit.totalCount));

        updateAvatarDress(respAppInit);
        updateFriendCount(respAppInit);

        // refreshPage reads AppConfig.getAppInit() again instead of using this argument.
        refreshPage();

        if (respAppInit != null) {
            // A null footPrintNum is stored as 0. Both branches store the count.
            if (respAppInit.footPrintNum != null && respAppInit.footPrintNum > 0) {
                RedDotManager.getInstance().setFootPrintCount(respAppInit.footPrintNum);
            } else {

                RedDotManager.getInstance().setFootPrintCount(respAppInit.footPrintNum == null ? 0 : respAppInit.footPrintNum);
            }
        }
    }

    @Override
    public void onMemberLoaded(RespMember item) {
        // Reached after the look-me click called requestMember. A trial value of "1" opens look-me
        // directly and resets the footprint count, as a qualifying member's click does; any other
        // value shows the browsing-history dialog.
        if ("1".equals(item.isTrial)) {
            EventTracker.track("我的页面", null, "点击", "谁看过我");
            ChatRoomJoinHelper.openLookMe(getHostContext());
            RedDotManager.getInstance().setFootPrintCount(0);
        } else {
            new BrowsingHistoryDialog().show(getActivity().getSupportFragmentManager(), "BrowsingHistoryDialog");
        }
    }

    @Override
    public void onUserDataLoaded(Object o) {
        // Only a UserAccountEntity is bound; any other object, or null, is ignored.
        if (o != null && o instanceof UserAccountEntity) {
            bindUserInfo(((UserAccountEntity) o));
            refreshPage();
            refreshUserDetail();
        }
    }

    @Subscribe
    public void onEventMainThread(EventModifyProfile msg) {
        // For a header change, the avatar reloads unless the status is "2" or "3". For a nickname
        // change, the text updates unless the status is "2". Both cases ask UserInfoManager to
        // refresh either way.
        switch (msg.type) {
            case HEADER:
                if (!TextUtils.equals(msg.state.modifyHeadImgStatus, "2") && !TextUtils.equals(msg.state.modifyHeadImgStatus, "3")) {
                    loadAvatar(msg.state.headImg);
                }
                UserInfoManager.getInstance().refresh();
                break;
            case NICK:
                if (!TextUtils.equals(msg.state.modifyNickNameStatus, "2")) {
                    tvNick.setText(msg.content);
                }
                UserInfoManager.getInstance().refresh();
                break;
            default:
                break;
        }

    }

    @Subscribe
    public void onEventMainThread(EventSystemNoticeMsg msg) {
        // msgType is compared in order and only the first matching branch runs. Each badge branch
        // sets the RedDotManager flag before repainting, because the refresh reads that flag.
        if (TextUtils.equals(msg.msgType, "101")) {
            RedDotManager.getInstance().setBackpackDotShown(true);
            refreshBackpackBadge();
        } else if (TextUtils.equals(msg.msgType, "8")) {
            RedDotManager.getInstance().setVipDotShown(true);
            refreshVipBadge();
        } else if (TextUtils.equals(msg.msgType, "40")) {
            RedDotManager.getInstance().setIncomeDotShown(true);
            refreshIncomeBadge();
        } else if (TextUtils.equals(msg.msgType, "30")) {
            SystemNoticeMsgEntity entity = msg.msgEntity;
            if (entity != null) {
                if (!TextUtils.isEmpty(entity.modifyNickNameStatus)) {
                    String nickName = null;
                    // Status "1" takes the new nickname and "2" the old one. Any other non-empty
                    // status leaves nickName null, so nothing is saved.
                    if (TextUtils.equals(entity.modifyNickNameStatus, "1")) {
                        nickName = entity.modifyNickName;
                        tvNick.setText(nickName);
                        UserInfoManager.getInstance().refresh();
                    } else if (TextUtils.equals(entity.modifyNickNameStatus, "2")) {
                        nickName = entity.oldNickName;
                        tvNick.setText(nickName);
                    }
                    if (!TextUtils.isEmpty(nickName)) {
                        UserAccountProvider.getInstance().setNickName(nickName, true);
                        UserInfoManager.getInstance().refresh();
                    }

                }
                if (!TextUtils.isEmpty(entity.modifyHeadImgStatus)) {
                    if (TextUtils.equals(entity.modifyHeadImgStatus, "1")) {
                        // Status "1" saves the new head image and loads it. Status "1" or "2" sets
                        // the head-image dot, and the badge repaints only when setHeadImgDotShown
                        // returns true.
                        UserAccountProvider.getInstance().setHeadImg(entity.modifyHeadImg, true);
                        loadAvatar(entity.modifyHeadImg);
                        UserInfoManager.getInstance().refresh();
                    }
                    if (TextUtils.equals(msg.msgEntity.modifyHeadImgStatus, "1") || TextUtils.equals(msg.msgEntity.modifyHeadImgStatus, "2")) {
                        if (RedDotManager.getInstance().setHeadImgDotShown(true)) {
                            refreshAvatarBadge();
                        }
                    }
                }
                if (!TextUtils.isEmpty(entity.modifyDescrStatus)) {
                    // Statuses "1" and "2" take modifyDescr; any other non-empty status takes
                    // oldDescr. The stored account is then fetched, updated and saved back, and no
                    // view here changes.
                    String content = "";
                    if (TextUtils.equals(entity.modifyDescrStatus, "2")) {
                        content = entity.modifyDescr;
                    } else if (TextUtils.equals(entity.modifyDescrStatus, "1")) {
                        content = entity.modifyDescr;
                    } else {
                        content = entity.oldDescr;
                    }

                    UserAccountEntity userAccountEntity = UserAccountProvider.getInstance().getUserAccount();
                    userAccountEntity.setDescr(content);
                    UserAccountProvider.getInstance().saveUserAccount(userAccountEntity);
                }

            }
        } else if (TextUtils.equals(msg.msgType, "101")) {
            if (RedDotManager.getInstance().setBackpackDotShown(true)) {
                refreshAvatarBadge();
            }
        } else if (TextUtils.equals(msg.msgType, "36")) {
            // Only a newState of "2" sets the state dot, and the badge repaints only when the
            // setter returns true.
            if (TextUtils.equals(msg.msgEntity.newState, "2")) {
                if (RedDotManager.getInstance().setStateDotShown(true)) {
                    refreshAvatarBadge();
                }
            }
        } else if (TextUtils.equals(msg.msgType, "48")) {
            // Reapplies the dress from the cached init data rather than from this message.
            updateAvatarDress(AppConfig.getAppInit());
        }
    }

    @Subscribe
    public void onEventMainThread(EventVoucher msg) {
        // Reloads the avatar and clears the VIP dot when no vouchers remain.
        refreshUserSession();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops bus events before unbind sets the fields to null that the handlers
        // write to.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        if (disposer != null) {
            disposer.dispose();
        }
    }

    private void initViews() {

    }

    private void refreshCounts() {

    }

    private void setBindPhoneTipVisible(boolean shown) {

    }

    private void refreshAvatarBadge() {

    }

    private void refreshVipBadge() {

    }

    private void refreshUserDetail() {

    }

    @OnClick({com.elnedex.ybb.R.id.v_vip_level, com.elnedex.ybb.R.id.v_tab_income, com.elnedex.ybb.R.id.iv_settings, com.elnedex.ybb.R.id.v_tab_1, com.elnedex.ybb.R.id.v_tab_2, com.elnedex.ybb.R.id.v_tab_3, com.elnedex.ybb.R.id.v_tab_4, com.elnedex.ybb.R.id.v_click_look_me, com.elnedex.ybb.R.id.v_click_dynamic, R.id.avatar, com.elnedex.ybb.R.id.v_backpack, com.elnedex.ybb.R.id.v_click_friends})
    public void onClick(View v) {
        switch (v.getId()) {
            case com.elnedex.ybb.R.id.cl_account:
                // Clears the per-user remind flag, keyed by "UserInfoRemind" plus the user id,
                // before opening the user info screen.
                ChatRoomPrefs.putBoolean("UserInfoRemind" + UserAccountProvider.getInstance().getUserId(), false);
                EventTracker.track("我的页面", null, "点击", "头像");
                ChatRoomJoinHelper.openUserInfo(getContext());
                refreshAvatarBadge();
                break;
            case com.elnedex.ybb.R.id.v_tab_income:
                ChatRoomJoinHelper.openIncome(getHostContext());
                break;
            case R.id.avatar:
                ChatRoomPrefs.putBoolean("UserInfoRemind" + UserAccountProvider.getInstance().getUserId(), false);
                EventTracker.track("我的页面", null, "点击", "头像");
                ChatRoomJoinHelper.openUserInfo(getContext());
                refreshAvatarBadge();
                break;
            case com.elnedex.ybb.R.id.v_vip_level:
                EventTracker.track("我的页面", null, "点击", "我的等级");
                ChatRoomJoinHelper.openVipLevel(getHostContext());
                break;
            case com.elnedex.ybb.R.id.v_click_look_me:
                // Opens look-me directly only when isUserMember is "1" or "2" and isExpire is "2".
                // Otherwise it asks the presenter, whose reply arrives in onMemberLoaded. For
                // example, isUserMember "1" with isExpire "1" goes to requestMember.
                if (AppConfig.getAppInit() != null && ("1".equals(AppConfig.getAppInit().isUserMember) || "2".equals(AppConfig.getAppInit().isUserMember))
                        && "2".equals(AppConfig.getAppInit().isExpire)) {

                    EventTracker.track("我的页面", null, "点击", "谁看过我");
                    ChatRoomJoinHelper.openLookMe(getHostContext());
                    RedDotManager.getInstance().setFootPrintCount(0);
                } else {
                    presenter.requestMember();
                }
                break;
            case com.elnedex.ybb.R.id.v_click_dynamic:
                ChatRoomJoinHelper.openDynamic(getHostContext());
                break;
            case com.elnedex.ybb.R.id.v_click_friends:
                EventTracker.track("我的页面", null, "点击", "好友数量");
                ChatRoomJoinHelper.openFriends(getContext());
                break;
            case com.elnedex.ybb.R.id.v_accost:
                EventTracker.track("我的页面", null, "点击", "搭讪助手");
                String url = AppConfig.getAppInit().accostUrl;
                if (!TextUtils.isEmpty(url)) {
                    ChatRoomJoinHelper.openWebUrl(getContext(), url, "搭讪助手");
                }
                break;
            case com.elnedex.ybb.R.id.iv_settings:
                EventTracker.track("我的页面", null, "点击", "设置");
                ChatRoomJoinHelper.openSettings(getHostContext());
                break;
            case com.elnedex.ybb.R.id.iv_bind_phone_close:
                // Hides the tip now, and the flag keeps updateBindPhoneTip from showing it again.
                setBindPhoneTipVisible(false);
                bindPhoneClosed = true;
                break;
            case com.elnedex.ybb.R.id.v_tab_1:
                EventTracker.track("我的页面", null, "点击", "充值");
                ChatRoomJoinHelper.openRecharge(getActivity(), "个人中心", "浏览", "");
                break;
            case com.elnedex.ybb.R.id.v_tab_2:
                EventTracker.track("我的页面", null, "点击", "收入");
                ChatRoomJoinHelper.openIncome(getHostContext());
                break;
            case com.elnedex.ybb.R.id.v_backpack:
                EventTracker.track("我的页面", null, "点击", "我的背包");
                // Clears the backpack flag before opening the backpack. The dot on screen changes
                // at the next refreshBackpackBadge, such as the one loadData triggers when the tab
                // becomes visible again.
                RedDotManager.getInstance().setBackpackDotShown(false);
                ChatRoomJoinHelper.openBackpack(getActivity());
                break;
            case com.elnedex.ybb.R.id.v_tab_3:
                // Does nothing unless the cached init data has a daily-task entry. If it does, it
                // clears the task flag and routes by that entry's type and content.
                if (AppConfig.getAppInit() != null && AppConfig.getAppInit().sysDailyTaskEx != null) {
                    EventTracker.track("我的页面", null, "点击", "任务中心");
                    RedDotManager.getInstance().setTaskDotShown(false);
                    ActionRouter.route(getHostContext(), AppConfig.getAppInit().sysDailyTaskEx.type, AppConfig.getAppInit().sysDailyTaskEx.content);
                }

                break;
            case com.elnedex.ybb.R.id.v_tab_4:
                EventTracker.track("我的页面", null, "点击", "会员中心");
                RespAppInit appInit = AppConfig.getAppInit();
                // With no cached init data there is no member-center URL, so the click does
                // nothing after it is logged.
                if (appInit != null) {
                    ChatRoomJoinHelper.openMemberCenter(getContext(), appInit.memberCenterUrl, "会员中心");
                }
                break;
            case com.elnedex.ybb.R.id.memberDueTipRenewIV:
                ChatRoomJoinHelper.openMemberRenew(getHostContext());
                break;
            case com.elnedex.ybb.R.id.v_config_line:
                // Routes by the type and content of the maskedBallViewNew entry when the cached
                // init data has one.
                if (AppConfig.getAppInit().maskedBallViewNew != null) {
                    ActionRouter.route(getHostContext(), AppConfig.getAppInit().maskedBallViewNew.type, AppConfig.getAppInit().maskedBallViewNew.content);
                }
                break;
        }
    }
}
