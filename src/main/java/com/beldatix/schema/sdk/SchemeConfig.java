package com.beldatix.schema.sdk;

/**
 * The scheme route table: which activity class a scheme host opens.
 */
public interface SchemeConfig {

    /** True when the host is routed (its class name may be "", which opens nothing). */
    boolean hasRoute(String host);

    /** The activity class name for the host, null when the host is not routed. */
    String getRoute(String host);
}
