package com.evledex.scanlib.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.evledex.scanlib.manager.ScanManager;

/**
 * Base of the scan screens: no title bar, and the theme set with ScanManager.setStyle, whose
 * attributes (torch icons, web colours) the screens read.
 */
public class BaseScanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int style = ScanManager.getInstance().getStyle();
        if (style != 0) {
            setTheme(style);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
