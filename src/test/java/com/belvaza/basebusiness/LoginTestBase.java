package com.belvaza.basebusiness;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.basebusiness.activity.LoginAndRegistActivity;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.support.AppTestBase;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.LandPageActivity;
import com.belvaza.rest.entities.regist.SchoolResult;
import com.belvaza.ui.activity.Register_SelectSchool1Activity;
import com.drarara.fjykt.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Opens the login screen as the app does and drives it the way a user would. */
abstract class LoginTestBase extends AppTestBase {

    private static final int[] CODE_BOXES = {R.id.et1, R.id.et2, R.id.et3, R.id.et4, R.id.et5, R.id.et6};

    /** The land page (splash without a token) and its login button. */
    LoginAndRegistActivity openLogin() {
        Activity land = Robolectric.buildActivity(LandPageActivity.class).setup().get();
        land.findViewById(R.id.btn_land_login).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginAndRegistActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginAndRegistActivity.class, intent).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** One digit a box, as the boxes take them. */
    static void typeCode(Activity screen, String code) {
        for (int i = 0; i < CODE_BOXES.length; i++) {
            type(screen, CODE_BOXES[i], code.substring(i, i + 1));
        }
    }

    static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types the phone, taps send and waits for the SMS; returns the code it carried. */
    String sendCode(Activity screen, String phone) throws Exception {
        type(screen, R.id.etPhone, phone);
        ShadowToast.reset();
        screen.findViewById(R.id.tv_sendcode).performClick();
        waitForToast("发送短信验证码成功");
        return backend.data.smsCodeFor(phone);
    }

    /** Waits for the next screen the app opens and returns its intent. */
    Intent nextScreen(Class<?> expected) throws Exception {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    void assertSignedIn(String mobile) throws Exception {
        nextScreen(IndexActivity.class);
        assertEquals(mobile, backend.data.userOfToken(preferences.getToken()).mobile);
        assertEquals(mobile, preferences.getUserInfo().getMobile());
        assertEquals(mobile, BeanFactoryHelper.getFactory().getBean(LoginUserResult.class).getMobile());
    }

    /** The school picker the screen opened for a result: picks the school, hands the answer back. */
    void pickSchool(Activity screen, int requestCode, String school) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Register_SelectSchool1Activity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        shadowOf(app).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(Register_SelectSchool1Activity.class, started.intent).setup().get();
        ListView list = picker.findViewById(R.id.lv_schools);
        waitFor(() -> list.getAdapter().getCount() == backend.data.schools.size());
        int position = 0;
        while (!school.equals(((SchoolResult) list.getAdapter().getItem(position)).getSchoolname())) {
            position++;
        }
        list.performItemClick(null, position, position);
        shadowOf(screen).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
