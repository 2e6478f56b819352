package com.c3733.sdk.core.widget;

/**
 * One row of the personal centre: icon, title, detail and arrow images by name, badge and icon size.
 */
public final class RefreshItem {

    public int id;
    public String iconName;
    public String title;
    public String detail;
    public String arrowName;
    public boolean showBadge;
    public int width;
    public int height;

    public RefreshItem() {
    }

    public RefreshItem(int id, String iconName, String title, String detail, String arrowName) {
        this(id, iconName, title, detail, arrowName, false, 0, 0);
    }

    public RefreshItem(int id, String iconName, String title, String detail, String arrowName, boolean showBadge, int width, int height) {
        this.id = id;
        this.iconName = iconName;
        this.title = title;
        this.detail = detail;
        this.arrowName = arrowName;
        this.showBadge = showBadge;
        this.width = width;
        this.height = height;
    }
}
