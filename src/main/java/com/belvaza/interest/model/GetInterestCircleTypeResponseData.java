/*
 * Parses the whole response JSON with fastjson into an InterestCircleTypeModle, without stepping
 * into a data field.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

public class GetInterestCircleTypeResponseData extends AbstractResponseData<InterestCircleTypeModle>
{
	@Override
	protected InterestCircleTypeModle translateToObject(String json)
	{
		return JSON.parseObject(json, InterestCircleTypeModle.class);
	}
}
