/*
 * Stand-in for the BSSP signing SDK (com.security.bssp), which no registry serves: its error.
 */
package com.security.bssp.ex;

public class SecurityException extends Exception {

    public SecurityException(String message, Throwable cause) {
        super(message, cause);
    }
}
