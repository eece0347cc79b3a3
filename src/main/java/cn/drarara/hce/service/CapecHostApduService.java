package cn.drarara.hce.service;

import android.content.Intent;
import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import cn.drarara.hce.util.CapecHceCoreUtil;

/**
 * NFC payment service of the virtual card. The card data to emulate comes with the start intent
 * (extra {@link #EXTRA_CARD_INFO}: the card keys HceCoreUtil got from the issuer; empty = card
 * paused). The APDU answers are computed by the native HCE core (CapecHceCoreUtil); without card
 * data every command is answered with the ISO 7816 "no precise diagnosis" status word, so no
 * payment can be made.
 */
public class CapecHostApduService extends HostApduService {

    public static final String EXTRA_CARD_INFO = "com.drarara.hce.core.CARD_INFO";

    static final byte[] SW_UNKNOWN = {(byte) 0x6F, (byte) 0x00};

    static String cardInfo = "";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_CARD_INFO)) {
            String info = intent.getStringExtra(EXTRA_CARD_INFO);
            cardInfo = info == null ? "" : info;
        }
        if (TextUtils.isEmpty(cardInfo)) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public byte[] processCommandApdu(byte[] commandApdu, Bundle extras) {
        if (TextUtils.isEmpty(cardInfo)) {
            return SW_UNKNOWN;
        }
        JSONObject card = JSON.parseObject(cardInfo);
        return CapecHceCoreUtil.doProcessCmdApdu(commandApdu, card.getString("key"), card.getString("keyIndex"), null,
                (byte) 0, 3, card.getString("od"), card.getString("seed"), null, null, 1f,
                card.getLongValue("timeOffset"));
    }

    @Override
    public void onDeactivated(int reason) {
    }
}
