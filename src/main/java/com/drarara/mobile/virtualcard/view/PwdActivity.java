/*
 * Shows a tip and an open button for a card that is not open. Tapping the button calls
 * HceCoreUtil.asynS06002 with the identity stored in the module preferences. Success caches the
 * opened status and answers with close = 0; failure shows the server's message and keeps the page
 * for another try. Back answers with close = 1. The page joins CloseActivityClass.activityList on
 * creation and leaves it in finishWith, so exitClient can close it with the other card screens.
 */
package com.drarara.mobile.virtualcard.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.res.belvaza.ResS06002;
import cn.drarara.hce.util.task.belvaza.S06002Callback;

/**
 * Page for a card that is not open (new or paused): opens it again (S06002 status 1). Answers
 * the card screen with result code 9 and "is_from_pwd_close" = 0 after opening (the card screen
 * then syncs the card info) or 1 when the user leaves (the card screen closes too).
 */
public class PwdActivity extends BaseActivity {

    static final int RESULT_PWD = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CloseActivityClass.activityList.add(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView tip = new TextView(this);
        tip.setText("您的虚拟卡尚未开通或已暂停使用");
        root.addView(tip);
        Button open = new Button(this);
        open.setText("开通虚拟卡");
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCard();
            }
        });
        root.addView(open);
        setContentView(root);
    }

    final void openCard() {
        showProgressDialog("处理中请稍后...");
        // The identity comes from the module preferences saved under these keys; the literal 1
        // asks for the card to be opened.
        HceCoreUtil.asynS06002(this, mPreferUtil.getString("CustomerCode_sdk_virtal_card"),
                mPreferUtil.getString("CustomerName_sdk_virtal_card"), mPreferUtil.getString("Dpcode_sdk_virtal_card"),
                mPreferUtil.getString("Mobile_sdk_virtal_card"), mPreferUtil.getLong("Asn_sdk_virtal_card"),
                mPreferUtil.getString("Token_sdk_virtal_card"), mPreferUtil.getString("EcardCustomerid_sdk_virtal_card"),
                1, mPreferUtil.getString("Xm_sdk_virtal_card"), mPreferUtil.getString("Outid_sdk_virtal_card"),
                new S06002Callback() {
                    @Override
                    public void onPostExecute(ResS06002 res) {
                        closeProgressDialog();
                        // Both success codes count as opened. Saving "1" under KEY_IS_OPEN plus
                        // the mobile records the card as opened for that number.
                        if (res.getResultCode() == ResS06002.RESULT_SUCCESS
                                || res.getResultCode() == ResS06002.RESULT_SUCCESS_NEWVERSION) {
                            mPreferUtil.saveString(com.drarara.mobile.virtualcard.util.Constant.KEY_IS_OPEN
                                    + mPreferUtil.getString("Mobile_sdk_virtal_card"), "1");
                            finishWith(0);
                        } else {
                            // The page stays open and the progress dialog is already closed, so
                            // the user can tap the button again.
                            Toast.makeText(mContext, res.getResultMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCancelled() {
                        closeProgressDialog();
                    }
                });
    }

    /**
     * Both paths set RESULT_PWD; only the extra tells opened (0) from left (1). The page removes
     * itself first so the list holds only open card screens.
     */
    final void finishWith(int close) {
        Intent data = new Intent();
        data.putExtra("is_from_pwd_close", close);
        setResult(RESULT_PWD, data);
        CloseActivityClass.activityList.remove(this);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, because the default finish would answer RESULT_CANCELED with no
        // data instead of close = 1.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWith(1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
