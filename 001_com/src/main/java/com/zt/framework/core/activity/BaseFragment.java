/*
 * Base fragment that builds its view in onCreate from the layout ID in its Layout2 annotation. It
 * wires a ViewInjector to that view and injects fields into the fragment against rootView.
 * onCreateView then returns that same prebuilt view each time it is asked. The status checks
 * delegate to viewHelper, and one loading dialog is created lazily and reused.
 */
package com.zt.framework.core.activity;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylalix.util.DialogUtil;
import com.zt.framework.core.inject.FrameworkCore;
import com.zt.framework.core.annotation.Layout2;

public class BaseFragment extends Fragment implements ViewInjector.ViewListener {

	public ViewInjector viewHelper;
	protected View rootView;
	private Dialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is declared by an annotation on the subclass
		Layout2 annotation = getClass().getAnnotation(Layout2.class);
		// Without the annotation, rootView and viewHelper stay null, so onCreateView returns no
		// view and the status methods below need viewHelper.
		if (annotation != null) {
			int id = annotation.value();
			// Inflated without a parent, so the view is not yet attached when onCreateView returns
			// it.
			rootView = LayoutInflater.from(getActivity()).inflate(id, null);
			viewHelper = new ViewInjector(rootView);
			viewHelper.setViewListener(this);
			FrameworkCore.getInstance().inject(this, rootView);
		}

	}

	@Override
	public void onViewBound() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The same rootView is reused across view recreation; if an old container still holds it,
		// that container is emptied, removing all its children, so the view can be attached again.
		if (rootView != null && rootView.getParent() != null) {
			ViewGroup view = (ViewGroup) rootView.getParent();
			view.removeAllViews();
		}
		return rootView;
	}

	public boolean isConnected() {
		return viewHelper.isConnected();
	}

	public boolean isEmpty() {
		return viewHelper.isEmpty();
	}

	public boolean hasError() {
		return viewHelper.hasError();
	}

	public boolean hasPermission(String permission) {
		return viewHelper.hasPermission(permission);
	}

	public void showLoading() {
		showDialog("加载中");
	}

	public void showDialog(String desc) {
		// Built once with the first description; later calls with different text reuse that dialog
		// unchanged.
		if (loadingDialog == null) {
			loadingDialog = DialogUtil.createLoadingDialog(getActivity(), desc);
		}
		// An already visible dialog is left as is, so repeated calls do not show it twice.
		if (loadingDialog.isShowing()) {

		} else {
			loadingDialog.show();
		}
	}

	public void dismissDialog() {
		DialogUtil.dismiss(loadingDialog);
	}

}
