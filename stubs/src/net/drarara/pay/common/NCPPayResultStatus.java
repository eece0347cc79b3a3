/*
 * Stand-in for the Drarara pay SDK's result codes (net.drarara.pay.common.NCPPayResultStatus).
 */
package net.drarara.pay.common;

public enum NCPPayResultStatus {
    SUCCESS(0), FAIL(-1);

    private final int errCode;

    NCPPayResultStatus(int errCode) {
        this.errCode = errCode;
    }

    public int errCode() {
        return errCode;
    }
}
