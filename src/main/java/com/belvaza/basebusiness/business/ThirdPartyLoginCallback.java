/*
 * Adapts one remote text request to LoginManager. On success the body goes to handleLoginResponse
 * as STEP_3 with LoginManager.MODE_1 as the third argument. Error, failure and empty responses
 * call onNetworkError, onHideProgress and onShowProgress on the manager's callback if it is set.
 */
package com.belvaza.basebusiness.business;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.basebusiness.model.ThirdLoginResponseData;

class ThirdPartyLoginCallback extends TextTaskCallback
{
  final LoginManager manager;
  
  ThirdPartyLoginCallback(LoginManager manager)
  {
    this.manager = manager;
  }

  protected void handleResponse(String json)
  {
    manager.handleLoginResponse(LoginManager.STEP_3,json, LoginManager.MODE_1);
  }
  
  @Override
  protected ResponseData<String> createResponseData(String json)
  {
    return new ThirdLoginResponseData();
  }

  @Override
  public void error(RemoteAccessorException ex)
  {
    super.error(ex);
    if(manager.callback!=null)
      manager.callback.onNetworkError();
  }
  
  @Override
  protected void failed(String message)
  {
    super.failed(message);
    if(manager.callback!=null)
      manager.callback.onHideProgress();
  }
  
  @Override
  public void responseEmpty()
  {
    super.responseEmpty();
    if(manager.callback!=null)
      manager.callback.onShowProgress();
  }

  @Override
  protected void success(Object data)
  {
    // The cast relies on the ResponseData<String> type of the ThirdLoginResponseData built in
    // createResponseData.
    handleResponse((String) data);
  }

}
