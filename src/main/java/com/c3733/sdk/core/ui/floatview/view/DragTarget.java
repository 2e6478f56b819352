package com.c3733.sdk.core.ui.floatview.view;

/**
 * 可拖拽对象
 */
public interface DragTarget {
    
    /**
     * Implementers report whether they can be picked up, and canDrop whether they accept a drop.
     */
    boolean canDrag();
    
    boolean canDrop();
}
