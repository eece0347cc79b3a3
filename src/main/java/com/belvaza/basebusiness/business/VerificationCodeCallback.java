/*
 * Reports the result of a verification code request to LoginManager's listener. The body is parsed
 * as JSON: a "code_" of "0" yields onCodeResult with the requestCode fixed at construction, and
 * anything else yields onFailed with "message_".
 */
package com.belvaza.basebusiness.business;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.basebusiness.model.GetVerificationCodeResponseData;

class VerificationCodeCallback extends TextTaskCallback
{
  final LoginManager manager;
  final int requestCode;
  
  VerificationCodeCallback(LoginManager manager, int requestCode)
  {
    this.manager = manager;
    this.requestCode = requestCode;
  }

  protected void handleResponse(String json)
  {
    JSONObject jsonObject = JSONObject.parseObject(json);
    // A missing "code_" gives null, which fails the equals check and leads to onFailed.
    if("0".equals(jsonObject.getString("code_"))){
      if(manager.listener!=null)
        manager.listener.onCodeResult(requestCode);
    }else{
      if(manager.listener!=null)
        manager.listener.onFailed(jsonObject.getString("message_"));
    }
  }
  
  @Override
  protected ResponseData<String> createResponseData(String json)
  {
    return new GetVerificationCodeResponseData();
  }

  @Override
  public void error(RemoteAccessorException ex)
  {
    super.error(ex);
    // Network errors are reported as onSubmitStart and empty responses as onSubmitEnd; failed adds
    // nothing beyond the base class.
    if(manager.listener!=null)
      manager.listener.onSubmitStart();
  }
  
  @Override
  protected void failed(String message)
  {
    super.failed(message);
  }
  
  @Override
  public void responseEmpty()
  {
    super.responseEmpty();
    if(manager.listener!=null)
      manager.listener.onSubmitEnd();
  }

  @Override
  protected void success(Object data)
  {
    handleResponse((String) data);
  }

}
