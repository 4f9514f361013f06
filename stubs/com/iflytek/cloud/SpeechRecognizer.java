// Stand-in for the iFlytek speech SDK (no registry serves it; this machine has no speech engine).
// A recognizer keeps its parameters; its start is answered with NO_ENGINE, so the screens show their
// own notice that speech is not available.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    /** The code that onInit gets: there is no speech engine on this machine. */
    public static final int NO_ENGINE = 1;

    private final Map<String, String> params = new HashMap<String, String>();

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            listener.onInit(NO_ENGINE);
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    /** Nothing listens: the answer is NO_ENGINE, and the listener is never called. */
    public int startListening(RecognizerListener listener) {
        return NO_ENGINE;
    }

    public void cancel() {
    }

    public boolean destroy() {
        return true;
    }
}
