/*
 * Pairs a final message string with an int position that stays mutable.
 */
package com.cylalix.bean.event;

public class HomeMessageEvent {
    public final String message;
    public int pos;

    public HomeMessageEvent(String message, int pos) {
        this.message = message;
        this.pos = pos;
    }
}
