/*
 * Shows a lucky-bag win banner over a chat-room container. The constructor inflates and attaches
 * the banner, and bindMessage(MsgAttachment) stores the attachment and fills in a highlighted
 * message, the avatar and a level background. showView then waits for layout and slides the banner
 * in from the right: 2 s in, 4 s held, 2 s out, then the finish listener fires and the view is
 * removed 500 ms later. Tapping the background asks RoomApi to enter the prize's room and, on
 * success, posts an EventChangeChatroom. The stored attachment is the state that connects binding
 * to the click path.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.elnedex.ybb.R;
import com.bumptech.glide.Glide;
import com.elnedex.yuebaobao.common.image.ImageSize;
import com.elnedex.yuebaobao.common.session.ChatRoomPrefs;
import com.elnedex.yuebaobao.storage.SpHelper;
import com.elnedex.yuebaobao.eventbus.EventChangeChatroom;
import com.elnedex.yuebaobao.data.api.EventTracker;
import com.elnedex.yuebaobao.data.api.RoomApi;
import com.elnedex.yuebaobao.data.rx.observer.ApiObserver;
import com.elnedex.yuebaobao.im.msg.attachment.LuckyBagAttachment;
import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;
import com.elnedex.yuebaobao.util.ImageUrlUtils;
import com.elnedex.yuebaobao.util.BadgeUtils;
import com.elnedex.yuebaobao.util.LogUtils;
import com.elnedex.yuebaobao.util.ToastUtil;
import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomInCome;
import com.elnedex.yuebaobao.room.control.RoomEntranceController;
import com.elnedex.yuebaobao.ui.view.FixCircleImageView;
import com.elnedex.yuebaobao.ui.widget.dialog.AnimationEndListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 福袋中奖飞屏
 */
public class ChatRoomLuckyBagStreamer extends ChatRoomStreamer {
    @Bind(com.elnedex.pay.R.id.avatar)
    FixCircleImageView avatar;
    @Bind(R.id.lucky_bag_bgIv)
    ImageView lucky_bag_bgIv;
    @Bind(R.id.lucky_bag_tv)
    TextView lucky_bag_tv;

    /**
     * Only bindMessage(MsgAttachment) writes this field; onclick and postChangeEvent return early
     * while it is null.
     */
    private LuckyBagAttachment luckyBagAttachment;
    private FinishListener finishListener;
    /**
     * Same object as container.getContext(); bindMessage casts it to Activity.
     */
    private Context context;
    /**
     * Both values are read once in initView and reused as slide distances by slideIn and
     * slideOutAndRemove.
     */
    private int screenWidth;
    private int marginLeft;

    /**
     * container must be non-null. The inherited container and view fields are set here before
     * initView uses them.
     */
    public ChatRoomLuckyBagStreamer(ViewGroup container) {
        this.container = container;
        this.context = container.getContext();
        initView();
    }

    private void initView() {
        // Any view already in the container with the banner root id is removed before a fresh copy
        // is added.
        View viewStreamer = container.findViewById(R.id.rl_root_streamer_lucky_bag);
        if (viewStreamer != null) {
            container.removeView(viewStreamer);
        }
        view = View.inflate(context, R.layout.layout_streamer_lucky_bag, null);
        container.addView(view);
        ButterKnife.bind(this, view);

        screenWidth = BadgeUtils.getScreenRect(context).width();
        // The cast requires the container to give its children MarginLayoutParams; otherwise the
        // constructor throws ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        marginLeft = layoutParams.leftMargin;
    }

