/*
 * Request that sends a circle id, a lastId and a page size, with a fixed service code.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class InterestCircleBannedReqData extends BaseLoginServiceRequest
{
	private long circleId;
	private long lastId;
	private int pageSize;

	public long getCircleId()
	{
		return this.circleId;
	}

	protected JSON getDataValue()
	{
		JSONObject jsonObject = new JSONObject();
		// Unlike the currPage requests, this one pairs lastId with pageSize. Both ids are boxed to
		// Long and pageSize to Integer, and all three default to 0 when unset.
		jsonObject.put("circleId", Long.valueOf(this.circleId));
		jsonObject.put("lastId", Long.valueOf(this.lastId));
		jsonObject.put("pageSize", Integer.valueOf(this.pageSize));
		return jsonObject;
	}

	public long getLastId()
	{
		return this.lastId;
	}

	public int getPageSize()
	{
		return this.pageSize;
	}

	protected String getServiceData()
	{
		return "TXQ_XQQ015";
	}

	public void setCircleId(long circleId)
	{
		this.circleId = circleId;
	}

	public void setLastId(long lastId)
	{
		this.lastId = lastId;
	}

	public void setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
	}
}
