/*
 * Shows a lucky-draw win banner over a chat-room container. The constructor inflates and attaches
 * the banner, and bindMessage(MsgAttachment) stores the attachment and writes a highlighted winner
 * line. showView then slides the banner in from the right after layout, holds it 4 s, slides it
 * out, calls the finish listener, and removes the view 500 ms later. Tapping the background asks
 * RoomApi, through RxTransformers.ioToMain() and a subscription tied to the container, to enter
 * the attachment's room. When that room has chatRoomInfo, an EventChangeChatroom is posted. The
 * stored attachment connects binding to the click path.
 */
package com.elnedex.yuebaobao.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.ViewScopeProvider;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.storage.SpHelper;
import com.elnedex.yuebaobao.eventbus.EventChangeChatroom;
import com.elnedex.yuebaobao.data.api.EventTracker;
import com.elnedex.yuebaobao.data.api.RoomApi;
import com.elnedex.yuebaobao.network.rx.RxTransformers;
import com.elnedex.yuebaobao.data.rx.observer.ApiObserver;
import com.elnedex.yuebaobao.im.msg.attachment.LuckyDrawAttachment;
import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;
import com.elnedex.yuebaobao.util.BadgeUtils;
import com.elnedex.yuebaobao.util.LogUtils;
import com.elnedex.yuebaobao.util.ToastUtil;
import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomInCome;
import com.elnedex.yuebaobao.room.control.RoomEntranceController;
import com.elnedex.yuebaobao.ui.widget.dialog.AnimationEndListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 幸运大抽奖中奖飞屏
 */
public class ChatRoomLuckyDrawStreamer extends ChatRoomStreamer {
    @Bind(R.id.lucky_draw_tv)
    TextView lucky_draw_tv;

    /**
     * Only bindMessage(MsgAttachment) writes this field; onclick and postChangeEvent do nothing
     * while it is null.
     */
    private LuckyDrawAttachment luckyDrawAttachment;
    private FinishListener finishListener;
    private Context context;
    /**
     * Both values are read once in initView and reused as slide distances.
     */
    private int screenWidth;
    private int marginLeft;

    public ChatRoomLuckyDrawStreamer(ViewGroup container) {
        this.container = container;
        this.context = container.getContext();
        initView();
    }

    private void initView() {
        // Any earlier banner root with this id is removed, so the container gets a fresh copy.
        View viewStreamer = container.findViewById(R.id.rl_root_streamer_lucky_draw);
        if (viewStreamer != null) {
            container.removeView(viewStreamer);
        }
        view = View.inflate(context, R.layout.layout_streamer_lucky_draw, null);
        container.addView(view);
        ButterKnife.bind(this, view);

        screenWidth = BadgeUtils.getScreenRect(context).width();
        // The cast requires the container to give its children MarginLayoutParams, or the
        // constructor throws ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        marginLeft = layoutParams.leftMargin;
    }

