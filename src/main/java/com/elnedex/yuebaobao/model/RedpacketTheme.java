/*
 * Data for the look of a red packet. RespDiamondRedpacketListEntity.parse builds one holding only
 * a title when a packet has none.
 */
package com.elnedex.yuebaobao.model;

import java.io.Serializable;

/**
 * Look of a red packet: its title, background image and colours.
 */
public class RedpacketTheme implements Serializable {
    public String themeId;
    public String title;
    public String bgImg;
    public String textColor;
}
