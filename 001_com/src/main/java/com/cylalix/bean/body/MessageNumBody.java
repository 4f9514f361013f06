package com.cylalix.bean.body;

import java.io.Serializable;

/**
 * The body of the business message list request ("businessmsglistreq"): the encrypted user id, the
 * business number, the status and the business code of the messages asked for.
 */
public class MessageNumBody implements Serializable {

    private static final long serialVersionUID = 1L;
    public String umid;
    public String business_num;
    public String status;
    public String businesscode;

    public MessageNumBody(String umid, String business_num, String status, String businesscode) {
        this.umid = umid;
        this.business_num = business_num;
        this.status = status;
        this.businesscode = businesscode;
    }
}
