package com.cylalix.bean.resp;

import java.io.Serializable;
import java.util.List;

/**
 * 
 */
public class PasswordBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String oldPassword;

    public String getOldPassword() {
        return oldPassword;
    }
    private String newPassword;

    public String getNewPassword() {
        return newPassword;
    }
}
