/*
 * A serializable bean for one payment gateway entry: its id, display name, type, icon and a
 * disabled flag. The id and type use the same names as the fields ThirdChargeReqData sends. The
 * class holds data only and has no behaviour.
 */
package com.belvaza.rest.entities.ecard;

import java.io.Serializable;

public class ThirdPayWay implements Serializable {
	private static final long serialVersionUID = -3932118536346545888L;
	private String gateway_id;
	private String gateway_name;
	private String gateway_type;
	/**
	 * A primitive boolean, so it reads false unless it is set. The accessor uses the "is" prefix,
	 * so bean-based mappers see the property as gateway_disable.
	 */
	private boolean gateway_disable;
	private String gateway_icon;

	public String getGateway_icon() {
		return gateway_icon;
	}

	public String getGateway_id() {
		return gateway_id;
	}

	public String getGateway_name() {
		return gateway_name;
	}

	public String getGateway_type() {
		return gateway_type;
	}

	public boolean isGateway_disable() {
		return gateway_disable;
	}

	public void setGateway_disable(boolean gateway_disable) {
		this.gateway_disable = gateway_disable;
	}

	public void setGateway_icon(String gateway_icon) {
		this.gateway_icon = gateway_icon;
	}

	public void setGateway_id(String gateway_id) {
		this.gateway_id = gateway_id;
	}

	public void setGateway_name(String gateway_name) {
		this.gateway_name = gateway_name;
	}

	public void setGateway_type(String gateway_type) {
		this.gateway_type = gateway_type;
	}

}
