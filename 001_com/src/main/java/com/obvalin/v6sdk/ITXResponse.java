/*
 * Callback that receives the Transaction carrying a response.
 */
package com.obvalin.v6sdk;

public interface ITXResponse {
    //收到应答
    void onITXResponse(Transaction tx);
}
