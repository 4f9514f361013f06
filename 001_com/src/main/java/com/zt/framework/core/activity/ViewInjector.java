package com.zt.framework.core.activity;

import android.view.View;

/**
 * The error, loading and no-data views of a screen's root (BaseErrorDeal), under the names that the
 * base activity and fragment call: isConnected shows the error view, isEmpty hides it, hasError
 * hides the no-data view, hasPermission shows it with a text. A click on the error view asks the
 * listener to load again (onViewBound).
 */
public class ViewInjector extends BaseErrorDeal implements BaseErrorDeal.IRetryDealListener {

	public interface ViewListener {
		void onViewBound();
	}

	private ViewListener viewListener;

	public ViewInjector(View rootView) {
		super(rootView);
	}

	public void setViewListener(ViewListener listener) {
		this.viewListener = listener;
		setRetryDealListener(this);
	}

	@Override
	public void retryDeal() {
		if (viewListener != null) {
			viewListener.onViewBound();
		}
	}

	public boolean isConnected() {
		return showErrorView();
	}

	public boolean isEmpty() {
		return hideErrorView();
	}

	public boolean hasError() {
		return hideNoDataView();
	}

	public boolean hasPermission(String text) {
		return showNoDataView(text);
	}
}
