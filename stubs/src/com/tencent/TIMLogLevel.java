/* Stand-in for the Tencent IM SDK (TIM v2): log levels of the SDK. */
package com.tencent;

public enum TIMLogLevel {
    OFF, ERROR, WARN, INFO, DEBUG
}
