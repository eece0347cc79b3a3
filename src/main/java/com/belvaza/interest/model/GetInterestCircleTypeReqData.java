/*
 * Request with a null data value and a fixed service code; it declares no fields of its own.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class GetInterestCircleTypeReqData extends BaseLoginServiceRequest
{
	@Override
	protected JSON getDataValue()
	{
		return null;
	}

	@Override
	protected String getServiceData()
	{
		return "TXQ_XQQ030";
	}
}
