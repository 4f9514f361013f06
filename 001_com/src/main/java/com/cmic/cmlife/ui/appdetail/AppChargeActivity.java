/*
 * Shows the charge items of one app, chosen by contentId, as a list sorted by price with an
 * optional third-party charge section. After ARouter injection and view lookup, initData
 * subscribes to the view model's charge items and starts a load. A result with index 0 is sorted
 * and then rendered, index 2 shows the empty state, and a retry repeats the load. The info button
 * opens a bubble tip placed below or above it, depending on the screen height left. The lifecycle
 * overrides report timing events to NBS instrumentation.
 */
package com.cmic.cmlife.ui.appdetail;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.activity.BaseTitleBarActivity;
import com.cmic.cmlife.model.appdetail.bean.AppChargeItemData;
import com.cmic.cmlife.model.appdetail.bean.AppChargeItemsData;
import com.cmic.cmlife.model.common.IndexedValue;
import com.cmic.cmlife.viewmodel.appdetail.AppChargeViewModel;
import com.cmic.common.tool.data.android.LogsUtil;
import com.github.nukc.stateview.StateView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cylalix.wicity.china.R;

@NBSInstrumented
public class AppChargeActivity extends BaseTitleBarActivity implements View.OnClickListener {

    private LinearLayout chargeItemsLayout;//计费列表

    private AppChargeViewModel viewModel;

    /**
     * Public so that the ARouter injector can set it from the "contentid" extra; it is null until
     * initWithArguments calls inject.
     */
    public String contentId;

    private LinearLayout thirdPartyChargeLayout;

    private View infoButton;

