/*
 * Same three extra fields, mobile, schoolId and sms, on top of the third-party login request, sent
 * to the thirdChooseSchool path; the inherited toJsonString serializes the inherited device fields
 * together with these.
 */
package com.belvaza.basebusiness.model;

public class ThirdLoginHavePhoneAndHaveSchoolReqData extends ThirdLoginNoPhoneNoSchoolReqData{

	private String mobile;
	private String schoolId;
	private String sms;
	
	public String getMobile() {
		return mobile;
	}
	
	@Override
	public String getRequestMethod() {
		return "cam_iface40/thirdChooseSchool.action";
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
