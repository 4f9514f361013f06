/*
 * Stand-in for the IM's file server, within ImServer, where the navigation's ncfp_proxy points
 * (RFConfig.NCFP_DOMAIN, .../nncfp/v6/): the exists check and the block upload that the client
 * makes (NCFTPUri's ncfp/check and ncfp/upload, UpDownloader.syncUpload), and the download of a
 * kept file that a receiver's client makes (file/<md5>, its thumb, a byte range of it). Files are
 * kept in memory by their MD5; a finished upload whose bytes have another MD5 is dropped.
 */
package com.obvalin.imserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ImFiles {
    /** A file being uploaded, or kept once all its bytes are in. */
    static class Kept {
        final byte[] bytes;
        int received;

        Kept(int size) {
            bytes = new byte[size];
        }

        boolean complete() {
            return received == bytes.length;
        }
    }

    private final ImServer server;
    private final Map<String, Kept> files = new HashMap<String, Kept>();

    ImFiles(ImServer server) {
        this.server = server;
    }

    /** Where a kept file is downloaded. */
    String url(String md5) {
        return server.url() + "/nncfp/v6/file/" + md5;
    }

    /** Keeps a whole file (one uploaded at once); its MD5. */
    synchronized String keep(byte[] bytes) {
        String md5 = md5(bytes);
        Kept kept = new Kept(bytes.length);
        System.arraycopy(bytes, 0, kept.bytes, 0, bytes.length);
        kept.received = bytes.length;
        files.put(md5, kept);
        return md5;
    }

    /** The path below /nncfp/v6/. */
    void handle(HttpExchange exchange, String path, Map<String, String> params, byte[] body) throws IOException {
        String md5 = String.valueOf(params.get("md5")).toLowerCase();
        if (path.equals("ncfp/check")) {
            Kept kept = kept(md5);
            ImServer.reply(exchange, 200, "text/xml", kept != null && kept.complete()
                    ? "<results resultcode=\"200\"><file downloadurl=\"" + url(md5) + "\"/></results>"
                    : "<results resultcode=\"404\"/>");
        } else if (path.equals("ncfp/upload") && "PUT".equals(exchange.getRequestMethod())) {
            upload(exchange, md5, params.get("size"), body);
        } else if (path.startsWith("file/") && "GET".equals(exchange.getRequestMethod())) {
            // file/<md5>, or file/<md5>/thumb: the picture itself stands for its thumb
            Kept kept = kept(path.split("/")[1]);
            if (kept == null || !kept.complete()) {
                ImServer.reply(exchange, 404, "text/plain", "");
                return;
            }
            int[] range = range(exchange, kept.bytes.length);
            if (range[0] >= kept.bytes.length || range[0] > range[1]) {
                ImServer.reply(exchange, 416, "text/plain", "");
            } else {
                ImServer.send(exchange, 200, "application/octet-stream", Arrays.copyOfRange(kept.bytes, range[0], range[1] + 1));
            }
        } else {
            ImServer.reply(exchange, 404, "text/plain", "");
        }
    }

    /**
     * A block of the file at the offset that the Range header names; the answer's Content-Range
     * tells how far the file has come, from where the client goes on.
     */
    private void upload(HttpExchange exchange, String md5, String size, byte[] body) throws IOException {
        int start = range(exchange, Integer.MAX_VALUE)[0];
        Kept kept;
        boolean done;
        synchronized (this) {
            kept = files.get(md5);
            if (kept == null) {
                kept = new Kept(Integer.parseInt(size));
                files.put(md5, kept);
            }
            if (start > kept.received || start + body.length > kept.bytes.length) {
                ImServer.reply(exchange, 416, "text/plain", "");
                return;
            }
            System.arraycopy(body, 0, kept.bytes, start, body.length);
            kept.received = Math.max(kept.received, start + body.length);
            done = kept.complete();
            if (done && !md5(kept.bytes).equals(md5)) {
                files.remove(md5);
                ImServer.reply(exchange, 200, "text/xml", "<results resultcode=\"400\"/>");
                return;
            }
        }
        exchange.getResponseHeaders().add("Content-Range", "bytes 0-" + kept.received + "/" + kept.bytes.length);
        ImServer.reply(exchange, 200, "text/xml", "<results resultcode=\"200\"><file id=\"" + md5 + "\" url=\""
                + (done ? url(md5) : "") + "\"/></results>");
    }

    private synchronized Kept kept(String md5) {
        return files.get(md5);
    }

    /** The request's Range (bytes=a-b, b included), within a file of that length; the whole without one. */
    private static int[] range(HttpExchange exchange, int length) {
        Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Range")));
        if (!m.find()) {
            return new int[]{0, length - 1};
        }
        long end = m.group(2).isEmpty() ? length - 1 : Math.min(Long.parseLong(m.group(2)), length - 1L);
        return new int[]{(int) Long.parseLong(m.group(1)), (int) end};
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
