/*
 * A nineoldandroids animator listener that ignores start, cancel and repeat.
 */
package com.elnedex.yuebaobao.ui.widget.dialog;

import com.nineoldandroids.animation.Animator;

/**
 * An animation listener that only hears the end.
 */
public abstract class AnimationEndListener implements Animator.AnimatorListener {

    /**
     * Subclasses only implement onAnimationEnd.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        // not heard
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // not heard
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // not heard
    }
}
