/* Stand-in for the Tencent IM SDK (TIM v2): the state of a message. */
package com.tencent;

public enum TIMMessageStatus {
    Sending, SendSucc, SendFail, HasDeleted
}
