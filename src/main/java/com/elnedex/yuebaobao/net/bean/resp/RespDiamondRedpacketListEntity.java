/*
 * Response bean for the room's diamond red packets. Call parse after reading it, so that every
 * packet has a theme before it is drawn.
 */
package com.elnedex.yuebaobao.net.bean.resp;

import com.elnedex.yuebaobao.model.RedpacketTheme;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The room's diamond red packets: how many are new, and the list.
 */
public class RespDiamondRedpacketListEntity implements Serializable {
    public int newRedBagNum;
    public ArrayList<RedBagListBean> redBagList;

    /** Gives every packet a theme, so the dialogs can draw it. */
    public void parse() {
        // A missing list leaves nothing to fill.
        if (redBagList == null) return;
        for (RedBagListBean bean : redBagList) {
            // A theme from the backend is kept as it is.
            if (bean.theme == null) {
                bean.theme = new RedpacketTheme();
                // Only the title is filled. bgImg, textColor and themeId stay null, so anything
                // drawing the packet has to cope with them.
                bean.theme.title = bean.title;
            }
        }
    }

    public static class RedBagListBean implements Serializable {
        public String redBagId;
        public String title;
        public String nickName;
        public int diamond;
        public RedpacketTheme theme;
    }
}
