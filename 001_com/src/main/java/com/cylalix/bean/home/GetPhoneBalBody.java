/*
 * Request body of phone, timestamp and signitrue; the constructor takes phone first, unlike the
 * field order.
 */
package com.cylalix.bean.home;

public class GetPhoneBalBody {

    public String signitrue;
    public String timestamp;
    public String phone;

    public GetPhoneBalBody(String phone, String timestamp, String signitrue) {
        this.phone = phone;
        this.timestamp = timestamp;
        this.signitrue = signitrue;
    }
}
