/* Stand-in for the platform sign-in SDKs (QQ, Sina Weibo, WeChat, Xiaomi account): see below. */
package com.belvaza.social.auth;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the platform sign-in SDKs (QQ, Sina Weibo, WeChat, Xiaomi account), which are not
 * part of this build: instead of opening the platform's app it answers on the main thread as the
 * SDK would. By default the authorization is given, with a fixed test identity derived from the
 * platform (openId "<platform>-user", token "<platform>-token", nickname "<platform>用户", no
 * avatar). setNextAnswer makes the next authorization cancelled or failed instead.
 */
public class StandInAuthorizer {

    public static final int ANSWER_GRANT = 0;
    public static final int ANSWER_CANCEL = 1;
    public static final int ANSWER_FAIL = 2;

    private static int nextAnswer = ANSWER_GRANT;

    /** The answer of the next authorization only; later ones are granted again. */
    public static void setNextAnswer(int answer) {
        nextAnswer = answer;
    }

    static void authorize(final SocialAuthenticator authenticator) {
        final int answer = nextAnswer;
        nextAnswer = ANSWER_GRANT;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String platform = authenticator.getPlatform();
                if (answer == ANSWER_CANCEL) {
                    authenticator.deliverCancel();
                } else if (answer == ANSWER_FAIL) {
                    authenticator.deliverFailure("授权失败");
                } else {
                    authenticator.deliverSuccess(new AuthResult(platform, platform + "-user",
                            platform + "-token", platform + "用户", ""));
                }
            }
        });
    }

    /** The stand-in opens no activity, so no activity result is its own. */
    static boolean onActivityResult(SocialAuthenticator authenticator, int requestCode, int resultCode, Intent data) {
        return false;
    }
}
