/*
 * Declares the callbacks a seat panel uses to reach its room screen, so seat taps can open a user
 * card, start an invite, lock a seat or show dialogs.
 */
package com.elnedex.yuebaobao.room.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

/**
 * The room as the seat panel drives it: profile cards, the invite list, seat locks, and where its
 * dialogs go.
 */
public interface RoomView {
    void showUserDetail(String userId, String nickName, int from);

    @NonNull
    FragmentManager getFragmentManager();

    void showInviteDialog();

    void toggleSeatLock(int seat);
}
