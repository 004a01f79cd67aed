/*
 * Data for one banner entry: its image, skip type, content and title.
 */
package com.elnedex.yuebaobao.model;

import java.io.Serializable;

public class BannerBean implements Serializable {

    public String imgPath;
    public String skipType;
    public String content;
    public String title;
}
