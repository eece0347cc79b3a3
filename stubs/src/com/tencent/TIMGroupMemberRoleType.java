/* Stand-in for the Tencent IM SDK (TIM v2): a member's role in a group. */
package com.tencent;

public enum TIMGroupMemberRoleType {
    Owner, Admin, Normal, NotMember
}
