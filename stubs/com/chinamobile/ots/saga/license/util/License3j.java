package com.chinamobile.ots.saga.license.util;

import org.json.JSONObject;

/**
 * Stand-in for the licence file verifier (a signed-licence library whose format and keys are not
 * part of this build). It verifies nothing and accepts no file: every licence is refused.
 */
public class License3j {
    public JSONObject decode(String publicKeyPath, String licensePath) throws Exception {
        throw new Exception("licence file refused: no licence can be verified in this build");
    }
}
