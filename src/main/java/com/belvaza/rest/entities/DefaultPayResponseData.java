package com.belvaza.rest.entities;

/**
 * 不解析 data 的应答：成功时把 data 的 JSON 文本放进 DefaultPayResResult。
 */
public class DefaultPayResponseData extends AbstractResponseData<DefaultPayResResult> {

    @Override
    protected DefaultPayResResult translateToObject(String dataAsStr) {
        return new DefaultPayResResult(dataAsStr);
    }
}
