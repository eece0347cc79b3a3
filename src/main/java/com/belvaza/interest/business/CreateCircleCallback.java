/*
 * Handles the reply to CircleCreator.createCircle. On a successful result it opens the success
 * screen with the circle's name and broadcasts the create-success action.
 */
package com.belvaza.interest.business;

import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.interest.activity.InterestCreateSuccesActivity;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.interest.model.CreateInterestResponse;
import com.belvaza.interest.model.CreateInterestResult;

class CreateCircleCallback extends TextProgressTaskCallback {

    final CircleCreator creator;

    CreateCircleCallback(CircleCreator creator){
        this.creator = creator;
    }

    /**
     * The name is read from the creator when the reply arrives; a second createCircle on the same
     * creator before then changes the name shown.
     */
    protected void handleResult(CreateInterestResult response) {
        // A created circle: the success screen opens and the create screens close.
        if (response != null && response.isResult_()) {
            creator.context.startActivity(new Intent(creator.context, InterestCreateSuccesActivity.class)
                    .putExtra("interest_name", creator.name));
            // Sent after the success screen is started.
            creator.context.sendBroadcast(new Intent(InterestCreateSuccesActivity.ACTION_CREATE_SUCCESS));
        }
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
