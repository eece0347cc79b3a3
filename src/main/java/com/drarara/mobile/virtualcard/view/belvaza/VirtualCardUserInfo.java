/*
 * Carries the host app's card data as plain properties, with one getter and setter pair per field.
 * Nothing is checked, converted or derived, so each getter returns exactly what its setter was
 * last given.
 */
package com.drarara.mobile.virtualcard.view.belvaza;

/** The host app's card data handed over as the "userjson" extra. */
public class VirtualCardUserInfo {

    /**
     * Every field except asn is a String and stays null until its setter is called.
     */
    private String customerCode;
    private String customerLogo;
    private String customerName;
    private String dpcode;
    private String ecardCustomerid;
    private String mobile;
    private String outid;
    private String token;
    private String xm;
    /**
     * asn is the only numeric field. It is a primitive long, so it reads 0 rather than null when
     * never set.
     */
    private long asn;
    private String ecardH5url;

    public String getCustomerCode() { return customerCode; }
    public void setCustomerCode(String customerCode) { this.customerCode = customerCode; }
    public String getCustomerLogo() { return customerLogo; }
    public void setCustomerLogo(String customerLogo) { this.customerLogo = customerLogo; }
    public String getCustomerName() { return customerName; }
    public void setCustomerName(String customerName) { this.customerName = customerName; }
    public String getDpcode() { return dpcode; }
    public void setDpcode(String dpcode) { this.dpcode = dpcode; }
    public String getEcardCustomerid() { return ecardCustomerid; }
    public void setEcardCustomerid(String ecardCustomerid) { this.ecardCustomerid = ecardCustomerid; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getOutid() { return outid; }
    public void setOutid(String outid) { this.outid = outid; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getXm() { return xm; }
    public void setXm(String xm) { this.xm = xm; }
    public long getAsn() { return asn; }
    public void setAsn(long asn) { this.asn = asn; }
    public String getEcardH5url() { return ecardH5url; }
    public void setEcardH5url(String ecardH5url) { this.ecardH5url = ecardH5url; }
}
