/*
 * A vertical LinearLayout whose subclasses build their content in init, which the constructor
 * calls right after setting the orientation.
 */
package com.elnedex.yuebaobao.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout that builds itself: the constructor calls init(). init() therefore
 * runs before a subclass's own field initialisers.
 */
public abstract class BaseLinearLayout extends LinearLayout {

    public BaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // A subclass field declared with an initialiser is assigned after this call, so a value
        // that init gives such a field is overwritten.
        init();
    }

    protected abstract void init();
}
