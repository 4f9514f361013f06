/*
 * Shows and hides the error, loading and no-data views found under a root view by their resource
 * ids, and sends clicks on the error view to a retry listener. Each show or hide method looks the
 * view up again on every call. It returns false when the root holds no view with that id, so a
 * caller can tell whether the layout has that state. The listener may be set before or after the
 * error view is shown, because it is read at click time.
 */
package com.zt.framework.core.activity;

import android.view.View;
import android.widget.TextView;

import com.cylalix.wicity.china.R;

public class BaseErrorDeal {
	private View rootView;
	/**
	 * Read inside the click handler rather than when the handler is installed, so replacing it
	 * affects later clicks; while it is null, clicks do nothing.
	 */
	private IRetryDealListener retryDealListener;

	public BaseErrorDeal(View rootView) {
		this.rootView = rootView;
	}

	/**
	 * 显示重试视图
	 * 
	 * @return 是否成功显示
	 */
	public boolean showErrorView() {
		View error = rootView.findViewById(R.id.error);
		if (error != null) {
			error.setVisibility(View.VISIBLE);
			// Each call installs a new handler in place of the old one, so showing the error view
			// repeatedly leaves only one handler.
			error.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (retryDealListener != null) {
						retryDealListener.retryDeal();
					}
				}
			});
			return true;
		}
		return false;
	}

	/**
	 * 隐藏重试视图
	 * 
	 * @return 是否成功隐藏
	 */
	public boolean hideErrorView() {
		View error = rootView.findViewById(R.id.error);
		if (error != null) {
			error.setVisibility(View.GONE);
			return true;
		}
		return false;
	}

	/**
	 * 显示等待视图
	 * 
	 * @return 是否成功显示
	 */
	public boolean showLoadingView() {
		View loading = rootView.findViewById(R.id.loading);
		if (loading != null) {
			loading.setVisibility(View.VISIBLE);
			return true;
		}
		return false;
	}

	/**
	 * 隐藏等待视图
	 * 
	 * @return 是否成功隐藏
	 */
	public boolean hideLoadingView() {
		View loading = rootView.findViewById(R.id.loading);
		if (loading != null) {
			loading.setVisibility(View.GONE);
			return true;
		}
		return false;
	}

	/**
	 * 显示无数据视图
	 * 
	 * @return 是否成功显示
	 */
	public boolean showNoDataView() {
		View no_data = rootView.findViewById(R.id.no_data);
		if (no_data != null) {
			no_data.setVisibility(View.VISIBLE);
			return true;
		}
		return false;
	}

	/**
	 * 显示无数据视图
	 * 
	 * @return 是否成功显示
	 */
	public boolean showNoDataView(String string) {
		View no_data = rootView.findViewById(R.id.no_data);
		if (no_data != null) {
			no_data.setVisibility(View.VISIBLE);
			// The text view is searched only inside the no-data view, so a view with the same id
			// elsewhere in the layout is left untouched.
			TextView no_data_text = (TextView) no_data.findViewById(R.id.no_data_text);
			no_data_text.setText(string);
			return true;
		}
		return false;
	}

	/**
	 * 隐藏无数据视图
	 * 
	 * @return 是否成功隐藏
	 */
	public boolean hideNoDataView() {
		View no_data = rootView.findViewById(R.id.no_data);
		if (no_data != null) {
			no_data.setVisibility(View.GONE);
			return true;
		}
		return false;
	}

	public View getRootView() {
		return rootView;
	}

	/**
	 * Later lookups search under the new root; views under the old root keep whatever visibility
	 * they had.
	 */
	public void setRootView(View rootView) {
		this.rootView = rootView;
	}

	public IRetryDealListener getRetryDealListener() {
		return retryDealListener;
	}

	public void setRetryDealListener(IRetryDealListener retryDealListener) {
		this.retryDealListener = retryDealListener;
	}

	/**
	 * Mirrors the public show and hide methods of this class; of its members, the class itself
	 * calls only retryDeal, from the error view's click handler.
	 */
	public interface IRetryDealListener {
		boolean showErrorView();

		boolean hideErrorView();

		boolean showLoadingView();

		boolean hideLoadingView();

		boolean showNoDataView();

		boolean showNoDataView(String msg);

		boolean hideNoDataView();

		void retryDeal();
	}
}
