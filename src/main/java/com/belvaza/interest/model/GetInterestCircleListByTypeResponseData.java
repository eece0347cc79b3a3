/*
 * Parses the whole response JSON with fastjson into an InterestCircleListInfo, the type that
 * InterestCircleListCallback receives.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

public class GetInterestCircleListByTypeResponseData extends AbstractResponseData<InterestCircleListInfo>
{
	@Override
	protected InterestCircleListInfo translateToObject(String json)
	{
		return JSON.parseObject(json, InterestCircleListInfo.class);
	}
}
