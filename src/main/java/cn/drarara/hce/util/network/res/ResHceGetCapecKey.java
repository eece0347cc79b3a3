package cn.drarara.hce.util.network.res;

import cn.drarara.hce.util.network.base.response.CommonDataResp;

/** Answer of the payment key request; its result codes are those of {@link CommonDataResp}. */
public class ResHceGetCapecKey extends CommonDataResp {
}
