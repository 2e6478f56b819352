package com.c3733.sdk.core.model;

/**
 * One tab of the float menu: its id, label, icon names for the normal and selected state, and the
 * icon size (0 keeps the default).
 */
public class TabItem {
    public int id;
    public String title;
    public String iconName;
    public String selectedIconName;
    public int iconWidth;
    public int iconHeight;

    public TabItem(int id, String title, String iconName, String selectedIconName) {
        this(id, title, iconName, selectedIconName, 0, 0);
    }

    public TabItem(int id, String title, String iconName, String selectedIconName, int iconWidth, int iconHeight) {
        this.id = id;
        this.title = title;
        this.iconName = iconName;
        this.selectedIconName = selectedIconName;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
    }
}
