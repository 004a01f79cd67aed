/*
 * Lays the room's seat views into a four-column grid and keeps them in step with the seat list
 * held by ChatRoomManager. inflateView creates the grid, fills it through refreshSeats, then
 * applies the config's seat captions. Later refreshSeats calls reuse the views already made, which
 * are kept in getSeatViews keyed by seat number, and only rebind them. Each seat also gets the PK
 * slot of its sitter, looked up through the mic users map.
 */
package com.elnedex.yuebaobao.room.ui.seat;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;
import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomInCome;
import com.elnedex.yuebaobao.room.model.RoomSeatData;
import com.elnedex.yuebaobao.room.model.RoomUser;

import java.util.ArrayList;

/**
 * The seats of a voice room: the host seat on its own row, then the mic seats four to a row.
 * Taps and long presses go through BaseSeatPanel's rules; seat captions come from the room config.
 */
public class AudioSeatPanel extends BaseSeatPanel {
    private GridLayout grid;

    @Override
    public void inflateView(Context context, ViewGroup parent) {
        grid = new GridLayout(context);
        // With four columns, the host seat spans all of them and every other seat takes one, so
        // mic seats wrap four to a row.
        grid.setColumnCount(4);
        parent.addView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // grid is set just above, so refreshSeats passes its null check here.
        refreshSeats();
        RespChatRoomInCome.RoomConfig config = ChatRoomManager.getInstance().getConfig();
        // With no config yet, null is passed on to updateSeatTexts.
        updateSeatTexts(config == null ? null : config.seatTexts);
    }

    @Override
    public ArrayList<RoomSeatData> getSeatData() {
        // A new list, so callers can reorder or change it without touching the manager's own list.
        return new ArrayList<>(ChatRoomManager.getInstance().getSeats());
    }

    /** Builds the seat views once, then shows each seat's current state. */
    @Override
    public void refreshSeats() {
        // Before inflateView there is no grid to add seats to, so nothing happens.
        if (grid == null) return;
        // Runs ahead of the loop, before any findPkSlot lookup below.
        refreshPkSlots();
        for (RoomSeatData data : getSeatData()) {
            SeatView seatView = getSeatViews().get(data.seatNum);
            if (seatView == null) {
                final SeatView view = new SeatView(grid.getContext(), data.seatNum);
                // The room type is read on each tap, not when the view is made.
                view.setOnClickListener(v -> onSeatClick(view, view.getContext(), ChatRoomManager.getInstance().getRoomType()));
                view.setOnLongClickListener(v -> onSeatLongPressAt(view));
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                // Seat 0 gets columns 0 to 3 and so a row of its own, while other seats take the
                // next free cell. With seats 0 to 8, seat 0 fills the first row, seats 1 to 4 the
                // second and seats 5 to 8 the third. Position follows the order in which seats are
                // first seen.
                params.columnSpec = data.seatNum == 0
                        ? GridLayout.spec(0, 4, 1f)
                        : GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
                grid.addView(view, params);
                getSeatViews().put(data.seatNum, view);
                seatView = view;
            }
            seatView.bind(data);
            RoomUser user = data.userId == null ? null : ChatRoomManager.getInstance().getMicUsers().get(data.userId);
            // No sitter, a sitter missing from the mic users, or one with no PK entity gives -1,
            // which hides the PK label.
            seatView.setPkSlot(user == null || user.pkQueueEntity == null ? -1 : findPkSlot(user.pkQueueEntity.id));
        }
    }
}
