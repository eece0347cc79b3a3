package cn.drarara.hce.util.network.base.response;

/**
 * Result of a virtual card request: a result code (0 success) and the server's message.
 */
public class CommonDataResp {

    public static final int RESULT_SUCCESS = 0;
    /** The server could not be reached (no answer, timeout). */
    public static final int RETCODE_NETERROR = -100;
    /** The card service (payment code, HCE) is not available on this device. */
    public static final int RETCODE_UNAVAILABLE = -300;

    private int resultCode;
    private String resultMessage;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }
}
