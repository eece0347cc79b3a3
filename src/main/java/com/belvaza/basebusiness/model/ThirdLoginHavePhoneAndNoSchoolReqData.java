/*
 * Third-party login request extended with mobile, schoolId and sms and sent to the
 * thirdInputMobileAndSms path; all three stay null until set, and the inherited toJsonString
 * includes them with the device fields.
 */
package com.belvaza.basebusiness.model;

public class ThirdLoginHavePhoneAndNoSchoolReqData extends ThirdLoginNoPhoneNoSchoolReqData{

	private String mobile;
	private String schoolId;
	private String sms;
	
	public String getMobile() {
		return mobile;
	}
	
	@Override
	public String getRequestMethod() {
		return "cam_iface40/thirdInputMobileAndSms.action";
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
