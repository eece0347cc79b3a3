/*
 * Adds mobile, schoolId and sms to the third-party login request and sends everything to the
 * thirdCancelMobile path; the device fields and toJsonString come from
 * ThirdLoginNoPhoneNoSchoolReqData, whose serializer also picks up these getters.
 */
package com.belvaza.basebusiness.model;

public class ThirdLoginCancelMobileReqData extends ThirdLoginNoPhoneNoSchoolReqData{

	private String mobile;
	private String schoolId;
	private String sms;
	
	public String getMobile() {
		return mobile;
	}
	
	@Override
	public String getRequestMethod() {
		return "cam_iface40/thirdCancelMobile.action";
	}
	
	public String getSchoolId() {
		return schoolId;
	}
	
	public String getSms() {
		return sms;
	}
	
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	
	public void setSms(String sms) {
		this.sms = sms;
	}
	
}
