package com.cylalix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 */
public class LogSearchinfos implements ILogType, Serializable {

    private static final long serialVersionUID = 1L;
}
