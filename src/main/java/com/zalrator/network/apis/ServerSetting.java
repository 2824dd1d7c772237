package com.zalrator.network.apis;

/**
 * Reads the one server setting: the Java system property "municipium.server", for example
 * "http://127.0.0.1:8089". When it is set, a URL that would be "https://HOST/rest" becomes
 * "<setting>/HOST/rest", so the original host is kept as the first path segment. When it is absent
 * or empty, every URL stays exactly as given.
 *
 * The API classes read it where their hosts are built; the protocol constants there are computed
 * once, when each class is loaded, so the property must be set before that.
 */
public final class ServerSetting {

    public static final String PROPERTY = "municipium.server";

    private ServerSetting() {
    }

    /**
     * The property without trailing slashes, or null when it is absent or empty.
     */
    private static String server() {
        String server = System.getProperty(PROPERTY);
        if (server == null) {
            return null;
        }
        server = server.trim();
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server.isEmpty() ? null : server;
    }

    /**
     * For code that builds PROTOCOL + host + path: "https://" becomes "<setting>/".
     */
    public static String protocol(String protocol) {
        String server = server();
        return server == null ? protocol : server + "/";
    }

    /**
     * For a full fixed URL: "https://x.example/path" becomes "<setting>/x.example/path". A value
     * without a scheme is returned unchanged.
     */
    public static String url(String url) {
        String server = server();
        if (server == null || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        return scheme < 0 ? url : server + "/" + url.substring(scheme + 3);
    }
}
