package com.cylalix.bean.resp;

import java.io.Serializable;
import java.util.List;

/**
 * 
 */
public class ShareResp implements Serializable {

    private static final long serialVersionUID = 1L;
}
