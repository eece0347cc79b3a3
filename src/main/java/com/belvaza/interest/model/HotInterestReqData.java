/*
 * Paged request that sends currPage and pageSize, both boxed to Integer, under those keys with a
 * fixed service code.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class HotInterestReqData extends BaseLoginServiceRequest
{
	private int currPage;
	private int pageSize;

	public int getCurrPage()
	{
		return this.currPage;
	}

	protected JSONObject getDataValue()
	{
		JSONObject jsonObject = new JSONObject();
		// Both values default to 0 when their setters were not called, and both are sent as they
		// are.
		jsonObject.put("currPage", Integer.valueOf(this.currPage));
		jsonObject.put("pageSize", Integer.valueOf(this.pageSize));
		return jsonObject;
	}

	public int getPageSize()
	{
		return this.pageSize;
	}

	protected String getServiceData()
	{
		return "TXQ_XQQ007";
	}

	public void setCurrPage(int currPage)
	{
		this.currPage = currPage;
	}

	public void setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
	}
}
