/* Stand-in for the Easemob (Hyphenate) customer-service SDK: the robot menu item a visitor chose. */
package com.hyphenate.helpdesk.model;

public class RobotMenuIdInfo {
    private String menuId;

    public RobotMenuIdInfo setMenuId(String menuId) {
        this.menuId = menuId;
        return this;
    }

    public String getMenuId() {
        return menuId;
    }
}
