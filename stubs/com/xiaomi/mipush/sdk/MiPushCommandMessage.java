/*
 * Stand-in for the Xiaomi push SDK (com.xiaomi.mipush), which no registry serves. The vendor push
 * service lives on Xiaomi devices only, so nothing here registers with it: registration is recorded
 * and never answered, and messages reach the app only as intents the system would deliver.
 * Only the members the project calls.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.List;

/** The answer to a command such as "register": result code 0 for success, and its arguments. */
public class MiPushCommandMessage implements Serializable {
    private static final long serialVersionUID = 1L;
    private String command;
    private long resultCode;
    private List<String> commandArguments;

    public String getCommand() {
        return command;
    }

    public long getResultCode() {
        return resultCode;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + command + ", resultCode=" + resultCode + ", arguments=" + commandArguments + "}";
    }
}
