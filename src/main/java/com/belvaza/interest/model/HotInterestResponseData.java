/*
 * Reads only the data object of the response JSON and maps it to HotInterestResult, unlike the
 * parsers that map the whole text.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class HotInterestResponseData extends AbstractResponseData<HotInterestResult>
{
	@Override
	protected HotInterestResult translateToObject(String json)
	{
		JSONObject jsonObject = JSONObject.parseObject(json);
		return jsonObject.getObject("data", HotInterestResult.class);
	}
}
