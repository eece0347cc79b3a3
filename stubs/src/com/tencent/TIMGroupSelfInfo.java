/* Stand-in for the Tencent IM SDK (TIM v2): the signed-in user's own data in a joined group. */
package com.tencent;

public class TIMGroupSelfInfo {
    private final TIMGroupMemberRoleType role;

    public TIMGroupSelfInfo(TIMGroupMemberRoleType role) {
        this.role = role;
    }

    public TIMGroupMemberRoleType getRole() {
        return role;
    }
}
