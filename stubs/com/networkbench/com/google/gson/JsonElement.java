/*
 * Stand-in for the Gson copy that the NetworkBench (tingyun) APM agent bundles under its own package;
 * no registry serves that copy. Each class hands on to the served com.google.gson class of the same
 * name, with only the members the project calls.
 */
package com.networkbench.com.google.gson;

public abstract class JsonElement {
    abstract com.google.gson.JsonElement unwrap();

    @Override
    public String toString() {
        return unwrap().toString();
    }
}
