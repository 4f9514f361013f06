/*
 * A ListView that loads more data in pages: when it reaches the end it asks a LoadMoreListener for
 * more rows and shows a footer for the load state. A footer click or an upward scroll with the
 * last row on screen starts a load. Both triggers go through setState(STATE_LOADING) and then
 * loadMore(). Touches reach the scroll check through dispatchTouchEvent, the stored touch listener
 * and a GestureDetector. An optional header can be shown or removed separately.
 */
package com.cylalix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylalix.wicity.china.R;

public class XListView extends ListView implements View.OnTouchListener {

    public static final int STATE_READY      = 0;
    public static final int STATE_LOADING    = 1;
    public static final int STATE_NODATA     = 2;
    /**
     * Starts as STATE_NODATA with no footer attached, so neither scrolling nor a footer click
     * loads anything until the caller sets STATE_READY.
     */
    public int              currentState     = STATE_NODATA;
    private View            footer;
    private View            header;
    private ProgressBar     progressBar;
    private TextView        textView;
    private Context         context;
    /**
     * Cleared only by STATE_NODATA and set again only by STATE_READY; the scroll trigger checks
     * it, the footer click does not.
     */
    private boolean         hasData          = true;
    private GestureDetector gestureDetector;
    private OnTouchListener mOnTouchListener;

    public XListView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    public XListView(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The list handles the event first, and its consumed result is returned unchanged.
        boolean isConsumed = super.dispatchTouchEvent(ev);
        // The registered touch listener only observes events, it never consumes them
        if (mOnTouchListener != null) {
            mOnTouchListener.onTouch(this, ev);
        }
        return isConsumed;
    }

    private HorizontalListView horizontalListView;

    public View getHeader() {
        return header;
    }

    /**
     * Only swaps the stored view; a header already attached stays, and the new one is used by the
     * next setAdapter or showHeader call.
     */
    public void setHeader(View header) {
        this.header = header;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Header and footer are attached before setting the adapter so the list wraps it,
        // then detached until they are needed
        addFooterView(footer);
        addHeaderView(header);
        super.setAdapter(adapter);
        removeFooterView(footer);
        removeHeaderView(header);
    }

    private void initView(Context context) {
        this.context = context;
        footer = LayoutInflater.from(context).inflate(R.layout.listview_footer, null);
        header = LayoutInflater.from(context).inflate(R.layout.listview_header, null);
        horizontalListView = (HorizontalListView) header.findViewById(R.id.hlistview);
        progressBar = (ProgressBar) footer.findViewById(R.id.progressBar);
        textView = (TextView) footer.findViewById(R.id.tv_loadInfo);
        gestureDetector = new GestureDetector(context, listener);
        // Goes to the overridden setOnTouchListener, storing this view as the observer so
        // dispatchTouchEvent feeds every event to the gesture detector.
        setOnTouchListener(this);
        footer.setOnClickListener(new LoadListener());
    }

    public void setState(int state) {
        switch (state) {
        case STATE_READY:
            // The count check keeps the footer from being added twice when READY and LOADING
            // follow each other.
            if (getFooterViewsCount() == 0) {
                addFooterView(footer);
            }
            footer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            textView.setText(context.getString(R.string.load_more));
            hasData = true;
            break;
        case STATE_LOADING:
            if (getFooterViewsCount() == 0) {
                addFooterView(footer);
            }
            footer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            textView.setText(context.getString(R.string.isloading));
            break;
        case STATE_NODATA:
            if (getFooterViewsCount() > 0) {
                removeFooterView(footer);
            }
            hasData = false;
            break;
        default:
            break;
        }
        // Values outside the three states fall through the default branch but are still stored, so
        // both load triggers stay off until a known state is set.
        currentState = state;
    }

    private LoadMoreListener loadListener;

    private class LoadListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            // The READY check blocks a second request while one is running; the listener must call
            // setState again when its data arrives, or the list stays in LOADING.
            if (loadListener != null && currentState == STATE_READY) {
                setState(STATE_LOADING);
                loadListener.loadMore();
            }
        }

    }

    public interface LoadMoreListener {

        void loadMore();
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // Replaces rather than adds: a caller setting its own listener displaces the list itself,
        // so onTouch no longer runs and scroll-triggered loading stops.
        mOnTouchListener = l;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return false;
    }

    private final GestureDetector.OnGestureListener listener = new GestureDetector.OnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning false here does not stop GestureDetector from reporting later scroll
            // events for the same gesture.
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scrolling up at the end of the list triggers loading of the next page
            if (currentState == STATE_READY && distanceY > 0) {
                // getCount includes attached header and footer rows; with a header, 10 items and a
                // footer the count is 12, so position 11, the footer, must be on screen.
                if (getLastVisiblePosition() == getCount() - 1 && hasData && loadListener != null) {
                    setState(STATE_LOADING);
                    loadListener.loadMore();
                }
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    };

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadListener = listener;
    }

    public void showHeader() {
        // The count check prevents adding the same header twice on repeated calls.
        if (getHeaderViewsCount() == 0) {
            addHeaderView(header);
        }
    }

    public void removeHeader() {
        if (getHeaderViewsCount() > 0) {
            removeHeaderView(header);
        }
    }
}
