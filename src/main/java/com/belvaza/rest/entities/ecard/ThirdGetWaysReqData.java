/*
 * Builds the logged-in service request with code "SY_CZ001", whose data carries type, ver,
 * userappcfg_id and idType. The class overrides getDataValue and getServiceData from
 * BaseLoginServiceRequest.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class ThirdGetWaysReqData extends BaseLoginServiceRequest {
	private String type;
	private int ver;
	private long userappcfg_id;
	private int idType;

	public ThirdGetWaysReqData() {
		super();
	}

	/**
	 * Only type is set here. ver, userappcfg_id and idType stay 0 and are sent as 0 unless their
	 * setters are called first.
	 */
	public ThirdGetWaysReqData(String type) {
		super();
		this.type = type;
	}

	@Override
	protected JSONObject getDataValue() {
		// The keys match the same-named keys in ThirdChargeReqData, so both requests describe the
		// caller with the same four values.
		JSONObject dataJson = new JSONObject();
		dataJson.put("type", type);
		dataJson.put("ver", ver);
		dataJson.put("userappcfg_id", userappcfg_id);
		dataJson.put("idType", idType);
		return dataJson;
	}

	public int getIdType() {
		return idType;
	}

	@Override
	protected String getServiceData() {
		return "SY_CZ001";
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

	public void setIdType(int idType) {
		this.idType = idType;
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
