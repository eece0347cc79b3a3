/* Stand-in for the Tencent IM SDK (TIM v2): detail data of a group (only its type is named here). */
package com.tencent;

public class TIMGroupDetailInfo {
}
