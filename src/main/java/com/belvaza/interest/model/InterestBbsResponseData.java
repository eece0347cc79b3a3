/*
 * Reads only the data object of the response JSON and maps it to an InterestBbsResult, as
 * HotInterestResponseData does.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class InterestBbsResponseData extends AbstractResponseData<InterestBbsResult>
{
	@Override
	protected InterestBbsResult translateToObject(String json)
	{
		JSONObject jsonObject = JSONObject.parseObject(json);
		return jsonObject.getObject("data", InterestBbsResult.class);
	}
}
