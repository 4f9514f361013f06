/*
 * Drives a login through LoginClient and LoginHandler using the settings stored in SessionHolder,
 * as one shared instance. withConfig must run first: it creates the LoginClient and stores the
 * session that buildRequest reads, and start, refresh and stop all use both. BackoffTimerTask
 * calls refresh to retry.
 */
package com.chinamobile.ots.saga.session;

import com.chinamobile.ots.saga.login.client.LoginClient;
import com.chinamobile.ots.saga.login.handler.LoginHandler;
import com.chinamobile.ots.saga.login.handler.LoginSuccessListener;
import com.chinamobile.ots.saga.login.model.AuthInfo;
import com.chinamobile.ots.saga.login.session.SessionHolder;
import com.chinamobile.ots.saga.login.session.SessionStorage;

public class SessionManager {
    private static SessionManager instance = null;
    private LoginClient reportQueue = null;
    private LoginHandler heartbeatController = null;
    private boolean authenticated = false;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Copies session values into an AuthInfo and serializes it; licId gets getSyncAdrs only when
     * start was called with isGuest true, and is empty otherwise or after stop.
     */
    private String buildRequest() {
        AuthInfo info = new AuthInfo();
        info.setUid(SessionHolder.getInstance().session.getLicenseCode());
        info.setProbeId(SessionHolder.getInstance().session.getAuthCookie());
        info.setOrgId(SessionHolder.getInstance().session.getPubIp());
        info.setLicId(authenticated ? SessionHolder.getInstance().session.getSyncAdrs() : "");
        info.setHav(SessionHolder.getInstance().session.getReportUpload());
        info.setChannel(SessionHolder.getInstance().session.getHbUpload());
        return info.toString();
    }

    private void pulseHeartbeat() {
        if (heartbeatController != null) {
            heartbeatController.cancel();
        }
    }

    public final SessionManager withConfig(SessionStorage config) {
        reportQueue = new LoginClient();
        SessionHolder.getInstance().session = config;
        return instance;
    }

    public final void start(boolean userStarted, boolean isGuest, LoginSuccessListener requestListener) {
        // authenticated mirrors isGuest and decides the licId field in buildRequest, so it must be
        // set before the request is built.
        authenticated = isGuest;
        heartbeatController = new LoginHandler(this, userStarted, isGuest);
        heartbeatController.setLoginListener(requestListener);
        reportQueue.setHandler(heartbeatController);
        reportQueue.login(buildRequest());
        BackoffScheduler.sessionActive = false;
    }

    public final void refresh() {
        // Re-sends only while LoginClient reports a login in progress; otherwise the retry does
        // nothing.
        if (reportQueue.isLoggingIn()) {
            reportQueue.login(buildRequest());
        }
    }

    public final void stop() {
        authenticated = false;
        SessionHolder.getInstance().session.reload();
        pulseHeartbeat();
        reportQueue.finishLogin();
    }

    public final void release() {
        pulseHeartbeat();
        reportQueue = null;
        // After release, getInstance builds a new manager that needs withConfig again before
        // start.
        instance = null;
    }
}
