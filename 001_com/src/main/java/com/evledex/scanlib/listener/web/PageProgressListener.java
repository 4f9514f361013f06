package com.evledex.scanlib.listener.web;

/**
 * The web screen's side of its page: load progress, and the page's calls back to the app.
 */
public interface PageProgressListener {
    void updateProgress(int progress);

    void backToHostApp();

    void rescanQRCode();
}
