/*
 * Carries an int type; the constructor always replaces the -1 initializer.
 */
package com.cylalix.bean.event;

public class LoginCallBackTypeEvent {
    public int callBackType = -1;

    public LoginCallBackTypeEvent(int callBackType) {
        this.callBackType = callBackType;
    }
}
