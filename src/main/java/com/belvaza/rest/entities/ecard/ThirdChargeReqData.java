/*
 * Carries the fields needed to start a charge through a third-party payment gateway as a logged-in
 * service request. The class overrides two protected hooks of BaseLoginServiceRequest:
 * getDataValue packs all seven fields into a fastjson JSONObject, and getServiceData names the
 * fixed service code. Callers fill the fields through the setters before the request is built.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class ThirdChargeReqData extends BaseLoginServiceRequest {
	private int ver;
	private String opfare;
	private String gateway_id;
	private String gateway_type;
	private String type;
	private long userappcfg_id;
	private int idType;

	@Override
	protected JSONObject getDataValue() {
		// Each JSON key is a literal string, so renaming a field leaves the wire key unchanged.
		// The int and long fields default to 0 and are always put. Unset String fields are put as
		// null.
		JSONObject dataJson = new JSONObject();
		dataJson.put("opfare", opfare);
		dataJson.put("gateway_id", gateway_id);
		dataJson.put("gateway_type", gateway_type);
		dataJson.put("type", type);
		dataJson.put("userappcfg_id", userappcfg_id);
		dataJson.put("ver", ver);
		dataJson.put("idType", idType);
		return dataJson;
	}

	public String getGateway_id() {
		return gateway_id;
	}

	public String getGateway_type() {
		return gateway_type;
	}

	public int getIdType() {
		return idType;
	}

	public String getOpfare() {
		return opfare;
	}

	@Override
	protected String getServiceData() {
		// This code is the only thing telling this request apart from ThirdGetWaysReqData, which
		// sends "SY_CZ001".
		return "SY_CZ002";
	}

	public String getType() {
		return type;
	}

	public long getUserappcfg_id() {
		return userappcfg_id;
	}

	public int getVer() {
		return ver;
	}

	public void setGateway_id(String gateway_id) {
		this.gateway_id = gateway_id;
	}

	public void setGateway_type(String gateway_type) {
		this.gateway_type = gateway_type;
	}

	public void setIdType(int idType) {
		this.idType = idType;
	}

	public void setOpfare(String opfare) {
		this.opfare = opfare;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserappcfg_id(long userappcfg_id) {
		this.userappcfg_id = userappcfg_id;
	}

	public void setVer(int ver) {
		this.ver = ver;
	}

}
