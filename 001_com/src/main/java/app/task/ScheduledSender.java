package app.task;

import com.chinamobile.ots.util.jhttp.ResponseHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import app.log.LogManager;
import app.probe.UserProfileHolder;
import net.jalvovia.HttpClients;

/**
 * Pushes one session state message of the ReportSender to the task push address of the server.
 */
final class ScheduledSender extends TimerTask {
    private final String payload;

    ScheduledSender(ReportSender sender, String payload) {
        this.payload = payload;
    }

    @Override
    public void run() {
        push(payload);
    }

    static void push(String payload) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "text/json");
        HttpClients.getAsyncClient().post(UserProfileHolder.city, headers, payload, new ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Map map, String content) {
                LogManager.log("", "111---push task state-->" + statusCode);
            }

            @Override
            public void onFailure(int statusCode, Map map, String content) {
                LogManager.log("", "111---push task state failed-->" + statusCode);
            }

            @Override
            public void onFailure(Throwable error) {
                LogManager.log("", "111---push task state failed-->" + error.getMessage());
            }
        });
    }
}
