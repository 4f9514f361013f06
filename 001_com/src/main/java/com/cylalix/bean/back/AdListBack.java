package com.cylalix.bean.back;

import java.io.Serializable;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class AdListBack implements Serializable {

    private static final long serialVersionUID = 1L;
    private String root;

    public String getRoot() {
        return root;
    }
}
