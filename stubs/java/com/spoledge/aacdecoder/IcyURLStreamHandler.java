/*
 * Stand-in for the IcyURLStreamHandler of the aacdecoder library (com.spoledge.aacdecoder):
 * opens icy:// addresses as plain HTTP connections to the same host, port and path, asking the
 * server for in-stream metadata (request header "Icy-MetaData: 1").
 */
package com.spoledge.aacdecoder;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class IcyURLStreamHandler extends URLStreamHandler {

    @Override
    protected int getDefaultPort() {
        return 80;
    }

    @Override
    protected URLConnection openConnection(URL u) throws IOException {
        return openConnection(u, null);
    }

    @Override
    protected URLConnection openConnection(URL u, Proxy proxy) throws IOException {
        URL http = toHttp(u);
        URLConnection c = proxy == null ? http.openConnection() : http.openConnection(proxy);
        c.setRequestProperty("Icy-MetaData", "1");
        return c;
    }

    /** The http:// address with the host, port, path and query of the given address. */
    static URL toHttp(URL u) throws IOException {
        String file = u.getFile();
        if (file == null || file.isEmpty()) file = "/";
        return new URL("http", u.getHost(), u.getPort(), file);
    }
}
