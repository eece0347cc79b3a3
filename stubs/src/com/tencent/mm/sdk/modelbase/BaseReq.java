/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk): a request WeChat sends to the app. The
 * stand-in SDK never builds one; the type is only the parameter of IWXAPIEventHandler.onReq.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
