/*
 * Stand-in for the HCE (NFC card emulation) door-access service, an outside service this build
 * cannot reach: it keeps the card given at start and logs refreshes.
 */
package com.belvaza.hcedoor;

import android.content.Context;

import com.belvaza.utils.AppLog;

/**
 * HCE（NFC 卡模拟）门禁入口。门禁卡的开通和刷新由校外的门禁服务完成，不在本工程中：
 * 这里只记下启动时给出的虚拟校园卡信息，并把刷新请求写入日志。
 */
public class HceDoorHelper {

    /** start 时的卡号(ASN)，没有启动过为 0 */
    private static long cardAsn;
    /** start 时的学校标识 */
    private static String customerCode;

    private HceDoorHelper() {
    }

    /**
     * 以已开通、已绑定的虚拟校园卡启动 HCE 门禁。
     */
    public static synchronized void start(Context context, long asn, String customerCode, String mobile,
            String outId, String session, String name, String ecardCustomerId) {
        HceDoorHelper.cardAsn = asn;
        HceDoorHelper.customerCode = customerCode;
        AppLog.debug("HCE门禁启动：卡号 " + asn + "，学校 " + customerCode);
    }

    /**
     * 会话更新后刷新门禁卡数据（启动页交换密钥成功后调用）。
     */
    public static synchronized void refresh(Context context) {
        if (cardAsn == 0) {
            AppLog.debug("HCE门禁未启动，无需刷新");
        } else {
            AppLog.debug("HCE门禁刷新：卡号 " + cardAsn + "，学校 " + customerCode);
        }
    }
}
