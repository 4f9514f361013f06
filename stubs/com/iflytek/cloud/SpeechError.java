// Stand-in for the iFlytek speech SDK (no registry serves it; this machine has no speech engine).
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public SpeechError(String description) {
        super(description);
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
