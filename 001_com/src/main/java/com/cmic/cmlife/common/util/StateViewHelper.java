/*
 * Builds a StateView placeholder for a target view and sets the layouts shown while loading, when
 * empty and when retry is offered. The two public factories differ only in layout resources, with
 * createCenteredStateView using the centered variants. Both register an inflate listener that
 * loads an animated GIF into the iv_progress image with Glide once the loading layout is inflated.
 * A null target view yields null and no view is created.
 */
package com.cmic.cmlife.common.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cmic.cmlife.App;
import com.github.nukc.stateview.StateView;
import com.cylalix.wicity.china.R;

/**
 * 页面加载状态工具类
 *      加载状态；错误状态；空状态
 *      描述：占位符StateView工具类
 */
public class StateViewHelper {

    /**
     * 创建通用状态视图
     */
    public static StateView createStateView(View targetView) {
        if (targetView == null) {
            return null;
        }
        
        StateView stateView = StateView.a(targetView);
        configureStateView(stateView);
        return stateView;
    }

    /**
     * 配置状态视图的布局和监听器
     */
    private static void configureStateView(StateView stateView) {
        if (stateView != null) {
            // 设置各种状态的布局资源
            stateView.setLoadingResource(R.layout.view_loading);
            stateView.setEmptyResource(R.layout.view_page_not_found);
            stateView.setRetryResource(R.layout.view_retry);
            
            // 设置页面加载监听器，处理GIF显示
            stateView.setOnInflateListener(new StateView.a() {
                @Override
                public void a(int state, View inflaterView) {
                    // 状态2为加载状态，其布局被加载时，加载GIF图片
                    if (state == 2) {
                        ViewGroup layout = (ViewGroup) inflaterView;
                        ImageView imageView = (ImageView) layout.findViewById(R.id.iv_progress);
                        
                        // Glide is bound to the application rather than the view's context, so the
                        // request follows the application lifecycle instead of an activity's.
                        com.bumptech.glide.Glide.with(App.getInstance())
                                .asGif()
                                .load(Integer.valueOf(R.drawable.gif_loading))
                                .into(imageView);
                    }
                }
            });
        }
    }

    /**
     * 创建居中显示的状态视图
     */
    public static StateView createCenteredStateView(View targetView) {
        if (targetView == null) {
            return null;
        }
        
        StateView stateView = StateView.a(targetView);
        configureCenteredStateView(stateView);
        return stateView;
    }



    /**
     * 配置居中状态视图
     */
    private static void configureCenteredStateView(StateView stateView) {
        if (stateView != null) {
            // 设置居中显示的状态布局资源
            stateView.setLoadingResource(R.layout.view_loading_center);
            stateView.setEmptyResource(R.layout.view_page_not_found_center);
            stateView.setRetryResource(R.layout.view_retry_center);
            
            // 设置页面加载监听器，处理GIF显示
            stateView.setOnInflateListener(new StateView.a() {
                @Override
                public void a(int state, View inflaterView) {
                    // 状态2为加载状态，其布局被加载时，加载GIF图片
                    if (state == 2) {
                        ViewGroup layout = (ViewGroup) inflaterView;
                        ImageView imageView = (ImageView) layout.findViewById(R.id.iv_progress);
                        
                        com.bumptech.glide.Glide.with(App.getInstance())
                                .asGif()
                                .load(Integer.valueOf(R.drawable.gif_loading))
                                .into(imageView);
                    }
                }
            });
        }
    }
}
