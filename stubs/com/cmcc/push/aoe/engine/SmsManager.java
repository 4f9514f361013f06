/*
 * Stand-in for the AOE engine, the client of the AOI push gateway (over the network and data SMS),
 * whose protocol is not in the project. It keeps one TCP connection to the gateway address that the
 * AOE service holds (Constants2.aoiAddress and aoiPort, settings) and speaks the line protocol of the
 * gateway stand-in (stubs/aoigateway/AoiGateway): it registers and unregisters the service's apps and
 * sends their push states, and hands the gateway's answers and pushed data back to the service as
 * the messages it handles (40 registered, 34 unregistered, 12 push states, 5 pushed data). Other
 * events are only logged; it never reports itself busy. Only the members the AOE service calls.
 */
package com.cmcc.push.aoe.engine;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Base64;

import com.cmcc.push.aoe.common.Constants2;
import com.cmcc.push.aoe.engine.message.NotifyMessage;
import com.cmcc.push.aoe.engine.message.RegResponse;
import com.cmcc.push.aoe.event.Event;
import com.cmcc.push.aoe.event.EventMessage;
import com.cmcc.push.aoe.event.PostEvent;
import com.cmcc.push.aoe.event.PushStateResponse;
import com.cmcc.push.aoe.event.UnregResponse;
import com.cmcc.push.aoe.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class SmsManager {
    private final Handler serviceHandler;
    private HandlerThread thread;
    private Handler handler;
    private Socket socket;
    private Writer out;

    public SmsManager(Handler serviceHandler, Context context) {
        this.serviceHandler = serviceHandler;
    }

    public synchronized void start() {
        thread = new HandlerThread("AOEEngine");
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.obj instanceof EventMessage) {
                    EventMessage event = (EventMessage) msg.obj;
                    Logger.info("AOEENGINE", "state event " + event.type + " " + event.body);
                } else if (msg.obj instanceof Event) {
                    gatewayEvent((Event) msg.obj);
                }
            }
        };
    }

    public boolean isBusy() {
        return false;
    }

    public synchronized Handler getHandler() {
        return handler;
    }

    /** Register (3, "+appid"), unregister (9, "-appid") and push states (6) go to the gateway. */
    private void gatewayEvent(Event event) {
        Logger.info("AOEENGINE", "gateway event " + event.type + " " + event.body);
        if (event.type == 3) {
            send("REG " + Constants2.toAppId(event.body));
        } else if (event.type == 9) {
            send("UNREG " + Constants2.toAppId(event.body));
        } else if (event.type == 6 && event instanceof PostEvent && ((PostEvent) event).pushStates != null) {
            for (Object item : ((PostEvent) event).pushStates.entrySet()) {
                Map.Entry state = (Map.Entry) item;
                send("STATE " + state.getKey() + " " + state.getValue());
            }
        }
    }

    private void send(String line) {
        try {
            if (socket == null || socket.isClosed()) {
                connect();
            }
            out.write(line + "\n");
            out.flush();
        } catch (IOException e) {
            Logger.error("AOEENGINE", "gateway " + Constants2.aoiAddress + ":" + Constants2.aoiPort + " not reached: " + e);
            close();
        }
    }

    private void connect() throws IOException {
        socket = new Socket();
        socket.connect(new InetSocketAddress(Constants2.aoiAddress, Constants2.aoiPort), 10000);
        out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (String line; (line = in.readLine()) != null; ) {
                        answer(line.split(" "));
                    }
                } catch (IOException e) {
                    Logger.info("AOEENGINE", "gateway connection closed");
                }
            }
        }, "AOEEngineReader");
        reader.setDaemon(true);
        reader.start();
    }

    private void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            // already closed
        }
        socket = null;
    }

    /** One line from the gateway, handed to the service as the message it handles. */
    private void answer(String[] words) {
        Message msg = Message.obtain();
        if (words[0].equals("REGRSP") && words.length == 4) {
            RegResponse response = new RegResponse();
            response.errorCode = Integer.parseInt(words[1]);
            response.appId = words[2];
            response.tokenContent = "(" + words[2] + "," + words[3] + ")";
            msg.what = 40;
            msg.obj = response;
        } else if (words[0].equals("UNREGRSP") && words.length == 3) {
            UnregResponse response = new UnregResponse();
            response.errorCode = Integer.parseInt(words[1]);
            response.appId = words[2];
            msg.what = 34;
            msg.obj = response;
        } else if (words[0].equals("STATERSP") && words.length == 4) {
            PushStateResponse response = new PushStateResponse();
            response.errorCode = Integer.parseInt(words[1]);
            response.states = "(" + words[2] + "," + words[3] + ")";
            msg.what = 12;
            msg.obj = response;
        } else if (words[0].equals("NOTIFY") && words.length == 4) {
            NotifyMessage notify = new NotifyMessage();
            notify.appId = words[1];
            notify.taskId = words[2];
            notify.content = new String(Base64.decode(words[3], Base64.NO_WRAP), StandardCharsets.UTF_8);
            notify.pushProperty = "";
            msg.what = 5;
            msg.obj = notify;
        } else {
            Logger.info("AOEENGINE", "unknown gateway line " + words[0]);
            return;
        }
        serviceHandler.sendMessage(msg);
    }
}
