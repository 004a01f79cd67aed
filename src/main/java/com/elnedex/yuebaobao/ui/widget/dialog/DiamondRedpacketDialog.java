/*
 * A plain Dialog whose content is built in the constructor. It shows a title from the theme or the
 * sender's nickname, and a result line chosen by the success flag. Tapping anywhere on the content
 * closes it.
 */
package com.elnedex.yuebaobao.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnedex.yuebaobao.model.RedpacketTheme;
import com.elnedex.yuebaobao.net.bean.resp.RespRedpacketDetail;

/**
 * An opened diamond red packet: what this user got, or that it was gone.
 */
public class DiamondRedpacketDialog extends Dialog {

    public DiamondRedpacketDialog(Context context, int themeResId, RespRedpacketDetail detail, RedpacketTheme theme, boolean success) {
        super(context, themeResId);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView title = new TextView(context);
        // The theme title is used only when both the theme and its title are set; otherwise, for
        // example, nickname "abc" gives "abc的红包".
        title.setText(theme != null && theme.title != null ? theme.title : detail.nickName + "的红包");
        root.addView(title);
        TextView result = new TextView(context);
        // On success the amount received is shown, so 5 gives "抢到 5 钻石"; otherwise a fixed
        // sold-out line appears.
        result.setText(success ? "抢到 " + detail.selfReceiveMoney + " 钻石" : "手慢了，红包已抢完");
        root.addView(result);
        root.setOnClickListener(v -> dismiss());
        setContentView(root);
    }
}
