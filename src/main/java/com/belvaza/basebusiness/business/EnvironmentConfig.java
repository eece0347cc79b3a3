/*
 * Switches the app between three server environments by setting the campus base URL and choosing
 * the release or test setup of the ad, customer-service, constant and logging components.
 * applyEnvironment must run before those components are used. It always applies the private
 * environment field, which starts as Release and is not changed here.
 */
package com.belvaza.basebusiness.business;

import com.tencent.qcloud.sdk.Constant;
import com.beldatix.app.support.ApplicationPreference;
import com.belvaza.advert.adhub.AdHubManager;
import com.belvaza.service.LogService;
import com.zz.it.kefu_huanxin.KefuConfig;

public class EnvironmentConfig {

	public static enum APPEnvironment {Release,Beta,Alpha}
	
	private static APPEnvironment environment = APPEnvironment.Release;
	
	public static void applyEnvironment(){
		switch (environment) {
		case Release:
			applyRelease();
			break;
		case Beta:
			applyBeta();
			break;
		case Alpha:
			applyAlpha();
			break;
		default:
			break;
		}
		
	}
	
	private static void applyRelease(){
		ApplicationPreference.campusBaseUrl = "https://server.campusapp.example/campus/";
		//AdHub配置到正式环境
		AdHubManager.useDefaultUrls();
		KefuConfig.useReleaseConfig();
		Constant.release();
		LogService.useReleaseConfig();
	}
	
	/**
	 * Beta and Alpha differ only in the base URL and the ad URLs. Both use the test
	 * customer-service config, the beta constants and debug logging.
	 */
	private static void applyBeta(){
		ApplicationPreference.campusBaseUrl = "https://opentest.campusapp.example/campus/";
		AdHubManager.useOpenTestUrls();
		KefuConfig.useTestConfig();
		Constant.beta();
		LogService.useDebugConfig();
	}
	
	
	private static void applyAlpha(){
		// Alpha points at a server on the local network.
		ApplicationPreference.campusBaseUrl = "http://192.168.157.145:8090/campus/";
		AdHubManager.useLocalTestUrls();
		KefuConfig.useTestConfig();
		Constant.beta();
		LogService.useDebugConfig();
	}
}
