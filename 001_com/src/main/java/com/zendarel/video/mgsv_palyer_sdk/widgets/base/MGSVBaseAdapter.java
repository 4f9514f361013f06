package com.zendarel.video.mgsv_palyer_sdk.widgets.base;

import android.widget.BaseAdapter;

/**
 * Base of the player SDK's list adapters.
 */
public abstract class MGSVBaseAdapter extends BaseAdapter {
}
