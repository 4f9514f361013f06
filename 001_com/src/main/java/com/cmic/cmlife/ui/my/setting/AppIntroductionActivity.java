package com.cmic.cmlife.ui.my.setting;

import android.os.Bundle;

import com.cmic.cmlife.common.activity.BaseTitleBarActivity;
import com.cylalix.wicity.china.R;

/**
 * The app's introduction ("/me/AppIntroductionActivity"), opened from the about screen: a page of
 * text under the title bar.
 */
public class AppIntroductionActivity extends BaseTitleBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_introduction;
    }

    @Override
    public void initWithArguments(Bundle savedInstanceState) {
        setTitleRes(R.string.app_introduction_title);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }
}
