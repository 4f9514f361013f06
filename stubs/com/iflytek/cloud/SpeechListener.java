// Stand-in for the iFlytek speech SDK (no registry serves it; this machine has no speech engine).
package com.iflytek.cloud;

import android.os.Bundle;

public interface SpeechListener {
    void onEvent(int eventType, Bundle params);

    void onData(byte[] data);

    void onCompleted(SpeechError error);
}
