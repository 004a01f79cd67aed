/*
 * Builds one seat in code as a vertical stack of avatar, emoji, name, caption and PK label. bind
 * copies a RoomSeatData into these views and keeps it for getSeatUser, isEmpty and getSeatNumber,
 * while the panel sets the caption, emoji and PK label separately. An emoji hides itself after a
 * delay posted on a main-thread handler. The getShownEmoji and getSeatText getters report only
 * what is currently visible.
 */
package com.elnedex.yuebaobao.room.ui.seat;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.room.model.RoomSeatData;

/**
 * One mic seat on screen: the sitter's avatar and name (or the seat number, or a lock), the
 * seat's caption, and an emoji shown for a while.
 */
public class SeatView extends LinearLayout {
    /**
     * How long an emoji stays visible, in milliseconds.
     */
    private static final long EMOJI_SHOW_MS = 3000;

    private final ImageView avatar;
    private final TextView name;
    private final TextView seatText;
    private final TextView emoji;
    private final TextView pk;
    /**
     * Posts the emoji hide on the main thread; showEmoji clears it before each new post.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts as a blank seat of the given number and is replaced on every bind.
     */
    private RoomSeatData seatUser;

    public SeatView(Context context, int seatNumber) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        seatUser = new RoomSeatData(seatNumber);
        // 48dp in pixels, so on a screen of density 3 the avatar is 144 px square.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        avatar = new ImageView(context);
        avatar.setId(R.id.iv_seat_avatar);
        addView(avatar, new LayoutParams(size, size));
        emoji = new TextView(context);
        emoji.setId(R.id.tv_seat_emoji);
        emoji.setVisibility(GONE);
        addView(emoji);
        name = new TextView(context);
        name.setId(R.id.tv_seat_name);
        name.setMaxLines(1);
        addView(name);
        seatText = new TextView(context);
        seatText.setId(R.id.tv_seat_text);
        seatText.setVisibility(GONE);
        addView(seatText);
        pk = new TextView(context);
        pk.setVisibility(GONE);
        addView(pk);
        for (TextView text : new TextView[]{emoji, name, seatText, pk}) {
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
        }
        // Set after the white loop so the caption keeps its own yellow.
        seatText.setTextColor(0xFFFFD54F);
        // Binds the blank data so a new view already shows its seat label.
        bind(seatUser);
    }

    /** Shows the seat's state: who sits there, or free/locked with its number. */
    public void bind(RoomSeatData data) {
        seatUser = data;
        // Reset on every bind; a sitter without a headImg keeps this background instead of a
        // picture.
        avatar.setImageResource(data.seatStateInt == RoomSeatData.STATE_LOCKED ? R.drawable.bg_seat_locked : R.drawable.bg_seat_empty);
        if (!data.isEmpty()) {
            name.setText(data.showNickName != null ? data.showNickName : data.nickName);
            if (!TextUtils.isEmpty(data.headImg)) {
                Glide.with(this).load(data.headImg).placeholder(R.drawable.bg_seat_empty).into(avatar);
            }
        } else if (data.seatStateInt == RoomSeatData.STATE_LOCKED) {
            // A locked empty seat shows the lock text instead of its number.
            name.setText("已锁");
        } else {
            // Seat 0 is labelled as the host seat and others by number, so seat 3 reads "3号麦".
            name.setText(data.seatNum == 0 ? "主持位" : data.seatNum + "号麦");
        }
    }

    public RoomSeatData getSeatUser() {
        return seatUser;
    }

    public boolean isEmpty() {
        return seatUser.isEmpty();
    }

    public int getSeatNumber() {
        return seatUser.seatNum;
    }

    public CharSequence getShownName() {
        return name.getText();
    }

    /** Shows an emoji (with its game result, if any) over the avatar for a few seconds. */
    public void showEmoji(String emojiId, int result) {
        // A positive result is appended after a space; zero or less shows the emoji id alone.
        emoji.setText(result > 0 ? emojiId + " " + result : emojiId);
        emoji.setVisibility(VISIBLE);
        // Drops any pending hide, so a second emoji sent within 3 s still stays its full time.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> emoji.setVisibility(GONE), EMOJI_SHOW_MS);
    }

    public CharSequence getShownEmoji() {
        // Null once the emoji has been hidden.
        return emoji.getVisibility() == VISIBLE ? emoji.getText() : null;
    }

    /** The seat's caption; null or empty hides it. */
    public void setSeatText(String text) {
        seatText.setText(text);
        seatText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** The PK slot (0..3) of the sitter's running PK; -1 hides it. */
    public void setPkSlot(int slot) {
        // The text is set even for -1; slot 0 reads "PK1" and slot 3 reads "PK4".
        pk.setText("PK" + (slot + 1));
        pk.setVisibility(slot < 0 ? GONE : VISIBLE);
    }

    public CharSequence getSeatText() {
        // Null while the caption is hidden, which is the case after null or empty text.
        return seatText.getVisibility() == View.VISIBLE ? seatText.getText() : null;
    }
}
