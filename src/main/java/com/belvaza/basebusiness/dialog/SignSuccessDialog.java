/*
 * Shows the result of a daily sign-in and lets the user pick a mood. showSignSuccess fills the
 * views and stores the sign data. Closing the dialog, including by touching outside, makes
 * SignDialogDismissListener upload any chosen mood through uploadMood, and MoodUploadCallback then
 * tells the MoodListener. showSignSuccess must run first, since uploadMood reads the stored sign
 * id.
 */
package com.belvaza.basebusiness.dialog;

import android.content.Context;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drarara.fjykt.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.rest.entities.my.SignDataResult;
import com.belvaza.rest.entities.my.SignMoodRequest;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.widget.BaseLayoutDialog;
import com.belvaza.utils.AppLog;
import com.belvaza.utils.DateUtil;

public class SignSuccessDialog extends BaseLayoutDialog {

	private TextView weekView;
	private TextView dateView;
	private TextView foodstampsView;
	private TextView verseView;
	private TextView celebrityView;
	RadioGroup emoticonGroup;
	private SignDataResult signData;
	/**
	 * Notified by MoodUploadCallback after a successful upload; may be null.
	 */
	MoodListener moodListener;

	public SignSuccessDialog(Context context) {
		super(context);
	}

	void uploadMood(int mood) {
		AppLog.info("----选择了心情：" + mood);

		SignMoodRequest signMoodRequest = new SignMoodRequest();
		signMoodRequest.setMood(String.valueOf(mood));
		signMoodRequest.setSignid(signData.getSignid());

		BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class)
				.sendRequest(signMoodRequest.getRequestMethod(), null,
						signMoodRequest.toJsonString(),
						new MoodUploadCallback(this, mood));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.basebussniess_dialog_signsuccess;
	}

	public void setMoodListener(MoodListener moodListener) {
		this.moodListener = moodListener;
	}

	public void showSignSuccess(SignDataResult data) {
		signData = data;
		String weekDay = DateUtil.getWeekDay(data.getSigndate());
		// Takes characters 5 to 9 of the sign date, so "yyyy-MM-dd" gives "MM-dd". A date shorter
		// than 10 characters throws.
		String dayText = data.getSigndate().substring(5, 10);

		weekView.setText(weekDay);
		dateView.setText(dayText);
		// A missing parable is replaced by a random word from SystemApplication.
		if (data.getParable() == null) {
			verseView.setText(SystemApplication.pickRandomWord());
		} else {
			verseView.setText(data.getParable());
		}
		foodstampsView.setText(String.valueOf(data.getAddScore()));
		celebrityView.setText(data.getParableAuthor());

		show();
	}

	@Override
	protected void initViews() {
		weekView = (TextView) findView(R.id.tv_week);
		dateView = (TextView) findView(R.id.tv_date);
		foodstampsView = (TextView) findView(R.id.tv_number_foodstamps);
		verseView = (TextView) findView(R.id.tv_verse);
		celebrityView = (TextView) findView(R.id.tv_celebrity);
		emoticonGroup = (RadioGroup) findView(R.id.rg_emoticon);
		// A touch outside dismisses the dialog and so also triggers the mood upload.
		setCanceledOnTouchOutside(true);
		setOnDismissListener(new SignDialogDismissListener(this));
	}

	public static interface MoodListener {
		public void onMoodSelected(int mood);
	}
}
