/*
 * A bottom-anchored dialog that lets the user pick sorting by time or by file name. The choice
 * lives in the shared preference is_sort_by_file_name: refreshView reads it to highlight the
 * current option, and each option writes it, notifies the optional listener and dismisses the
 * dialog.
 */
package com.chinamobile.mcloud.sdk.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.common.R;

//自定义的一个底部弹出框
public class CustomBottomDialog extends Dialog {
    private final Context context;
    /**
     * Optional; read at click time, so it can be set through setOnClickListener before or after
     * show.
     */
    public OnClickListener onClickListener;

    public CustomBottomDialog(@NonNull Context context) {
        super(context, R.style.CustomBottomDialogTheme);
        this.context = context;
    }

    /**
     * Order matters: views must be found after setContentView and before refreshView and initEvent
     * use them; the window is positioned last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_bottom_layout);
        initView();
        refreshView();
        initEvent();
        initPosition();
    }

    private ConstraintLayout mClTimeSortLayout;
    private ImageView mIvTimeSort;
    private TextView mTvTimeSort;
    private ImageView mIvTimeSortSelected;
    private ConstraintLayout mClNameSortLayout;
    private ImageView mIvNameSort;
    private TextView mTvNameSort;
    private ImageView mIvNameSortSelected;

    private void initView() {
        mClTimeSortLayout = findViewById(R.id.cl_time_sort_layout);
        mIvTimeSort = findViewById(R.id.iv_time_sort);
        mTvTimeSort = findViewById(R.id.tv_time_sort);
        mIvTimeSortSelected = findViewById(R.id.iv_time_sort_selected);

        mClNameSortLayout = findViewById(R.id.cl_name_sort_layout);
        mIvNameSort = findViewById(R.id.iv_name_sort);
        mTvNameSort = findViewById(R.id.tv_name_sort);
        mIvNameSortSelected = findViewById(R.id.iv_name_sort_selected);
    }

    /**
     * Each option's icon, text color and check mark are switched together, so exactly one option
     * appears selected.
     */
    private void refreshView(){
        // A missing preference counts as name sort, so first use highlights the name option.
        boolean isNameSort = SharePreferencesUtil.getBoolean("is_sort_by_file_name", true);
        if (isNameSort) {
            mIvTimeSort.setImageResource(R.mipmap.sort_time_normal_icon);
            mTvTimeSort.setTextColor(context.getResources().getColor(R.color.main_color_text_black));
            mIvTimeSortSelected.setVisibility(View.GONE);

            mIvNameSort.setImageResource(R.mipmap.sort_name_selected_icon);
            mTvNameSort.setTextColor(context.getResources().getColor(R.color.main_color_blue));
            mIvNameSortSelected.setVisibility(View.VISIBLE);
        } else {
            mIvTimeSort.setImageResource(R.mipmap.sort_time_selected_icon);
            mTvTimeSort.setTextColor(context.getResources().getColor(R.color.main_color_blue));
            mIvTimeSortSelected.setVisibility(View.VISIBLE);

            mIvNameSort.setImageResource(R.mipmap.sort_name_normal_icon);
            mTvNameSort.setTextColor(context.getResources().getColor(R.color.main_color_text_black));
            mIvNameSortSelected.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        mClTimeSortLayout.setOnClickListener(v -> {
            // The preference is written before the listener runs, so a listener that reloads the
            // list already reads the new order.
            SharePreferencesUtil.putBoolean("is_sort_by_file_name", false);
            if (onClickListener != null) {
                onClickListener.onTimeSortClick();
            }
            // The dialog closes after every choice, even if the same option was already selected.
            dismiss();
        });

        mClNameSortLayout.setOnClickListener(v -> {
            // Mirrors the time option, writing true for name sort.
            SharePreferencesUtil.putBoolean("is_sort_by_file_name", true);
            if (onClickListener != null) {
                onClickListener.onNameSortClick();
            }
            dismiss();
        });

    }

    public interface OnClickListener {
        void onTimeSortClick();
        void onNameSortClick();
    }

    /**
     * Returns this so the setter can be chained with show().
     */
    public CustomBottomDialog setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    /**
     * Pins the dialog to the bottom edge, full width and as tall as its content, with the menu
     * animation for showing and hiding.
     */
    private void initPosition() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);//从底部出现
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);//设置填充
    }
}
