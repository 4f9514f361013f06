package com.obvalin.rongfly.core.modules.vowifi;

/**
 * The call screen as the float window manager drives it: it shows the call's state, its length
 * and the overlay chat, and closes when the call ends.
 */
public interface IRFVoWifiVoiceCallActivity {
    void changeUI(RFVoWifiMgr.VoiceCallUIState uiState);

    void callStart();

    void onUpdateCallDuration(String duration);

    void onAudio2VideoRequest();

    void onNotReachableBye(String reasonText);

    void showLyInCSCall();

    void showVoWifiOverlayChatUI();

    void delayHideVideoButtons();

    void mediaSwitchView();

    void initDevice();

    void floatWindow();

    void delayFinish(String msg);

    void finishAct();
}