    private void showView() {
        // Clears any offset left by an earlier animation before the banner is laid out again.
        ViewHelper.setTranslationX(view, 0.0F);
        container.setVisibility(View.VISIBLE);
        // slideIn starts after the next global layout. The listener removes itself, so slideIn
        // runs once per showView.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                slideIn();
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Continues only when these all hold: an attachment is bound, a container exists, the manager
     * is enabled, roomId differs from ChatRoomManager's getCurrentUserId() value, and no chat room
     * is open. When a chat room is open, a toast is shown instead.
     */
    @OnClick(R.id.lucky_draw_bg)
    void onclick(View view) {

        if (luckyDrawAttachment == null) {
            return;
        }

        if (container == null) {
            return;
        }

        if (!ChatRoomManager.getInstance().isEnabled()) {
            return;
        }

        String roomId = luckyDrawAttachment.roomId;

        if (TextUtils.equals(roomId, ChatRoomManager.getInstance().getCurrentUserId())) {
            return;
        }

        if (RoomEntranceController.getInstance().isInChatRoom()) {
            ToastUtil.show("请先关闭聊天室");
            return;
        }

        EventTracker.track(roomId, 2, 1);

        // The filter shows a toast and drops any response without chatRoomInfo, so onSuccess never
        // sees it. AutoDispose disposes the subscription once the container detaches from its
        // window, so a late response posts nothing.
        RoomApi.enterChatRoom(roomId, "14").compose(RxTransformers.ioToMain())
                .filter(entity -> {
                    if (entity.chatRoomInfo == null) {
                        ToastUtil.show("该聊天室已关闭！");
                        return false;
                    }
                    return true;
                })
                .as(AutoDispose.autoDisposable(ViewScopeProvider.from(container)))
                .subscribe(new ApiObserver<RespChatRoomInCome>() {
                    @Override
                    public void onSuccess(RespChatRoomInCome entity) {
                        // Saves showTxt under DEFAULT_TEXT_KEY, clears ChatRoomManager, then posts
                        // the change event, in that order.
                        SpHelper.put("DEFAULT_TEXT_KEY", entity.showTxt);
                        clearPendingRoomState();
                        postChangeEvent(entity);
                    }

                    // API and network failures do nothing here, so a failed tap shows no message.
                    @Override
                    public void onApiError(int code, String msg, Object dataJson) {

                    }

                    @Override
                    public void onNetError(String errorMsg) {

                    }
                });
    }

    private void postChangeEvent(RespChatRoomInCome entity) {
        if (luckyDrawAttachment == null) {
            return;
        }

        EventChangeChatroom event = new EventChangeChatroom();
        event.entity = entity;
        EventBus.getDefault().post(event);
    }

    private void slideIn() {
        LogUtils.log("luckdraw ==> start");
        // Starting at screenWidth - marginLeft puts the left edge at screenWidth. For example,
        // screen 720 and margin 20 give start 700, and 20 + 700 = 720.
        float start = screenWidth - marginLeft;
        float end = 0;
        ObjectAnimator translate = ObjectAnimator.ofFloat(view, "translationX", new float[]{start, end});

        translate.setDuration(2000L);
        // When the slide-in ends, the slide-out is scheduled 4 s later, so the banner is visible
        // for about 2 + 4 + 2 = 8 s.
        translate.addListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                //动画结束
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //动画结束后的操作
                        slideOutAndRemove();
                    }
                }, 4000);
                // A TextView set to marquee scrolls only while selected, so this starts any
                // scrolling once the banner is in place.
                lucky_draw_tv.setSelected(true);
            }
        });
        translate.start();
    }

    private void clearPendingRoomState() {
        ChatRoomManager.getInstance().clear();
    }

    @Override
    public void bindMessage(MsgAttachment msgAttachment) {
        // The cast throws for any other attachment type, and it runs outside the try. Only this
        // overload stores the field that onclick reads.
        luckyDrawAttachment = (LuckyDrawAttachment) msgAttachment;
        bindMessage(luckyDrawAttachment);
    }

    /**
     * 动画结束后的操作
     */
    private void slideOutAndRemove() {
        // The view travels its margin plus its width, so it ends just left of the container. For
        // example, margin 20 and width 500 end at -520.
        int distance = marginLeft + view.getWidth();
        float start = 0;
        float end = -distance;
        ObjectAnimator translate = ObjectAnimator.ofFloat(view, "translationX", new float[]{start, end});

        translate.setDuration(2000L);
        translate.addListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    container.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            container.removeView(view);
                        }
                    }, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // onFinish runs immediately, and the view is removed 500 ms later.
                if (finishListener != null) {
                    finishListener.onFinish();
                }

            }
        });
        translate.start();
    }

    public void bindMessage(LuckyDrawAttachment luckyDrawAttachment) {


        try {
            // A non-Activity context fails this cast. That failure and every other exception in
            // the try is swallowed, so the banner is not shown and the finish listener never runs.
            // A finishing or destroyed Activity returns the same way.
            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                return;
            }

            // 开始添加奖励内容
            StringBuilder builder = new StringBuilder();
            // The text is 恭喜 + space + nickname + space + 在 + 幸运大抽奖 + 中，获得 + spaced prize. With
            // the nickname "abc", the nickname span covers 3 to 6.
            builder.append("恭喜 ");
            builder.append(luckyDrawAttachment.nickname);
            builder.append(" 在");
            builder.append("幸运大抽奖");
            builder.append("中，获得");

            // The padding spaces put one space on each side of the highlighted prize range.
            String prizeText = " " + luckyDrawAttachment.prizeName + " ";
            builder.append(prizeText);
            // The extra sentence is appended only for a non-empty redPacketId and is left
            // uncoloured.
            if (!TextUtils.isEmpty(luckyDrawAttachment.redPacketId)) {
                builder.append("并撒出红包，快去抢吧～");
            }

            SpannableString ss = new SpannableString(builder.toString());
            int color = Color.parseColor("#fdff49");
            ForegroundColorSpan foregroundColorSpanNick = new ForegroundColorSpan(color);
            // A null nickname makes length() throw, and the catch below then skips showView.
            ss.setSpan(foregroundColorSpanNick, builder.toString().indexOf(luckyDrawAttachment.nickname), builder.toString().indexOf(luckyDrawAttachment.nickname) + luckyDrawAttachment.nickname.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan foregroundColorSpanPrize = new ForegroundColorSpan(color);
            ss.setSpan(foregroundColorSpanPrize, builder.toString().indexOf(prizeText), builder.toString().indexOf(prizeText) + prizeText.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);


            lucky_draw_tv.setText(ss);


            // This line is reached only when the text has been set without an exception.
            showView();

        } catch (Exception e) {

        }

    }

    /**
     * slideOutAndRemove calls the listener, so the listener is never called when bindMessage
     * returns early or throws.
     */
    @Override
    public void setFinishListener(FinishListener l) {
        this.finishListener = l;
    }
}
