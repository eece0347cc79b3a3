/* Stand-in for the Tencent IM SDK (TIM v2): kinds of conversation. */
package com.tencent;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
