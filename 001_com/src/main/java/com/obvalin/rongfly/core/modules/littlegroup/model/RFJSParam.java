/*
 * Parameter object with an action name, a script string and a Gson JsonElement payload whose shape
 * is left open to the consumer.
 */
package com.obvalin.rongfly.core.modules.littlegroup.model;

import com.google.gson.JsonElement;

public class RFJSParam {

    public String action;
    /**
     * May be any JSON kind (object, array, primitive or JSON null), so readers must check its type
     * before use.
     */
    public JsonElement data;
    public String script;

    @Override
    public String toString() {
        return "JSCallParam{" +
                "action='" + action + '\'' +
                ", data='" + data + '\'' +
                ", script='" + script + '\'' +
                '}';
    }




}
