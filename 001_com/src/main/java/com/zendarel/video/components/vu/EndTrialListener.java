/*
 * Callbacks EndTrialDialog makes on confirm, passing itself as the context.
 */
package com.zendarel.video.components.vu;

import android.content.Context;

public interface EndTrialListener {
    void useTickets(Context context);
    void buyMember(Context context);
}
