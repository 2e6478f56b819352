package com.c3733.sdk.core.widget;

import android.widget.TextView;

/**
 * Sets up a LoadingTextAnimator on a text view.
 */
public final class LoadingTextAnimatorBuilder {

    private TextView target;

    public final LoadingTextAnimatorBuilder target(TextView target) {
        this.target = target;
        return this;
    }

    public final LoadingTextAnimator start() {
        LoadingTextAnimator animator = new LoadingTextAnimator(target);
        animator.run();
        return animator;
    }
}
