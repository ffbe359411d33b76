/*
 * Pairs a menu label with an int icon value; the constructor sets both and the setters let either
 * be replaced later.
 */
package com.jalvono.blooddonate.models;

public class NavigationMenuModel {

    String menuName;
    /**
     * Held as a plain int; nothing in this class checks what the number refers to.
     */
    int icon;

    public NavigationMenuModel(String menuName, int icon) {
        this.menuName = menuName;
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }
}
