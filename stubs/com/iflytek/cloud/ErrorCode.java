// Stand-in for the iFlytek speech SDK (no registry serves it; this machine has no speech engine).
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
}
