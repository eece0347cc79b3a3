package com.beldatix.schema.sdk;

import java.io.Serializable;

/**
 * One scheme call: the route host and its parameter (JSON text, may be empty).
 */
public class SchemeParameter implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String host;
    private final String param;

    public SchemeParameter(String host, String param) {
        this.host = host;
        this.param = param;
    }

    public String getHost() {
        return host;
    }

    public String getParam() {
        return param;
    }
}
