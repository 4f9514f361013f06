package com.jalrelor.huisanqin.ui.main.home.holder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrelor.huisanqin.base.BaseFragment;
import com.jalrelor.huisanqin.bean.FloorsBean;
import com.jalrelor.huisanqin.bean.TikBean;
import com.jalrelor.huisanqin.bean.WaterfallBean;
import com.jalrelor.huisanqin.util.Constants;

import java.util.ArrayList;
import java.util.List;

import app.res.ViewIds;

/**
 * A floor of the home page: its binding, the width of the page, and what a tap on one of its
 * entries or on its short videos opens.
 */
public abstract class BaseHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
    protected final T binding;
    protected final int width;
    /** The floor shown, set by the home page's adapter before bind. */
    public FloorsBean floor;

    public BaseHolder(@NonNull T binding, int width) {
        super(binding.getRoot());
        this.binding = binding;
        this.width = width;
    }

    /** Shows the floor; key tells one load of the page from the next. */
    public abstract void bind(FloorsBean floorsBean, long key);

    /** Opens the entry's page in the module's web page (after a login, as the fragment asks). */
    protected void onModularClick(FloorsBean.ModularsDTO modular) {
        if (modular == null || TextUtils.isEmpty(modular.getInfoJumpurl())) {
            return;
        }
        BaseFragment<?> fragment = fragment();
        if (fragment != null) {
            fragment.jumpWebWithType(modular.getInfoJumpurl(), true);
        }
    }

    /** Opens the floor's entry at this position. */
    protected void onChildClick(Integer position) {
        if (floor != null && floor.getModulars() != null && position != null
                && position >= 0 && position < floor.getModulars().size()) {
            onModularClick(floor.getModulars().get(position));
        }
    }

    /** Opens a card of the waterfall floor in the module's web page. */
    protected void onWaterfallClick(WaterfallBean bean) {
        BaseFragment<?> fragment = fragment();
        if (fragment != null && bean != null && !TextUtils.isEmpty(bean.getJumpUrl())) {
            fragment.jumpWebWithType(bean.getJumpUrl(), true);
        }
    }

    /** Asks the user to log in (collecting a card needs a login). */
    protected void toLogin() {
        BaseFragment<?> fragment = fragment();
        if (fragment != null) {
            fragment.toLogin(null);
        }
    }

    private BaseFragment<?> fragment() {
        Fragment fragment = FragmentManager.findFragment(binding.getRoot());
        return fragment instanceof BaseFragment ? (BaseFragment<?>) fragment : null;
    }

    /** Opens the short videos from the home page, at the one tapped (the whole feed for null). */
    protected void openTikList(List<TikBean> tikBeans, int position) {
        ArrayList<TikBean> list = new ArrayList<>();
        if (tikBeans != null) {
            list.addAll(tikBeans.subList(Math.min(position, tikBeans.size()), tikBeans.size()));
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(Constants.BUNDLE_DATA, list);
        bundle.putString(Constants.BUNDLE_FROM, Constants.PAGE_MAIN);
        View root = binding.getRoot();
        Navigation.findNavController(root).navigate(ViewIds.video, bundle);
    }
}