    private LinearLayout iapTitleLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_charge;
    }

    @Override
    public void initWithArguments(Bundle savedInstanceState) {
        // Injection runs first so that contentId is set before initData starts the load.
        ARouter.getInstance().inject(this);
        setTitleRes(R.string.chargeitems);
        chargeItemsLayout = findViewById(R.id.charge_items);
        thirdPartyChargeLayout = findViewById(R.id.ll_thrid_party_charge);
        iapTitleLayout = findViewById(R.id.iap_title);
        iapTitleLayout.setBackgroundColor(getResources().getColor(R.color.color_c8c8c8));
        infoButton = findViewById(R.id.btn_info);
        infoButton.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The view model must exist before bindTitleBarListeners, which calls loadCharges on it;
        // the observer is attached before the first load begins.
        viewModel = ViewModelProviders.of(this).get(AppChargeViewModel.class);
        viewModel.getChargeItems().observe(this, new Observer<IndexedValue<AppChargeItemsData>>() {
            @Override
            public void onChanged(IndexedValue<AppChargeItemsData> appChargeItemsDataIndexedValue) {
                showChargeResult(appChargeItemsDataIndexedValue);
            }

            private void showChargeResult(IndexedValue<AppChargeItemsData> appChargeItemsDataIndexedValue) {
                // Only indexes 0 and 2 are handled here; any other index is ignored.
                switch (appChargeItemsDataIndexedValue.index) {
                    case 0:
                        showItems(appChargeItemsDataIndexedValue.value);
                        break;
                    case 2:
                        showEmpty();
                        break;
                }
            }
        });
        bindTitleBarListeners();
        setOnRetryListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                bindTitleBarListeners();
            }
        });
    }

    /**
     * Shows the loading state and requests the charge list for contentId; it runs once from
     * initData and again on every retry click.
     */
    private void bindTitleBarListeners() {
        showLoading();
        viewModel.loadCharges("app_price_mm3.6", contentId);
    }

    /**
     * Sorting runs only when items exist; null data still goes to renderItems, which shows the
     * empty state.
     */
    private void showItems(AppChargeItemsData chargeItemsData) {
        if (chargeItemsData != null && chargeItemsData.items != null) {
            sortItemsByPrice(chargeItemsData);
        }
        renderItems(chargeItemsData);
    }

    /**
     * 价格升序排列
     *
     * @param chargeItemsData
     */

    private void sortItemsByPrice(AppChargeItemsData chargeItemsData) {
        // Sorts the array in place by ascending itemPrice, swapping any later, cheaper item into
        // slot i. Equal prices are never swapped, and null entries are never compared or moved.
        // Example: prices [5, 1, 3] become [1, 5, 3] after i=0 and [1, 3, 5] after i=1.
        AppChargeItemData temp;
        for (int i = 0; i < chargeItemsData.items.length - 1; i++) {
            for (int j = i + 1; j < chargeItemsData.items.length; j++) {
                if (chargeItemsData.items[i] != null && chargeItemsData.items[j] != null
                        && chargeItemsData.items[j].itemPrice < chargeItemsData.items[i].itemPrice) {
                    temp = chargeItemsData.items[i];
                    chargeItemsData.items[i] = chargeItemsData.items[j];
                    chargeItemsData.items[j] = temp;
                }
            }
        }
    }

    private void renderItems(AppChargeItemsData chargeItemsData) {
        // A null result has nothing to render at all.
        if (chargeItemsData == null) {
            showEmpty();
            return;
        }
        // onConfirm runs for every non-null result before any rows are built, even when showEmpty
        // follows because both items and the third-party flag are null.
        onConfirm();
        if (chargeItemsData.items != null) {
            // Keeps the layout's first two children and drops the rows from any earlier render, so
            // a retry or a repeated result does not duplicate items.
            chargeItemsLayout.removeViews(2, chargeItemsLayout.getChildCount() - 2);//添加计费项之前，先清空一下
            for (AppChargeItemData item : chargeItemsData.items) {
                if (item != null) {
                    LogsUtil.i(logTag, "data===" + item.toString());
                    // Each row is inflated with the application context and no parent, then
                    // appended in the array's sorted order.
                    View chargeItemView = View.inflate(getApplicationContext(), R.layout.acitivity_app_charge_item, null);
                    ((TextView) chargeItemView.findViewById(R.id.item_name)).setText(item.itemName);
                    ((TextView) chargeItemView.findViewById(R.id.item_price)).setText(item.itemPrice + getApplicationContext().getString(R.string.yuan));
                    TextView item_type = (TextView) chargeItemView.findViewById(R.id.item_type);
                    // Types 1 and 2 share the count-based label and type 3 gets the monthly label;
                    // any other type keeps the row layout's default text.
                    switch (item.itemType) {
                        case 1:
                        case 2:
                            item_type.setText(getApplicationContext().getString(R.string.charge_type_nums));
                            break;
                        case 3:
                            item_type.setText(getApplicationContext().getString(R.string.charge_type_month));
                            break;
                    }
                    chargeItemsLayout.addView(chargeItemView);
                }

            }
        } else if (chargeItemsData.hasThirdPartyCharge == null) {//如何计费列表和第三方计费都为空的话代表服务器真的就没数据了
            showEmpty();
        }

        // hasThirdPartyCharge is a nullable Boolean. When it is null, neither section's visibility
        // changes. Otherwise, the item list shows only if items exist, and the third-party section
        // follows the flag.
        if (chargeItemsData.hasThirdPartyCharge != null) {
            if (chargeItemsData.items != null) {
                chargeItemsLayout.setVisibility(View.VISIBLE);
            } else  {
                chargeItemsLayout.setVisibility(View.GONE);
            }
            setThirdPartyVisible(chargeItemsData.hasThirdPartyCharge);
        }
    }

    /**
     * Any exception thrown by setVisibility is caught and ignored, so rendering carries on.
     */
    private void setThirdPartyVisible(boolean hasThirdPartyCharge) {
        try {
            thirdPartyChargeLayout.setVisibility(hasThirdPartyCharge ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls wrap the click handling for NBS action tracing; only infoButton
        // reacts.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == infoButton) showThirdPartyTip(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void showThirdPartyTip(View v) {
        // The tip is a TextView built in code: white text at 12 sp, centred, with padding in
        // pixels and a bubble background that points up by default.
        TextView textView = new TextView(this);
        textView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        textView.setText("有第三方计费项目\n请在游戏中留意");
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(10, 10, 10, 20);
        textView.setTextSize(12.0f);
        textView.setBackgroundResource(R.drawable.qipao_up);

        /**创建PopupWindow*/
        final PopupWindow mPopupWindow = new PopupWindow(
                textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a touch outside close the popup. The empty
        // BitmapDrawable is set because older platform versions only honour outside touches when
        // the popup has a background.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        int[] pos = new int[2];
        // Screen coordinates of the button; pos[1] is its top edge, which is compared below with
        // the display height.
        v.getLocationOnScreen(pos);
        LogsUtil.i("Location", pos[0] + ":" + pos[1]);
        /** 获取屏幕高度*/
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int screenHeight = metric.heightPixels;
        /** 分别获取弹出窗口的高度，和正常显示在target view下面窗口的高度*/
        int heightTop = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightBottom = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Both measure specs are UNSPECIFIED with size 0, so measuring gives the natural sizes of
        // the tip and the button before the popup is shown.
        textView.measure(heightTop, heightBottom);
        int popHeight = textView.getMeasuredHeight();
        v.measure(heightTop, heightBottom);
        int targetHeight = v.getMeasuredHeight();
        int targetWidth = v.getMeasuredWidth();
        /** 计算显示在target view下需要的高度*/
        int normalNeedHeight = popHeight + targetHeight;
        // Example: screen height 1920 and button top at 1800 leave 120 px, but a tip 80 px tall
        // plus a button 60 px tall needs 140, so the tip goes above. Both branches shift it three
        // button widths to the left, e.g. -120 for a button 40 px wide.
        if (screenHeight - pos[1] > normalNeedHeight) {
            mPopupWindow.showAsDropDown(v, targetWidth * -3, 0);
        } else {
            // 下方空间不足时显示在上面
            mPopupWindow.showAsDropDown(v, targetWidth * -3, -popHeight
                    - targetHeight);
            // The y offset of -(popHeight + targetHeight) moves the tip from below the button to
            // above it, so the background switches to the downward-pointing bubble.
            textView.setBackgroundResource(R.drawable.qipao_down);
        }
    }

    /****************************nbs-start***************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end marker follows it, so the time spent in
        // super.onCreate falls inside the traced span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Like the other overrides below, this reports the event to NBS around the usual super
        // call and otherwise behaves as the superclass does.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
    /****************************nbs-end***************************/
}
