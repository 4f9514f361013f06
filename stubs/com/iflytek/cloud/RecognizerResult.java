// Stand-in for the iFlytek speech SDK (no registry serves it; this machine has no speech engine).
package com.iflytek.cloud;

/** The text that a recognition gave. */
public class RecognizerResult {
    private final String text;

    public RecognizerResult(String text) {
        this.text = text;
    }

    public String getResultString() {
        return text;
    }
}
