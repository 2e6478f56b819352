package com.c3733.sdk.core.ui.floatview.view;

/**
 * 可拖拽对象
 */
public interface DragTarget {
    
    /**
     * A quick right swipe on the page: go back one level, true if it did.
     */
    boolean handleBack();
    
    /**
     * True while the page takes horizontal swipes itself, so the menu does not close on them.
     */
    boolean isShowingPage();
}
