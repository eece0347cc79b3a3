/*
 * Parses the whole response JSON string, not just a data field, into a ChoiceInterestResult with
 * fastjson.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class ChoiceInterestResponse extends AbstractResponseData<ChoiceInterestResult>
{
	@Override
	protected ChoiceInterestResult translateToObject(String json)
	{
		return JSONObject.parseObject(json, ChoiceInterestResult.class);
	}
}
