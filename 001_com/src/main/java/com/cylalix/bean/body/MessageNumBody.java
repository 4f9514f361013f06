package com.cylalix.bean.body;

import java.io.Serializable;
import java.util.List;

/**
 * 
 */
public class MessageNumBody implements Serializable {

    private static final long serialVersionUID = 1L;
}
