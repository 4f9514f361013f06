/*
 * Opens the image viewer from a clicked view whose tags carry the image list and start index. It
 * adds the new-task flag only when required for a non-Activity context, and wraps the click in NBS
 * instrumentation enter and exit calls.
 */
package com.cmic.cmlife.ui.imageviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;

@NBSInstrumented
final class BrowseClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The caller must have set both tags, keyed by R.id.iv_back for the list and R.id.tv_title
        // for the index. A missing index tag makes the int unboxing fail.
        ArrayList<String> images = (ArrayList<String>) v.getTag(R.id.iv_back);
        int currentItem = (int) v.getTag(R.id.tv_title);
        Context context = v.getContext();
        Intent intent = BaseBrowseActivity.createIntent(context, images, currentItem);
        // FLAG_ACTIVITY_NEW_TASK is added only when the target SDK and the running SDK are both at
        // least P and the context is not an Activity.
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
