/* Stand-in for the Tencent IM SDK (TIM v2): the cached data of a joined group that group notifications carry (the app reads none of it). */
package com.tencent;

public class TIMGroupCacheInfo {
}
