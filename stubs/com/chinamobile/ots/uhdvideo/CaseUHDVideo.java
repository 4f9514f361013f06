package com.chinamobile.ots.uhdvideo;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the UHD video capacity, a video player test engine that is not part of this
 * build: the engine finds the class, and its setup fails as a capacity without its engine would.
 */
public class CaseUHDVideo {
    public String setup4test(Context context, Bundle bundle) {
        return "UHD video capacity not installed|fail";
    }

    public void teardown4test() {
    }
}
