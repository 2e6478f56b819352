package com.c3733.sdk.core.widget;

/**
 * One entry of a DropdownMenu.
 */
public final class DropdownItem {

    public int id;
    public String label;

    public DropdownItem(int id, String label) {
        this.id = id;
        this.label = label;
    }
}
