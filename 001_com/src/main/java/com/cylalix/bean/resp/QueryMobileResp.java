package com.cylalix.bean.resp;

import java.io.Serializable;
import java.util.List;

/**
 * 
 */
public class QueryMobileResp implements Serializable {

    private static final long serialVersionUID = 1L;
    /** Filled by QueryMobileParser. */
    public String resCode;
    public String statue;
    public String ischinamobile;
}
