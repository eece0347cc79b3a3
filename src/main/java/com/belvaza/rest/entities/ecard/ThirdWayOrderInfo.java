/*
 * A serializable bean for an order placed through a third-party gateway: amount, order numbers,
 * signature, account code and description, gateway id and type, app id and version. Every value is
 * held as set and none is parsed or checked. toString renders the whole bean as JSON for display.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ThirdWayOrderInfo implements Serializable {

	private static final long serialVersionUID = 9081258954250606436L;

	/**
	 * Held as a String here, while the request classes in this package hold ver as an int.
	 */
	private String ver;
	/**
	 * 交易金额
	 */
	private String total_fee;

	/**
	 * 订单号
	 */
	private String order_no;

	/**
	 * 验签
	 */
	private String sign;
	/**
	 * 本系统订单流水
	 */
	private int olid;
	/**
	 * 商户的生成（预生成）的订单号
	 */
	private int merchant_olid;

	/**
	 * 账户code
	 */
	private String acccode;
	/**
	 * 账户描述
	 */
	private String accdescrp;

	/**
	 * Uses the same names as the gateway fields in ThirdPayWay and ThirdChargeReqData, so a
	 * gateway chosen from that list can be copied straight in.
	 */
	private String gateway_type;

	private String app_id;
	
	private String gateway_id;
	
	public String getGateway_id() {
		return gateway_id;
	}

	public void setGateway_id(String gateway_id) {
		this.gateway_id = gateway_id;
	}

	public String getGateway_type() {
		return gateway_type;
	}

	public void setGateway_type(String gateway_type) {
		this.gateway_type = gateway_type;
	}

	public String getAcccode() {
		return acccode;
	}

	public void setAcccode(String acccode) {
		this.acccode = acccode;
	}

	public String getAccdescrp() {
		return accdescrp;
	}

	public void setAccdescrp(String accdescrp) {
		this.accdescrp = accdescrp;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public int getMerchant_olid() {
		return merchant_olid;
	}

	public void setMerchant_olid(int merchant_olid) {
		this.merchant_olid = merchant_olid;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public int getOlid() {
		return olid;
	}

	public void setOlid(int olid) {
		this.olid = olid;
	}

	public String getApp_id() {
		return app_id;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	@Override
	public String toString() {
		// fastjson builds the JSON from the getters, so adding or removing a getter changes this
		// output. The sign value is included along with every other property.
		return JSONObject.toJSONString(this);
	}

}
