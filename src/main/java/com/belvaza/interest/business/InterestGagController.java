/*
 * Shows a gag dialog for a circle member and, once the user confirms, sends the gag request. The
 * dialog, its three duration radios and its reason field live in package-visible fields.
 * GagConfirmListener, GagCancelListener and GagUserCallback read those fields, so showGagDialog
 * must run before any of them.
 */
package com.belvaza.interest.business;

import android.content.Context;
import android.widget.EditText;
import android.widget.RadioButton;

import com.drarara.fjykt.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.TaskCallback;
import com.belvaza.interest.model.GagUserReqData;
import com.belvaza.ui.widget.CommonDialog;
import com.belvaza.utils.AppLog;

public class InterestGagController {

	Context context;

	public InterestGagController(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Built lazily by showGagDialog and shared with the listeners and the reply callback, which
	 * dismiss it.
	 */
	CommonDialog dialog;
	RadioButton dayOneRadio;
	RadioButton dayThreeRadio;
	RadioButton daySevenRadio;

	EditText contentInput;

	public void showGagDialog(final long circleId, final long userId) {
		// The dialog and its views are built only on the first call. Later calls show the same
		// instance again, with the confirm button bound to this call's circle and member.
		if (dialog == null) {
			dialog = new CommonDialog(context);
			dialog.setContentLayout(context, R.layout.interest_dialog_gag);
			dayOneRadio = (RadioButton) dialog.findViewById(R.id.rb_day1);
			dayThreeRadio = (RadioButton) dialog.findViewById(R.id.rb_day3);
			daySevenRadio = (RadioButton) dialog.findViewById(R.id.rb_day7);
			contentInput = (EditText) dialog.findViewById(R.id.txtContent);

			dialog.setNegativeButton("取消", new GagCancelListener(this));
		}
		dialog.setPositiveButton("禁言", new GagConfirmListener(this, circleId, userId));
		dialog.show();
	}

	/**
	 * Called by GagConfirmListener only after it has checked that a duration (1, 3 or 7) and a
	 * non-empty reason are set. gagDay is sent as the request's time.
	 */
	protected void gagUser(long circleId, long userId, int gagDay,
			String content) {
		GagUserReqData reqData = new GagUserReqData();
		reqData.setCircleId(circleId);
		reqData.setUserId(userId);
		reqData.setReason(content);
		reqData.setTime(gagDay);

		AppLog.debug("---调用禁言用户接口  入参：" + reqData.toJsonString());

		RemoteAccessor accessor = BeanFactoryHelper.getBeanFactory().getBean(
				RemoteAccessor.class);
		TaskCallback callback = new GagUserCallback(this);
		// The progress callback is given the context before the request starts.
		callback.setContext(context);
		accessor.executeAsync(reqData.getRequestMethod(),
				null, reqData.toJsonString(), callback);
	}
}
