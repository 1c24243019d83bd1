package com.lq.streetpush.helper;

/**
 * App-wide settings: where the backend lives and whether the debug mark is shown.
 */
public final class AppConfig {

    /** System property holding the backend base url, e.g. "http://127.0.0.1:8080/". */
    public static final String BACKEND_PROPERTY = "streetpush.backend";

    /** System property that turns the debug mode on ("true"). */
    private static final String DEBUG_PROPERTY = "streetpush.debug";

    private static final String DEFAULT_BACKEND = "https://app.example/";

    /** The host names the screens write in their urls; all of them are the one backend. */
    private static final String[] BACKEND_HOSTS = {
            "api.app.example",
            "api.backend.example",
            "api.example",
            "api.service.example",
            "app-server.example",
            "app.example",
            "app.host.example",
            "backend.example",
            "culture-app.example",
            "server.example",
            "service.example",
            "streetpush.example"
    };

    private AppConfig() {
    }

    /**
     * 当前是否为调试模式
     */
    public static boolean isDebug() {
        return Boolean.parseBoolean(System.getProperty(DEBUG_PROPERTY, "false"));
    }

    /**
     * The backend base url, always ending in "/".
     */
    public static String getBackendUrl() {
        String url = System.getProperty(BACKEND_PROPERTY, DEFAULT_BACKEND);
        if (url == null || url.isEmpty()) {
            url = DEFAULT_BACKEND;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Points a url written against one of the backend hosts at {@link #getBackendUrl()}, keeping
     * its path, query and fragment. Other urls (and null) are returned unchanged.
     */
    public static String toBackend(String url) {
        if (url == null) {
            return null;
        }
        String rest;
        if (url.startsWith("https://")) {
            rest = url.substring("https://".length());
        } else if (url.startsWith("http://")) {
            rest = url.substring("http://".length());
        } else {
            return url;
        }
        for (String host : BACKEND_HOSTS) {
            if (rest.startsWith(host + "/")) {
                return getBackendUrl() + rest.substring(host.length() + 1);
            }
            if (rest.equals(host)) {
                return getBackendUrl();
            }
        }
        return url;
    }
}
