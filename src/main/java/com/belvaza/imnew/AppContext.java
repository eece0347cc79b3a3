/*
 * Static shortcuts to the application-wide Context held by SystemApplication, and to its string
 * resources.
 */
package com.belvaza.imnew;

import android.content.Context;

import com.belvaza.support.SystemApplication;

public class AppContext {	
	public static Context getContext(){
		return SystemApplication.getAppContext();
	} 
	public static String getString2(int resId){
		return getContext().getString(resId);
	}
}
