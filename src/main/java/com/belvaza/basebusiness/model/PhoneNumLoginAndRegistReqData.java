/*
 * Login-and-register request by phone number: it keeps LoginReqData's contract but adds mobile and
 * schoolId, both null until set, and replaces the endpoint path.
 */
package com.belvaza.basebusiness.model;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.rest.entities.login.LoginReqData;
import com.belvaza.support.SystemApplication;

public class PhoneNumLoginAndRegistReqData extends LoginReqData{
	
	
	  private String mobile;
	  private String schoolId;
	  
	  /**
	   * The overridden accessors read and write this class's own netWork and belvazaVersion. Both
	   * are taken from the app when the object is built.
	   */
	  private String netWork = AppUtils.getNetWorkType(SystemApplication.getInstance());
	  @Override
	public void setNetWork(String netWork) {
		this.netWork = netWork;
	}
	  /**
	   * Kept as an int here, read from the app's version code when the object is built;
	   * setBelvazaVersion overwrites it.
	   */
	  private int belvazaVersion = AppUtils.getVersionCode(SystemApplication.getInstance());
	  @Override
	public void setBelvazaVersion(int belvazaVersion) {
		this.belvazaVersion = belvazaVersion;
	}
	  /**
	   * Overrides the parent's path, so this request goes to its own registration-and-login
	   * endpoint.
	   */
	  @Override
	public String getRequestMethod() {
			return "cam_iface40/registerUsersByTelAndLoginNew.action";
		}
	public String getMobile() {
		return mobile;
	}
	@Override
	public String getNetWork() {
		return netWork;
	}
	public String getSchoolId() {
		return schoolId;
	}
	@Override
	public int getBelvazaVersion() {
		return belvazaVersion;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	  

}
