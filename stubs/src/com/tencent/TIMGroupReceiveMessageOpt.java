/* Stand-in for the Tencent IM SDK (TIM v2): how group messages are received and notified. */
package com.tencent;

public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify, NotReceive, ReceiveNotNotify
}
