/*
 * Parses the reply's data string into a PeopleGrowthResult with fastjson.
 */
package com.belvaza.rest.entities.index;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class PeopleGrowthResponseData extends AbstractResponseData<PeopleGrowthResult> {

	@Override
	protected PeopleGrowthResult translateToObject(String dataAsStr) {
		return JSONObject.parseObject(dataAsStr, PeopleGrowthResult.class);
	}

}
