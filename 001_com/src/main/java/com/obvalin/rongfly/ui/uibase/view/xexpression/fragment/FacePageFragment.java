/*
 * Builds a paged keyboard of VemoticonBean faces on an XExpressionViewPager, eight per page in
 * four columns, with a press-and-hold preview shown through the optional picker. onCreateView runs
 * initGridPages, then initViews, then marks the fragment initialized and calls loadData. loadData
 * fills the pager only when LazyFragment reports the fragment visible. Taps pass the face to the
 * operation listener. A long press shows the picker, and lifting or cancelling the touch hides it
 * again.
 */
package com.obvalin.rongfly.ui.uibase.view.xexpression.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.session.model.VemoticonBean;
import com.obvalin.rongfly.ui.select.picker.view.PickerView;
import com.obvalin.rongfly.ui.uibase.view.expression.PrinofenExpressionPageControlView;
import com.obvalin.rongfly.ui.uibase.view.xexpression.ExpressionOperationListener;
import com.obvalin.rongfly.ui.uibase.view.xexpression.XExpressionViewPager;
import com.obvalin.rongfly.ui.uibase.view.xexpression.adapter.FaceGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情Fragment
 */
public class FacePageFragment extends LazyFragment {
    PrinofenExpressionPageControlView pageControl;
    /**
     * Found under the same view id that the emoji fragments read as a plain ViewPager.
     */
    XExpressionViewPager viewPager;
    /**
     * Null unless set from outside this file; the long-press and touch listeners check it and skip
     * the preview while it is null.
     */
    PickerView picker;
    
    /**
     * Taps are dropped until setOnOperationListener supplies a listener.
     */
    ExpressionOperationListener operationListener;

    private GridView[] gridViews;

    private List<VemoticonBean> faces;

    /**
     * Must be set before onCreateView, because the root background, the adapters and the dot
     * images all read it only while the views are being built.
     */
    private boolean transparent;

    /**
     * Keeps loadData from reaching the null pager and dots when a visibility hint arrives before
     * onCreateView.
     */
    private boolean initialized;

    private int pageCount;

    Activity activity;

    private View rootView;

