/*
 * Joins a circle directly, or first collects an application note in a reusable review dialog when
 * the circle needs approval. The request goes out through the RemoteAccessor bean.
 * JoinInterestCallback reads the dialog, context and listener fields of this helper, and may call
 * joinOrReview again with review required.
 */
package com.belvaza.interest.business;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

import com.drarara.fjykt.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.TaskCallback;
import com.belvaza.interest.model.JoinInterestReqData;
import com.belvaza.ui.widget.CommonDialog;
import com.belvaza.utils.AppLog;

public class JoinInterestHelper {

	Context context;

	public JoinInterestHelper(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Created on the first review request and kept for later calls; the callback and the cancel
	 * listener dismiss it.
	 */
	CommonDialog dialog;

	EditText contentEdit;

	/**
	 * With isRequiredAudit false the join is sent at once with an empty note. With it true,
	 * nothing is sent until JoinReviewSubmitListener gets a non-empty note.
	 */
	public void joinOrReview(long circleId, boolean isRequiredAudit) {
		if (isRequiredAudit) {
			// The review dialog is built once and reused; each call binds its submit button to
			// this circle.
			if (dialog == null) {
				dialog = new CommonDialog(context);
				dialog.setContentLayout(context,
						R.layout.interest_dialog_join_review);

				contentEdit = (EditText) dialog.findViewById(R.id.txtContent);

				dialog.setNegativeButton("取消", new JoinReviewCancelListener(this));
			}
			dialog.setPositiveButton("申请加入", new JoinReviewSubmitListener(this, circleId));
			dialog.show();

		} else {
			joinCircle(circleId, "");
		}
	}

	public interface JoinStateListener {
		public void onJoinResult(int state);
	}

	/**
	 * Optional; it is read when a reply arrives, so a listener set after joinCircle but before the
	 * reply still gets the result.
	 */
	JoinStateListener listener;

	public void setJoinListener(JoinStateListener listener) {
		this.listener = listener;
	}

	/**
	 * content becomes the request's apply note. The direct path passes an empty string, and the
	 * review path passes the typed note.
	 */
	public void joinCircle(long circleId, String content) {
		JoinInterestReqData reqData = new JoinInterestReqData();
		reqData.setCircleId(circleId);
		reqData.setApplyNote(content);

		AppLog.debug("---调用加入兴趣圈接口  入参："
				+ reqData.toJsonString());

		RemoteAccessor accessor = BeanFactoryHelper.getBeanFactory().getBean(
				RemoteAccessor.class);
		TaskCallback callback = new JoinInterestCallback(this, circleId);
		callback.setContext(context);
		accessor.executeAsync(reqData.getRequestMethod(),
				null, reqData.toJsonString(), callback);
	}

	/**
	 * Builds a new dialog on every call rather than reusing the review dialog, whose field this
	 * local variable hides.
	 */
	final void showJoinSuccessDialog() {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.interest_dialog_join_success);

		Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(new DialogDismissListener(this, dialog));
		dialog.show();
	}
}
