/*
 * Builds an emoji panel that pairs a horizontal tab strip with a ViewPager of emoji pages and
 * keeps the selected tab and the current page in step. The constructor inflates the panel layout
 * and registers a broadcast receiver; onFinishInflate looks up the child views and creates the
 * pager adapter; setFaceData then fills the tab list and connects both listeners. Tab clicks and
 * page swipes both go through selectTab, which moves the single selected flag in mEmojiGroupList.
 * The receiver rebuilds the tab list, resets the pager's groups and moves the selection to a tab.
 */
package com.obvalin.rongfly.ui.uibase.view.xexpression;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.session.model.VemoticonGroupBean;
import com.cylalix.views.HorizontalListView;
import com.obvalin.rongfly.ui.uibase.view.xexpression.adapter.ExpressionTabAdapter;
import com.obvalin.rongfly.ui.uibase.view.xexpression.adapter.XExpressionFragmentPagerAdapter;
import com.obvalin.rongfly.ui.uibase.view.xexpression.bean.ExpressionGroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Description: 表情控件
 *
 */

public class RFXExpressionRelativeLayout extends RelativeLayout implements View.OnClickListener {
    public static final int LAYOUT_TYPE_HIDE = 0;
    public static final int LAYOUT_TYPE_FACE = 1;
    public static final int LAYOUT_TYPE_MORE = 2;
    public static final String TAG = RFXExpressionRelativeLayout.class.getSimpleName();
    HorizontalListView mTabList;
    private Context mContext;

    private LinearLayout mAddNewView;
    private ImageView mAddNewViewIcon;
    /**
     * Index of the tab whose bean is marked selected, shared with the click, page and broadcast
     * handlers; it can outlive a shrinking list, so readers check it against the list size.
     */
    public int lastSelectPosition = 0;
    ExpressionTabAdapter expressionTabAdapter;
    private ViewGroup mExpressionContainer;
    private boolean bOverlayVoWifi;

    /**
     * Tab beans shown by expressionTabAdapter; the list object is kept and refilled in place so
     * the adapter keeps seeing current contents.
     */
    List<ExpressionGroupBean> mEmojiGroupList = new ArrayList<ExpressionGroupBean>();

    // 表情集并不是固定地，因此动态的
    ViewPager mPagerFaceCagetory;
    private XExpressionFragmentPagerAdapter fragmentAdapter;
    private boolean mFaceDataShow;// 表情存在
    private View addView;
    private View line;
    private View bottomLine;
    ToolBoxListener mFaceListener;
    private ExpressionChangeReceiver mReceiver;
    private ExpressionOperationListener listener;

    public RFXExpressionRelativeLayout(final Context context) {
        super(context);
        init(context);
    }

