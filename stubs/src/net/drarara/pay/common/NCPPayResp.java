/*
 * Stand-in for the Drarara pay SDK's pay answer (net.drarara.pay.common.NCPPayResp): JSON
 * {"errCode", "errStr", "result"}; the getters are the SDK's other names for the same values.
 */
package net.drarara.pay.common;

public class NCPPayResp {

    public int errCode;
    public String errStr;
    /** JSON of the paid order (order_no, ...), set on success only. */
    public String result;

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errStr;
    }

    public String getPayResult() {
        return result;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrStr(String errStr) {
        this.errStr = errStr;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
