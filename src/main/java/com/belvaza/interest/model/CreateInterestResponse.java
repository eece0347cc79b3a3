/*
 * Parses the whole response JSON string, not just a data field, into a CreateInterestResult with
 * fastjson.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class CreateInterestResponse extends AbstractResponseData<CreateInterestResult>
{
	@Override
	protected CreateInterestResult translateToObject(String json)
	{
		CreateInterestResult createInterestResult = JSONObject.parseObject(json, CreateInterestResult.class);

        return createInterestResult;
	}
}
