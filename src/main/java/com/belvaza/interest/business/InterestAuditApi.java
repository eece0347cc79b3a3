/*
 * Stateless wrapper for three circle-audit requests: list pending applicants, count them, and
 * approve or reject a batch. Each method builds its request object, logs its JSON and sends it
 * without waiting through the RemoteAccessor bean. The caller's TaskCallback receives the reply.
 */
package com.belvaza.interest.business;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.TaskCallback;
import com.belvaza.interest.model.InterestApplyNumberReqData;
import com.belvaza.interest.model.InterestCircleUserApplyReqData;
import com.belvaza.interest.model.UpdateUserApplyReqData;
import com.belvaza.utils.AppLog;

public class InterestAuditApi {

	/**
	 * currPage selects the page and pageSize its length. Both are passed through unchecked, and
	 * the callback's response type decides how the reply is parsed.
	 */
	public void loadAuditMembers(int pageSize, int currPage, long circleId,
			TaskCallback callback) {
		InterestCircleUserApplyReqData reqData = new InterestCircleUserApplyReqData();
		reqData.setPageSize(pageSize);
		reqData.setCircleId(circleId);
		reqData.setCurrPage(currPage);

		AppLog.debug("---调用审核成员列表接口  入参："
				+ reqData.toJsonString());
		RemoteAccessor accessor = BeanFactoryHelper.getBeanFactory().getBean(
				RemoteAccessor.class);
		accessor.executeAsync(reqData.getRequestMethod(),
				null, reqData.toJsonString(), callback);
	}

	/**
	 * Asks for the number of pending applications for one circle. The callback gets the count.
	 */
	public void loadApplyNumber(long circleId, TaskCallback callback) {
		InterestApplyNumberReqData reqData = new InterestApplyNumberReqData();
		reqData.setCircleId(circleId);

		AppLog.debug("---调用获取审核数量  入参："
				+ reqData.toJsonString());
		RemoteAccessor accessor = BeanFactoryHelper.getBeanFactory().getBean(
				RemoteAccessor.class);
		accessor.executeAsync(reqData.getRequestMethod(),
				null, reqData.toJsonString(), callback);
	}

	/**
	 * Sends one decision for every id in the array: isPass becomes the request's audit flag and
	 * auditNote is attached as-is to the whole batch.
	 */
	public void auditUsers(Long[] ids, boolean isPass, String auditNote,
			TaskCallback callback) {
		UpdateUserApplyReqData reqData = new UpdateUserApplyReqData();
		reqData.setAudit(isPass);
		reqData.setAuditNote(auditNote);
		reqData.setIds(ids);

		AppLog.debug("---调用审核用户接口  入参：" + reqData.toJsonString());

		RemoteAccessor accessor = BeanFactoryHelper.getBeanFactory().getBean(
				RemoteAccessor.class);
		accessor.executeAsync(reqData.getRequestMethod(),
				null, reqData.toJsonString(), callback);
	}

}
