/*
 * Fixed pixel sizes for image requests; callers read px directly, and it is 0 for SIZE_ORIGINAL.
 */
package com.elnedex.yuebaobao.common.image;

/**
 * Edge length asked of the image server; ORIGINAL asks for the file as uploaded.
 */
public enum ImageSize {
    SIZE_50(50), SIZE_100(100), SIZE_200(200), SIZE_300(300), SIZE_ORIGINAL(0);

    public final int px;

    ImageSize(int px) {
        this.px = px;
    }
}
