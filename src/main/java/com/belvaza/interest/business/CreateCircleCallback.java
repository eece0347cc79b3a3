package com.belvaza.interest.business;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.interest.model.CreateInterestResponse;
import com.belvaza.interest.model.CreateInterestResult;

/**
 * Parses the reply as a CreateInterestResponse and passes the cast result to handleResult().
 */
class CreateCircleCallback extends TextProgressTaskCallback {

    final CircleCreator creator;

    CreateCircleCallback(CircleCreator creator){
        this.creator = creator;
    }

    protected void handleResult(CreateInterestResult response) {

    }

    @Override
    protected ResponseData<CreateInterestResult> createResponseData(String text) {
        return new CreateInterestResponse();
    }

    @Override
    protected void success(Object result) {
        CreateInterestResult response = (CreateInterestResult)result;
        handleResult(response);
    }
}
