package cn.drarara.hce.util.network.res;

/** Whether the phone can emulate the card over NFC (host card emulation). */
public enum HceSupport {
    SUPPORT(1), UNSUPPORT(0);

    private final int support;

    HceSupport(int support) {
        this.support = support;
    }

    public int getSupport() {
        return support;
    }
}
