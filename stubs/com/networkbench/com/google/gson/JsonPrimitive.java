/*
 * Stand-in for the Gson copy that the NetworkBench (tingyun) APM agent bundles under its own package;
 * no registry serves that copy. Each class hands on to the served com.google.gson class of the same
 * name, with only the members the project calls.
 */
package com.networkbench.com.google.gson;

public final class JsonPrimitive extends JsonElement {
    private final com.google.gson.JsonPrimitive value;

    public JsonPrimitive(Boolean bool) {
        value = new com.google.gson.JsonPrimitive(bool);
    }

    public JsonPrimitive(Number number) {
        value = new com.google.gson.JsonPrimitive(number);
    }

    public JsonPrimitive(String string) {
        value = new com.google.gson.JsonPrimitive(string);
    }

    @Override
    com.google.gson.JsonElement unwrap() {
        return value;
    }
}
