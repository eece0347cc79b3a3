/*
 * Parses the reply's data string into an IndexInfoResult with fastjson.
 */
package com.belvaza.rest.entities.index;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class IndexInfoResponseData extends AbstractResponseData<IndexInfoResult> {

	@Override
	protected IndexInfoResult translateToObject(String dataAsStr) {
		return JSONObject.parseObject(dataAsStr, IndexInfoResult.class);
	}

}
