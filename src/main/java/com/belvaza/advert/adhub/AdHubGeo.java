package com.belvaza.advert.adhub;

import java.io.Serializable;

/**
 * 广告请求中的地理位置信息。客户端不采集位置，发送空对象 {}。
 */
public class AdHubGeo implements Serializable {
}
