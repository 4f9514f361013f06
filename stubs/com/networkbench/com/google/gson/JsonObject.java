/*
 * Stand-in for the Gson copy that the NetworkBench (tingyun) APM agent bundles under its own package;
 * no registry serves that copy. Each class hands on to the served com.google.gson class of the same
 * name, with only the members the project calls.
 */
package com.networkbench.com.google.gson;

public final class JsonObject extends JsonElement {
    private final com.google.gson.JsonObject object = new com.google.gson.JsonObject();

    public void add(String property, JsonElement value) {
        object.add(property, value.unwrap());
    }

    @Override
    com.google.gson.JsonElement unwrap() {
        return object;
    }
}
