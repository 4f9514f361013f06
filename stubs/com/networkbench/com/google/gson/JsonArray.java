/*
 * Stand-in for the Gson copy that the NetworkBench (tingyun) APM agent bundles under its own package;
 * no registry serves that copy. Each class hands on to the served com.google.gson class of the same
 * name, with only the members the project calls.
 */
package com.networkbench.com.google.gson;

public final class JsonArray extends JsonElement {
    private final com.google.gson.JsonArray array = new com.google.gson.JsonArray();

    public void add(JsonElement element) {
        array.add(element.unwrap());
    }

    @Override
    com.google.gson.JsonElement unwrap() {
        return array;
    }
}
