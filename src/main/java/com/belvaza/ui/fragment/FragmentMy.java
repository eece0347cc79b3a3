/*
 * The page first shows what the login bean holds. Then, each time it comes to the front, it
 * reloads that bean, updates the settings red dot, and sends the profile request and, since
 * isCircleShown is true, the score request. Answers go to MyProfileCallback and MyScoreCallback.
 * Signing in disables the sign controls and sends SignDataRequest, and SignCallback hands the
 * result to onSigned. The red-dot flags live in one static AppState, shared by every instance of
 * this page.
 */
package com.belvaza.ui.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.basebusiness.dialog.SignSuccessDialog;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.My001ReqData;
import com.belvaza.rest.entities.my.My002ReqData;
import com.belvaza.rest.entities.my.SignDataRequest;
import com.belvaza.rest.entities.my.SignDataResult;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.utils.ImageLoader;
import com.drarara.fjykt.R;

/**
 * “我的”页：头像、昵称、学校、院系和学号（WD001），积分、获赞、发帖数和今日签到（WD002），签到（WD003）。
 */
public class FragmentMy extends BaseFragment implements View.OnClickListener {

    /** App-wide state this page reads: its red dots. */
    static final class AppState {
        /**
         * Final, so every reader of the shared AppState sees the same DotState object.
         */
        private final DotState dotState = new DotState();

        DotState getDotState() {
            return dotState;
        }
    }

    /** Red dots of the page: setting_dot marks something new under the settings entry. */
    static final class DotState {
        boolean setting_dot;
    }

    /**
     * Static, so the dot flags outlive any one fragment instance and are shared by all of them.
     */
    private static final AppState APP_STATE = new AppState();

    LoginUserResult loginUser;

    MarkImageView avatarView;
    TextView nicknameText;
    TextView customNameText;
    TextView bracketText;
    TextView userSnText;

    TextView scoreText;
    TextView likeCountText;
    TextView shareCountText;
    View signLayout;
    TextView signButton;

    View settingDotView;
    View menuDotView;

    private View circleLayout;

    AppState getApp() {
        return APP_STATE;
    }

    /** Whether the page shows the circle part (score, likes, posts, sign-in). */
    boolean isCircleShown() {
        // Always true here, so the circle layout is visible and WD002 is requested on every show.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initViews() {
        // May be null when no login bean exists; showUserInfo then shows nothing.
        loginUser = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        avatarView = (MarkImageView) findView(R.id.iv_my_avatar);
        nicknameText = (TextView) findView(R.id.tv_my_nickname);
        customNameText = (TextView) findView(R.id.tv_my_custom_name);
        bracketText = (TextView) findView(R.id.tv_my_bracket);
        userSnText = (TextView) findView(R.id.tv_my_usersn);

        circleLayout = findView(R.id.layout_my_circle);
        scoreText = (TextView) findView(R.id.tv_my_score);
        likeCountText = (TextView) findView(R.id.tv_my_like_count);
        shareCountText = (TextView) findView(R.id.tv_my_share_count);
        signLayout = findView(R.id.layout_my_sign);
        signButton = (TextView) findView(R.id.tv_my_sign);

        settingDotView = findView(R.id.view_my_setting_dot);
        menuDotView = findView(R.id.view_my_menu_dot);

        signLayout.setOnClickListener(this);
        signButton.setOnClickListener(this);
        circleLayout.setVisibility(isCircleShown() ? View.VISIBLE : View.GONE);
        showUserInfo();
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Fetched again on each show, so a login that changed since initViews is picked up.
        loginUser = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        // Runs MyRefreshRunnable later through the looper of the calling thread, after onShow has
        // returned.
        new Handler().post(new MyRefreshRunnable(this));
        // The settings dot marks a newer version the update check found.
        int newVersion = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class).getUpdateRedDot().getVersionCode();
        // The dot is on only when the saved update version is strictly newer than the installed
        // one: saved 12 and installed 11 give true, while 11 and 11 give false.
        getApp().getDotState().setting_dot = newVersion > AppUtils.getVersionCode(getActivity());
        // Tells MyDotHandler to apply the flag just set.
        new MyDotHandler(this).sendEmptyMessage(0);
        sendRequest(new My001ReqData(), new MyProfileCallback(this));
        if (isCircleShown()) {
            sendRequest(new My002ReqData(), new MyScoreCallback(this));
        }
    }

    /** Shows what the login already knows, before the profile answer arrives. */
    void showUserInfo() {
        // Skips the update when there is no login or the views are not yet looked up.
        if (loginUser == null || nicknameText == null) {
            return;
        }
        nicknameText.setText(loginUser.getNickname());
        customNameText.setText(loginUser.getCustomName_());
        ImageLoader.load(getActivity(), loginUser.getCustomPicPath()).circle(true)
                .placeholder(R.drawable.icon_default_my).into(avatarView);
    }

    private void sign() {
        // Disabled until the next score answer, so a double tap signs once.
        signButton.setEnabled(false);
        signLayout.setEnabled(false);
        sendRequest(new SignDataRequest(), new SignCallback(this));
    }

    /** After signing in: shows the day's sign card (points, verse, mood choice). */
    void onSigned(SignDataResult result) {
        // The dialog needs a live activity, so nothing is shown when the activity is gone or
        // finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        SignSuccessDialog dialog = new SignSuccessDialog(getActivity());
        dialog.showSignSuccess(result);
    }

    @Override
    public void onClick(View v) {
        // The row and its button both sign; each is disabled after the first tap.
        if (v == signLayout || v == signButton) {
            sign();
        }
    }
}
