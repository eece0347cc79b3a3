/*
 * Parses the whole response JSON with fastjson into an InterestApplyNumberResult, without reading
 * a nested data field.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

public class InterestApplyNumberResponseData extends AbstractResponseData<InterestApplyNumberResult>
{
	@Override
	protected InterestApplyNumberResult translateToObject(String json)
	{
		return JSON.parseObject(json, InterestApplyNumberResult.class);
	}
}
