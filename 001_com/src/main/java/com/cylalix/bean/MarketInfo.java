package com.cylalix.bean;

import java.io.Serializable;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class MarketInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
