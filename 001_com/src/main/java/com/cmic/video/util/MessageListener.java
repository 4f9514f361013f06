/*
 * Callback that MessageCenter invokes with the sender key, a data bundle and an integer code.
 */
package com.cmic.video.util;

import android.os.Bundle;

public interface MessageListener {
    void onMessage(String from, Bundle data, int messageCode);
}
