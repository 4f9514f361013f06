package com.cylalix.bean.back;

import java.io.Serializable;
import java.util.List;

/**
 * 
 */
public class H5LoginBack implements Serializable {

    private static final long serialVersionUID = 1L;
    private String root;

    public String getRoot() {
        return root;
    }
}
