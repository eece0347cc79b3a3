/*
 * Handles the card balance result for the home fragment. On success it publishes the
 * LoginEcardInfoResult to the app bean factory and passes it to fragment.handleEcardInfo. Each
 * outcome (success, error, failure or empty response) clears fragment.requestingBalance, so the
 * fragment can issue another balance request afterwards.
 */
package com.belvaza.ui.fragment;

import com.beldatix.mobile.app.AppBeanFactory;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResponse;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResult;
import com.belvaza.utils.AppLog;

/**
 * 获取一卡通余额的回调
 */
class EcardBalanceCallback extends TextTaskCallback{
    final FragmentHomeNew fragment;
    EcardBalanceCallback(FragmentHomeNew fhn){
    this.fragment = fhn;
    }
    /**
     * 一卡通余额接口调用结果
     */
    protected void handleBalanceResult(LoginEcardInfoResult result) {
        AppLog.log("---一卡通余额接口S01004调用成功---");
        // The flag is cleared before the result is handled, so handleEcardInfo already sees no
        // request in flight.
        fragment.requestingBalance =false;
        AppBeanFactory appFactory = (AppBeanFactory) BeanFactoryHelper
                .getBeanFactory();
        // Registering the result lets other code fetch the most recent balance result from the
        // bean factory by its class.
        appFactory.putBean(LoginEcardInfoResult.class,
                result);
        fragment.handleEcardInfo(result);
    }

    @Override
    protected ResponseData<LoginEcardInfoResult> createResponseData(String body) {
        AppLog.log("--一卡通余额接口S01004调用结果："+body);
        // Returns an empty response object for the framework to fill; the raw body is only logged
        // here.
        return new LoginEcardInfoResponse();
    }

    @Override
    public void error(RemoteAccessorException e) {
        super.error(e);
        fragment.requestingBalance =false;
        AppLog.log("--一卡通余额接口S01004调用出错："+e.getMessage());
    }

    @Override
    protected void failed(String message) {
        fragment.requestingBalance =false;
        AppLog.log("--一卡通余额接口S01004调用失败："+message);
    }

    @Override // 返回的为空数据也要将 requestingBalance 置为 false
    public void responseEmpty() {
        super.responseEmpty();
        fragment.requestingBalance =false;
        AppLog.log("--一卡通余额接口S01004调用出错：空数据");
    }
    
    @Override
    protected void success(Object result) {
        // The cast assumes the response data yields a LoginEcardInfoResult.
        handleBalanceResult((LoginEcardInfoResult) result);
    }
}
