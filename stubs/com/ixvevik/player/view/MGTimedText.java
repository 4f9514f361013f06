/*
 * Stand-in for the Migu player SDK (com.ixvevik.player), which no registry serves: only the members
 * that the project calls.
 */
package com.ixvevik.player.view;

/** One subtitle line. */
public class MGTimedText {

    private final String text;

    public MGTimedText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
