package com.cylalix.bean.body;

import java.io.Serializable;

/**
 * The body of an H5 login request: the business number, the encrypted user id, the name of the
 * address asked for and the business code.
 */
public class H5LoginBody implements Serializable {

    private static final long serialVersionUID = 1L;
    public String business_num;
    public String umid;
    public String urlkey;
    public String businesscode;

    public H5LoginBody(String business_num, String umid, String urlkey, String businesscode) {
        this.business_num = business_num;
        this.umid = umid;
        this.urlkey = urlkey;
        this.businesscode = businesscode;
    }
}
