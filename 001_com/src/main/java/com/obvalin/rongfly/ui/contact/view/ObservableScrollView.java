/*
 * A ScrollView that forwards every scroll-position change to one optional listener, passing itself
 * along with the new and previous offsets so a caller can react to scrolling without subclassing
 * the view.
 */
package com.obvalin.rongfly.ui.contact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滑动状态的ScrollView 
 *
 */
public class ObservableScrollView extends ScrollView {

	/**
	 * Null until setScrollViewListener is called; while null, scroll changes are handled only by
	 * the base class.
	 */
	private ScrollViewListener scrollViewListener = null;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
		}
	}

	/**
	 * 滑动监听
	 */
	public interface ScrollViewListener {

		/**
		 * x and y are the new scroll offsets, and oldX and oldY the ones from before this change.
		 */
		void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
	}

}
