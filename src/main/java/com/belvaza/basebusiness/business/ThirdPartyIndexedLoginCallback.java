/*
 * Adapts one remote text request to LoginManager. On success the body is cast to String and passed
 * to handleLoginResponse as STEP_2, together with the requestCode fixed at construction. Error,
 * failure and empty responses call onNetworkError, onHideProgress and onShowProgress on the
 * manager's callback if it is set.
 */
package com.belvaza.basebusiness.business;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.basebusiness.model.ThirdLoginResponseData;

class ThirdPartyIndexedLoginCallback extends TextTaskCallback
{
  final LoginManager manager;
  final int requestCode;
  
  ThirdPartyIndexedLoginCallback(LoginManager manager, int requestCode)
  {
    this.manager = manager;
    this.requestCode = requestCode;
  }

  protected void handleResponse(String json)
  {
    manager.handleLoginResponse(LoginManager.STEP_2,json, requestCode);
  }
  
  @Override
  protected ResponseData<String> createResponseData(String json)
  {
    return new ThirdLoginResponseData();
  }

  @Override
  public void error(RemoteAccessorException ex)
  {
    // super runs first, so the base class handles the error before the manager's callback hears of
    // it.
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
    handleResponse((String) data);
  }

}
