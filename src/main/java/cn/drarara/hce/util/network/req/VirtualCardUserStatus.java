package cn.drarara.hce.util.network.req;

/** The virtual card user record: 1 opened, 0 closed. */
public enum VirtualCardUserStatus {
    OPEN(1), CLOSE(0);

    private final int status;

    VirtualCardUserStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
