/*
 * Parses the response's data text with fastjson into a TopicCardResult, matching the list field
 * and each card's fields by name.
 */
package com.belvaza.bbs.model;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * data = {"list": [{"id", "title", "content", "image", "position"}, ...]}.
 */
public class TopicCardResponseData extends AbstractResponseData<TopicCardResult> {

    @Override
    protected TopicCardResult translateToObject(String dataAsStr) {
        return JSON.parseObject(dataAsStr, TopicCardResult.class);
    }
}
