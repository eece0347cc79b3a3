/*
 * Paged request that sends a type, currPage and pageSize in getDataValue, with a fixed code from
 * getServiceData.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class GetInterestCircleListByTypeReqData extends BaseLoginServiceRequest
{
	/**
	 * These fields are public as well as having setters, so either route changes what getDataValue
	 * sends; all three default to 0.
	 */
	public int currPage;
	public int pageSize;
	public long type;

	public int getCurrPage()
	{
		return this.currPage;
	}

	protected JSON getDataValue()
	{
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("type", Long.valueOf(this.type));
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
		return "TXQ_XQQ031";
	}

	public long getType()
	{
		return this.type;
	}

	public void setCurrPage(int currPage)
	{
		this.currPage = currPage;
	}

	public void setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
	}

	public void setType(long type)
	{
		this.type = type;
	}
}
