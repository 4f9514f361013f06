/*
 * Stand-in for the AOI push gateway, which cannot be had: a TCP server on this machine that the AOE
 * engine stand-in (com.cmcc.push.aoe.engine.SmsManager) connects to. Lines of UTF-8 text: the engine
 * sends "REG appid", "UNREG appid" and "STATE appid 0|1"; the gateway answers "REGRSP 200 appid token"
 * (a token per app, kept), "UNREGRSP 200 appid" and "STATERSP 200 appid state", and delivers the data
 * pushed to an app as "NOTIFY appid taskid base64" once the app is registered on a connection and its
 * push state is not off. Data pushed before that waits.
 */
package aoigateway;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AoiGateway implements AutoCloseable {
    private final ServerSocket server;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Writer> clients = new HashMap<>();
    private final Map<String, String> states = new HashMap<>();
    private final Map<String, List<String>> waiting = new HashMap<>();
    private int tasks;

    public AoiGateway(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket socket = server.accept();
                        Thread connection = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        }, "aoi-gateway-connection");
                        connection.setDaemon(true);
                        connection.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "aoi-gateway");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** The token the gateway gave the app; null while it is not registered. */
    public synchronized String token(String appId) {
        return tokens.get(appId);
    }

    /** Pushes content to the app: delivered at once when it can be, else when the app registers. */
    public synchronized void push(String appId, String content) {
        String task = String.valueOf(++tasks);
        List<String> queue = waiting.get(appId);
        if (queue == null) {
            waiting.put(appId, queue = new ArrayList<>());
        }
        queue.add("NOTIFY " + appId + " " + task + " " + Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8)));
        deliver(appId);
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    private void serve(Socket socket) {
        try {
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                handle(line.split(" "), out);
            }
        } catch (IOException e) {
            // the engine went away
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private synchronized void handle(String[] words, Writer out) throws IOException {
        if (words[0].equals("REG") && words.length == 2) {
            String appId = words[1];
            if (!tokens.containsKey(appId)) {
                tokens.put(appId, UUID.randomUUID().toString().replace("-", ""));
            }
            clients.put(appId, out);
            write(out, "REGRSP 200 " + appId + " " + tokens.get(appId));
            deliver(appId);
        } else if (words[0].equals("UNREG") && words.length == 2) {
            tokens.remove(words[1]);
            clients.remove(words[1]);
            write(out, "UNREGRSP 200 " + words[1]);
        } else if (words[0].equals("STATE") && words.length == 3) {
            states.put(words[1], words[2]);
            write(out, "STATERSP 200 " + words[1] + " " + words[2]);
            deliver(words[1]);
        }
    }

    private void deliver(String appId) {
        Writer out = clients.get(appId);
        List<String> queue = waiting.get(appId);
        if (out == null || queue == null || "0".equals(states.get(appId))) {
            return;
        }
        try {
            while (!queue.isEmpty()) {
                write(out, queue.get(0));
                queue.remove(0);
            }
        } catch (IOException e) {
            clients.remove(appId);
        }
    }

    private static void write(Writer out, String line) throws IOException {
        out.write(line + "\n");
        out.flush();
    }
}
