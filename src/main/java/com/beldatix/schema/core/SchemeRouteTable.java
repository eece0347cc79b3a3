package com.beldatix.schema.core;

import com.beldatix.schema.sdk.SchemeConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * SchemeConfig kept in a map of host to activity class name.
 */
public class SchemeRouteTable implements SchemeConfig {

    private final Map<String, String> routes = new HashMap<String, String>();

    /** Routes the host to the activity class name; "" registers the host with no activity. */
    public void addRoute(String host, String activityClassName) {
        routes.put(host, activityClassName == null ? "" : activityClassName);
    }

    @Override
    public boolean hasRoute(String host) {
        return routes.containsKey(host);
    }

    @Override
    public String getRoute(String host) {
        return routes.get(host);
    }
}