    private void showView() {
        // Clears any offset left by an earlier animation; slideIn moves the view off to the right
        // again when it starts.
        ViewHelper.setTranslationX(view, 0.0F);
        container.setVisibility(View.VISIBLE);
        // The animation waits for the next global layout so it starts after the newly bound view
        // has been laid out. The listener removes itself, so slideIn runs once per showView.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                slideIn();
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Enters the room named in the attachment only when these all hold: an attachment is bound,
     * the manager is enabled, that room differs from the attachment's currentRoomId, and no chat
     * room is open. When a chat room is open, a toast is shown instead.
     */
    @OnClick(R.id.lucky_bag_bgIv)
    void onclick(View view) {

        if (luckyBagAttachment == null) {
            return;
        }

        if (!ChatRoomManager.getInstance().isEnabled()) {
            return;
        }

        String roomId = luckyBagAttachment.roomId;

        if (TextUtils.equals(roomId, luckyBagAttachment.currentRoomId)) {
            return;
        }

        if (RoomEntranceController.getInstance().isInChatRoom()) {
            ToastUtil.show("请先关闭已开启的聊天室");
            return;
        }

        EventTracker.track(roomId, 2, 1);

        // An API error shows the server message and a network error shows a string resource;
        // neither path posts an event.
        RoomApi.enterChatRoom(roomId, "14").subscribe(new ApiObserver<RespChatRoomInCome>() {
            @Override
            public void onSuccess(RespChatRoomInCome entity) {
                // On success, showTxt is saved under DEFAULT_TEXT_KEY, then ChatRoomManager is
                // cleared, and only then is the change event posted.
                SpHelper.put("DEFAULT_TEXT_KEY", entity.showTxt);
                clearPendingRoomState();
                postChangeEvent(entity);
            }

            @Override
            public void onApiError(int code, String msg, Object dataJson) {
                ToastUtil.show(msg);
            }

            @Override
            public void onNetError(String errorMsg) {
                ToastUtil.showRes(R.string.net_error);
            }
        });
    }

    /**
     * 动画结束后的操作
     */
    private void slideOutAndRemove() {
        // The travel distance is the margin plus the width, so the right edge ends at x = 0 in the
        // container. For example, margin 30 and width 600 give end -630, and 30 + 600 - 630 = 0.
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

                // onFinish runs as soon as the slide ends; the view itself is removed 500 ms
                // later.
                if (finishListener != null) {
                    finishListener.onFinish();
                }

            }
        });
        translate.start();
    }

    private void slideIn() {
        LogUtils.log("luckbag ==> start");
        // Starting at screenWidth - marginLeft puts the left edge at screenWidth. For example,
        // screen 1080 and margin 30 give start 1050, and 30 + 1050 = 1080, which is just past the
        // right edge when the container starts at x = 0.
        float start = screenWidth - marginLeft;
        float end = 0;
        ObjectAnimator translate = ObjectAnimator.ofFloat(view, "translationX", new float[]{start, end});

        translate.setDuration(2000L);
        // When the slide-in ends, slideOutAndRemove is scheduled 4 s later, giving 2 s in, 4 s
        // held and 2 s out.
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
                // scrolling once the banner has arrived.
                lucky_bag_tv.setSelected(true);
            }
        });
        translate.start();
    }

    private void clearPendingRoomState() {
        ChatRoomManager.getInstance().clear();
    }

    private void postChangeEvent(RespChatRoomInCome entity) {
        if (luckyBagAttachment == null) {
            return;
        }

        EventChangeChatroom event = new EventChangeChatroom();
        event.entity = entity;
        EventBus.getDefault().post(event);
    }

    @Override
    public void bindMessage(MsgAttachment msgAttachment) {
        // The cast throws for any other attachment type, and it runs outside the try below. Only
        // this overload stores the field, so calling bindMessage(LuckyBagAttachment) directly
        // draws the banner but leaves onclick using whatever attachment was stored earlier.
        luckyBagAttachment = (LuckyBagAttachment) msgAttachment;
        bindMessage(luckyBagAttachment);
    }

    public void bindMessage(LuckyBagAttachment luckyBagAttachment) {

        try {
            // A context that is not an Activity fails this cast. Like every exception in this try,
            // the failure is swallowed, so the banner is not shown and the finish listener never
            // runs. A finishing or destroyed Activity returns the same way.
            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                return;
            }

            String showName = luckyBagAttachment.nickname;
            String showAvatar = luckyBagAttachment.avatar;

            // 条件满足且有替代昵称时，改用替代昵称和头像
            if (ChatRoomPrefs.isIdentityHidden() && ChatRoomManager.getInstance().isCurrentRoom(luckyBagAttachment.winnerId, luckyBagAttachment.winnerRoomId)
                    && luckyBagAttachment.aliasName != null) {
                // The name and avatar switch together; only aliasName is checked for null.
                showName = luckyBagAttachment.aliasName;
                showAvatar = luckyBagAttachment.aliasAvatar;
            }

            // 开始添加奖励内容
            StringBuilder builder = new StringBuilder();
            builder.append("恭喜");
            builder.append(showName);
            builder.append("在");
            builder.append(luckyBagAttachment.poolName);
            builder.append("中，获得");

            String prizeText = "\"" + luckyBagAttachment.prizeName + "\"";
            builder.append(prizeText);
            builder.append(" (价值");
            builder.append(luckyBagAttachment.prizeValue);
            builder.append("钻石)");

            // The text is 恭喜 + name + 在 + pool + 中，获得 + quoted prize + (价值 + value + 钻石), and each
            // span below is found again in this string.
            SpannableString ss = new SpannableString(builder.toString());
            int color = Color.parseColor("#fdff49");
            ForegroundColorSpan foregroundColorSpanNick = new ForegroundColorSpan(color);
            // The name and prize ranges come from the first indexOf match in the built string; the
            // pool is looked for after the name, and the value from the end.
            ss.setSpan(foregroundColorSpanNick, builder.toString().indexOf(showName), builder.toString().indexOf(showName) + showName.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan foregroundPoolLevel = new ForegroundColorSpan(color);
            // With the name "abc", the name spans 2 to 5, 在 sits at 5, and the pool begins at 6 =
            // 3 + 3. For this reason the search starts at 3 + showName.length(). A null name or
            // pool throws here and skips showView.
            ss.setSpan(foregroundPoolLevel, builder.toString().indexOf(luckyBagAttachment.poolName, 3 + showName.length()), builder.toString().indexOf(luckyBagAttachment.poolName, 3 + showName.length()) + luckyBagAttachment.poolName.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            int color2 = Color.parseColor("#4dffcf");
            ForegroundColorSpan foregroundColorSpanPrizeText = new ForegroundColorSpan(color2);
            // The highlighted range covers both quote marks, because prizeText already contains
            // them.
            ss.setSpan(foregroundColorSpanPrizeText, builder.toString().indexOf(prizeText), builder.toString().indexOf(prizeText) + prizeText.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan foregroundColorSpanNum = new ForegroundColorSpan(color2);
            // lastIndexOf finds the value inside the trailing (价值…钻石) part even when the same
            // digits also appear in the name, pool or prize. A null value throws here.
            ss.setSpan(foregroundColorSpanNum, builder.toString().lastIndexOf(luckyBagAttachment.prizeValue), builder.toString().lastIndexOf(luckyBagAttachment.prizeValue) + luckyBagAttachment.prizeValue.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);


            lucky_bag_tv.setText(ss);


            // Glide loads the 200-size URL of the chosen avatar and shows the default gift image
            // until that image arrives.
            Glide.with(avatar).load(ImageUrlUtils.getSizedUrl(showAvatar, ImageSize.SIZE_200)).placeholder(R.mipmap.icon_image_gift_default).into(avatar);

            // Levels "1" to "3" each pick their own background, and any other string falls back to
            // the level-3 image. A null level throws inside the try, so the banner is not shown.
            switch (luckyBagAttachment.level) {
                case "1": {
                    lucky_bag_bgIv.setImageResource(R.mipmap.bg_streamer_lucky_bag_1);
                }
                break;
                case "2": {
                    lucky_bag_bgIv.setImageResource(R.mipmap.bg_streamer_lucky_bag_2);
                }
                break;
                case "3": {
                    lucky_bag_bgIv.setImageResource(R.mipmap.bg_streamer_lucky_bag_3);
                }
                break;
                default:
                    lucky_bag_bgIv.setImageResource(R.mipmap.bg_streamer_lucky_bag_3);
                    break;
            }

            // This line is reached only when the text, avatar and background have all been set
            // without an exception.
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