    public RFXExpressionRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RFXExpressionRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The layout is inflated with a null root and then added as a child, so its views sit one
     * level below this RelativeLayout. The receiver is registered here on construction; the owner
     * has to call unregisterReceiver to release it.
     */
    private void init(Context context) {
        mContext = context;
        View view = View.inflate(context, R.layout.rf_xexpression_main_layout, null);
        registerReceiver();
        addView(view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every view field and fragmentAdapter are assigned only in initWidget, so
        // setOverlayVoWifi, setOnOperationListener and setFaceData need this to have run first.
        initWidget();
    }

    /**
     * Call before setFaceData: the tab adapter reads bOverlayVoWifi when it is built, and pages
     * read the pager adapter's flag only when they are created.
     */
    public void setOverlayVoWifi(boolean bOverlayVoWifi) {
        this.bOverlayVoWifi = bOverlayVoWifi;
        this.fragmentAdapter.setOverlayVoWifi(bOverlayVoWifi);
        if(bOverlayVoWifi == true){
            mAddNewViewIcon.setImageResource(R.drawable.rf_vowifi_xexpression_tab_add);
            bottomLine.setVisibility(View.GONE);
        }
    }

    private void initWidget() {
        mPagerFaceCagetory = (androidx.viewpager.widget.ViewPager) findViewById(R.id.toolbox_pagers_face);
        mTabList = (HorizontalListView) findViewById(R.id.list_xexpression_tab);
        mAddNewView = (LinearLayout) findViewById(R.id.layout_xexpression_add_new);
        mAddNewViewIcon = (ImageView) findViewById(R.id.layout_xexpression_add_new_icon);
        mExpressionContainer = (ViewGroup)findViewById(R.id.ly_expression_container);
        mAddNewView.setOnClickListener(this);

        addView = findViewById(R.id.layout_xexpression_add_view);
        line = findViewById(R.id.layout_xexpression_line);
        bottomLine = findViewById(R.id.layout_xexpression_line_bottom);

        // The host context must be a FragmentActivity; its support FragmentManager owns the page
        // fragments.
        fragmentAdapter = new XExpressionFragmentPagerAdapter(((FragmentActivity) getContext()).getSupportFragmentManager());
    }

    /**
     * The tab list always begins with two fixed entries, so get(0) below cannot fail. Until this
     * runs, mFaceDataShow is false and the receiver does nothing, which keeps it away from the
     * still-null expressionTabAdapter.
     */
    public void setFaceData(boolean show) {
        mFaceDataShow = show;
        if (mFaceDataShow) {
            // Null groups give the pager a count of 2, which are its two fixed pages.
            fragmentAdapter.setEmojiGroups(null);
        } else {
            addView.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        // Tabs and pages line up by index: tab 0 and tab 1 match the pager's two fixed pages, and
        // tab n for n >= 2 matches emoji-group page n.
        mPagerFaceCagetory.setAdapter(fragmentAdapter);
        getXEexpressionTabList();
        mEmojiGroupList.get(0).setSelected(true);
        expressionTabAdapter = new ExpressionTabAdapter(mContext, mEmojiGroupList, bOverlayVoWifi);
        mTabList.setAdapter(expressionTabAdapter);
        mTabList.setOnItemClickListener(new ExpressionItemClickListener(this));
        mPagerFaceCagetory.addOnPageChangeListener(new ExpressionPageChangeListener(this));
    }

    /**
     * 获取tab列表
     */
    public void getXEexpressionTabList() {
        List<VemoticonGroupBean> mTempEmojiGroup = new ArrayList<VemoticonGroupBean>();
        LogObvalin.d(TAG, "getXEexpressionTabList   list = " + mTempEmojiGroup);
        List<ExpressionGroupBean> xEexpressionGroupList = new ArrayList<ExpressionGroupBean>();
        // These two placeholder groups stand for the pager's two fixed pages, positions 0 and 1.
        for (int i = 0; i < 2; i++) {
            ExpressionGroupBean bean = new ExpressionGroupBean();
            bean.setName("默认");
            bean.setIconPath("");
            bean.setShortCut("");
            xEexpressionGroupList.add(bean);
        }
        if (mFaceDataShow && mTempEmojiGroup != null && mTempEmojiGroup.size() > 0) {
            for (int i = 0; i < mTempEmojiGroup.size(); i++) {
                VemoticonGroupBean entity = mTempEmojiGroup.get(i);
                ExpressionGroupBean bean = new ExpressionGroupBean();
                bean.setName(entity.getName());
                bean.setIconPath(entity.getIconPath());
                bean.setShortCut(entity.getShortCut());
                xEexpressionGroupList.add(bean);
            }
        }
        // Clearing and refilling the list keeps the object that expressionTabAdapter already
        // holds.
        mEmojiGroupList.clear();
        mEmojiGroupList.addAll(xEexpressionGroupList);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.layout_xexpression_add_new) {
        }

    }

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.obvalin.emojishop.downloadsuccess");
        mReceiver = new ExpressionChangeReceiver();
        mContext.registerReceiver(mReceiver, filter);
    }

