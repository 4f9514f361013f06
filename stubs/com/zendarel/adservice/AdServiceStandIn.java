/*
 * Stand-in for the ad service that the ad SDK (com.zendarel.MIGU*) asks for ads, which is not
 * rebuilt: a server on this machine that answers every ad request with "no ad" (rc 70204), so that
 * the SDK's no-ad path runs. Point the SDK at it with the setting "migu.ad.server.url" (or
 * Config.URL_SERVER) set to its address.
 */
package com.zendarel.adservice;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdServiceStandIn {

    public static final String NO_AD = "{\"rc\":70204,\"info_en\":\"no ad\"}";

    private final HttpServer server;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    /** Starts the service on 127.0.0.1 and the given port (0 for any free one). */
    public AdServiceStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                while (in.read(buffer) > 0) {
                    // the request body is read and dropped: every request gets the same answer
                }
            }
            requests.add(exchange.getRequestURI().toString());
            byte[] answer = NO_AD.getBytes(Charset.forName("UTF-8"));
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    /** The address of its ad requests. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ad/request";
    }

    /** The addresses (with their queries) of the requests received so far. */
    public List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        AdServiceStandIn service = new AdServiceStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("ad service stand-in at " + service.getUrl());
    }
}
