/*
 * Base dialog that inflates a layout chosen by a subclass and applies grayscale when the isGray
 * preference is on. It skips show and dismiss while its activity is finishing.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.cmic.cmlife.common.util.PreferenceUtil;
import com.cmic.common.tool.data.android.ViewUtils;

import lifecycle.ActivityHolder;

public abstract class BaseDialog2 extends Dialog {

    public BaseDialog2(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);

        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(view);

        //灰度主题
        if (PreferenceUtil.getBoolean("isGray", false)) {
            ViewUtils.setGrayscale(getWindow().getDecorView());
        }

        // These calls run during the superclass constructor, so subclass fields assigned in the
        // subclass's own constructor are still unset inside initViews and initData.
        initViews(view);
        initData();
    }

    /**
     * 获取布局id
     */
    public abstract int getLayoutId();

    /**
     * 初始化view
     */
    public abstract void initViews(@NonNull View view);

    public abstract void initData();

    @Override
    public void dismiss() {
        // While the context's activity is finishing, the call is simply dropped, not retried
        // later.
        if (ActivityHolder.getInstance().isActivityFinishing(getContext())) {
            return;
        }
        super.dismiss();
    }

    @Override
    public void show() {
        if (ActivityHolder.getInstance().isActivityFinishing(getContext())) {
            return;
        }
        super.show();
    }
}