    public void unregisterReceiver() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
        }
    }

    /**
     * Runs on the emoji-pack download-success broadcast; it acts only after setFaceData(true) has
     * enabled face data.
     */
    class ExpressionChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mFaceDataShow) {
                int type = intent.getIntExtra("emojiOperatingType", 0);
                LogObvalin.d(TAG, "收到表情包变更广播 emojiOperatingType = "+type);
                getXEexpressionTabList();
                expressionTabAdapter.notifyDataSetChanged();
                List<VemoticonGroupBean> list = new ArrayList<>();
                // A type of 0, or a broadcast without the extra, keeps the previously chosen tab
                // and page. Any other type moves back to tab 0 and page 0.
                if (type == 0) {
                    mEmojiGroupList.get(lastSelectPosition).setSelected(true);
                    mPagerFaceCagetory.setCurrentItem(lastSelectPosition);
                } else {
                    mEmojiGroupList.get(0).setSelected(true);
                    if (lastSelectPosition < mEmojiGroupList.size()) {
                        mEmojiGroupList.get(lastSelectPosition).setSelected(false);
                    }
                    lastSelectPosition = 0;
                    mPagerFaceCagetory.setCurrentItem(0);
                }
                // Replacing the pager's groups with this list, which is empty here, leaves only
                // the two fixed pages. POSITION_NONE then makes the pager rebuild every page.
                fragmentAdapter.setEmojiGroups(list);

            }
        }
    }

    /**
     * Hides the keyboard at once; the panel appears in a Runnable posted on this view 50 ms later.
     */
    public void showLayout() {
        hideKeyboard(mContext);
        this.postDelayed(new ShowLayoutRunnable(this), 50);
    }

    public void hideKeyboard(Context context) {
        // The context must be an Activity, because the cast fails for any other type.
        Activity activity = (Activity) context;
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive() && activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    public static void showKeyboard(Context context) {
        Activity activity = (Activity) context;
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInputFromInputMethod(activity.getCurrentFocus().getWindowToken(), 0);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public ExpressionOperationListener getOnOperationListener() {
        return listener;
    }

    /**
     * Also passes the listener to the pager adapter, which hands it to pages it creates from then
     * on.
     */
    public void setOnOperationListener(ExpressionOperationListener listener) {
        this.listener = listener;
        this.fragmentAdapter.setOnOperationListener(this.listener);
    }

    public void setOnToolBoxListener(ToolBoxListener faceListener) {
        mFaceListener = faceListener;
    }

    public void changeUIForVoWifi(){
        // ARGB colour: white at alpha 0x33 out of 0xFF, so the container stays mostly see-through.
        mExpressionContainer.setBackgroundColor(0x33FFFFFF);
        mTabList.setBackgroundColor(Color.TRANSPARENT);
    }

    public interface ToolBoxListener {
        public void onChange();
    }

    /** A tap on a tab chooses it and shows its page. */
    static class ExpressionItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        private final RFXExpressionRelativeLayout layout;

        ExpressionItemClickListener(RFXExpressionRelativeLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            // Setting the page also fires onPageSelected when the page changes, so selectTab may
            // run twice; the second call finds the same position and leaves the state as it is.
            layout.mPagerFaceCagetory.setCurrentItem(position);
            layout.selectTab(position);
        }
    }

    /** Paging to another group chooses its tab. */
    static class ExpressionPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        private final RFXExpressionRelativeLayout layout;

        ExpressionPageChangeListener(RFXExpressionRelativeLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onPageSelected(int position) {
            layout.selectTab(position);
        }
    }

    /** Marks the tab at position as the chosen one. */
    void selectTab(int position) {
        // The old index may lie past the end after the list has been rebuilt shorter. For example,
        // with lastSelectPosition 3 and a list of 2, the deselect is skipped. The new position is
        // used without a check and must be in range.
        if (lastSelectPosition < mEmojiGroupList.size()) {
            mEmojiGroupList.get(lastSelectPosition).setSelected(false);
        }
        mEmojiGroupList.get(position).setSelected(true);
        lastSelectPosition = position;
        expressionTabAdapter.notifyDataSetChanged();
    }

    /** Shows the panel once the keyboard has gone, and tells the tool box listener. */
    static class ShowLayoutRunnable implements Runnable {
        private final RFXExpressionRelativeLayout layout;

        ShowLayoutRunnable(RFXExpressionRelativeLayout layout) {
            this.layout = layout;
        }

        @Override
        public void run() {
            layout.setVisibility(View.VISIBLE);
            if (layout.mFaceListener != null) {
                layout.mFaceListener.onChange();
            }
        }
    }
}