    @Override
    public void onAttach(Context activity) {
        this.activity = (Activity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaces the context stored by onAttach with getActivity(); initGridPages uses it to
        // build each GridView and adapter.
        activity = getActivity();
        rootView = inflater.inflate(R.layout.rf_xexpression_main_viewpager_layout, null);
        if (transparent) {
            rootView.setBackgroundColor(0x00000000);
        }

        initGridPages();
        initViews(rootView);
        initialized = true;

        loadData();
        return rootView;
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
        // Runs only after onCreateView and while visible. Each call that passes builds a fresh
        // adapter over the same grids and resets the dots to page 0.
        if (!initialized 
                || !visible) {
            return;
        }
        pageControl.setCount(this.pageCount);
        pageControl.snapCurrentIndex(0);
        FacePagerAdapter fpa = new FacePagerAdapter(gridViews);
        viewPager.setAdapter(fpa);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化GridPages
     */
    protected void initGridPages() {

        getArguments().getString("face_folder_id");

        faces = new ArrayList<VemoticonBean>();

        int totalCount = faces.size();
        // 每页4列，共8个
        int pageSize = 8;
        // Ceiling division: 20 faces give 20 / 8 = 2 full pages, plus 1 for the remaining 4, so 3
        // pages. No faces give 0 pages, which leaves an empty pager.
        pageCount = totalCount / pageSize + (totalCount % pageSize == 0 ? 0 : 1);
        
        gridViews = new GridView[pageCount];
        for (int k = 0; k < pageCount; k++) {
            final int currentPage = k;
            int start = currentPage * pageSize;
            // Clamps the last page: with 20 faces, page 2 runs from 16 to min(24, 20) = 20 and
            // holds 4 items.
            int end = start + pageSize > totalCount ? totalCount : start + pageSize;
            // The sublist is a view over faces that the adapter and all three listeners share, so
            // grid positions index it directly.
            final List<VemoticonBean> thisPageFaces = faces.subList(start, end);
            
            GridView gridView = new GridView(activity);
            FaceGridAdapter eggpa = new FaceGridAdapter(activity, thisPageFaces, transparent);
            gridView.setAdapter(eggpa);
            gridView.setNumColumns(4);
            gridView.setBackgroundColor(0x00000000);
            gridView.setHorizontalSpacing(1);
            gridView.setVerticalSpacing(1);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(0);
            gridView.setVerticalScrollBarEnabled(false);
            gridView.setPadding(5, 0, 5, 0);
            // A transparent drawable as the selector hides the pressed highlight behind a face.
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            gridView.setGravity(Gravity.CENTER);

            // All three listeners work on this page's sublist and the fragment. A tap selects a
            // face, a long press shows the picker, and the touch listener hides the picker on
            // release.
            gridView.setOnItemClickListener(new FaceItemClickListener(this, thisPageFaces));
            gridView.setOnTouchListener(new FaceTouchListener(this));
            gridView.setOnItemLongClickListener(new FaceItemLongClickListener(this, thisPageFaces));
            gridViews[k] = gridView;
        }
    }

    /**
     * 初始化表情键盘
     */
    protected void initViews(View rootView) {
        viewPager = (XExpressionViewPager)rootView.findViewById(R.id.frag_pager_face);
        pageControl = (PrinofenExpressionPageControlView)rootView.findViewById(R.id.expressionPageControl);

        if (transparent) {
            pageControl.initImageSourceId(R.drawable.rf_vowifi_expression_pagecontrol_dot_unselect, 
                    R.drawable.rf_vowifi_expression_pagecontrol_dot_select);
        } else {
            pageControl.initImageSourceId(R.drawable.rf_img_session_chat_pagecontrol_dot_unselect, 
                    R.drawable.rf_img_session_chat_pagecontrol_dot_select);
        }

        viewPager.setOnPageChangeListener(new FacePageChangeListener(this));
    }



    /**
     * 表情页翻页适配器
     */
    public class FacePagerAdapter extends PagerAdapter {
        private final GridView[] viewList;

        public FacePagerAdapter(final GridView[] list) {
            this.viewList = list;
        }

        @Override
        public int getCount() {
            return this.viewList.length;
        }

        @Override
        public boolean isViewFromObject(final View arg0, final Object arg1) {
            // The key returned by instantiateItem is the page view itself, so identity is the
            // match.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(final Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(final View container, final int position, final Object object) {
            ((ViewPager)container).removeView(this.viewList[position]);
        }

        @Override
        public Object instantiateItem(final View container, final int position) {
            ((ViewPager)container).addView(this.viewList[position]);
            return this.viewList[position];
        }
    }

    public void setOnOperationListener(ExpressionOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /** A tap on a face hands it to the panel's listener. */
    static class FaceItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        private final FacePageFragment fragment;
        private final List<VemoticonBean> faces;

        FaceItemClickListener(FacePageFragment fragment, List<VemoticonBean> faces) {
            this.fragment = fragment;
            this.faces = faces;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            if (fragment.operationListener != null) {
                fragment.operationListener.selectedFace(faces.get(position));
            }
        }
    }

    /** Holding a face shows its preview, where the page has one. */
    static class FaceItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
        private final FacePageFragment fragment;
        private final List<VemoticonBean> faces;

        FaceItemLongClickListener(FacePageFragment fragment, List<VemoticonBean> faces) {
            this.fragment = fragment;
            this.faces = faces;
        }

        @Override
        public boolean onItemLongClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            // Returning false leaves the long press unhandled when there is no picker to show.
            if (fragment.picker == null) {
                return false;
            }
            // Puts the face's text on the picker as its content description before making it
            // visible.
            fragment.picker.setContentDescription(faces.get(position).text);
            fragment.picker.setVisibility(View.VISIBLE);
            // Returning true consumes the long press, so no tap selection follows when the finger
            // lifts.
            return true;
        }
    }

    /** Letting go of a held face hides its preview. */
    static class FaceTouchListener implements View.OnTouchListener {
        private final FacePageFragment fragment;

        FaceTouchListener(FacePageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onTouch(View v, android.view.MotionEvent event) {
            int action = event.getAction();
            // ACTION_CANCEL is handled as well as ACTION_UP, so the preview also hides when a
            // parent takes over the gesture.
            if (fragment.picker != null && (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL)) {
                fragment.picker.setVisibility(View.GONE);
            }
            // Returns false so the grid still handles the event and can fire its click and
            // long-click listeners.
            return false;
        }
    }

    /** The dots follow the page shown. */
    static class FacePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        private final FacePageFragment fragment;

        FacePageChangeListener(FacePageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPageSelected(int position) {
            // Moves the dot indicator to the page the user swiped to.
            fragment.pageControl.snapCurrentIndex(position);
        }
    }
}
