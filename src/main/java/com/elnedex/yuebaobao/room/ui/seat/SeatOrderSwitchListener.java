/*
 * Dialog button handler that dismisses the dialog and asks the audience controller to take the
 * seat of the given view.
 */
package com.elnedex.yuebaobao.room.ui.seat;

import android.content.DialogInterface;

import com.elnedex.yuebaobao.room.control.RoomAudienceController;

/**
 * Confirms moving the seated user to another seat.
 */
public class SeatOrderSwitchListener implements DialogInterface.OnClickListener {
    private final SeatView seatView;

    public SeatOrderSwitchListener(SeatView seatView) {
        this.seatView = seatView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The seat number is read at click time, so if the view was rebound meanwhile the request
        // follows its current data.
        RoomAudienceController.instance.takeSeat(seatView.getSeatNumber());
    }
}
