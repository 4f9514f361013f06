/*
 * Shows and hides a loading view and an error view, both found inside one root view by their ids,
 * and sets the text of each. Every method looks the child up again on each call. Each returns true
 * only when both the root and that child exist, so a caller can tell whether the layout supports
 * that state. Showing the error view also sets a fixed retry text and makes a tap on it call the
 * listener's retryDeal. The nested interface lists the same operations plus retryDeal.
 */
package com.cylalix.activity.base;

import android.view.View;
import android.widget.TextView;

import com.cylalix.wicity.china.R;

/**
 * 处理加载中和错误的显示类
 *
 */
public class BaseErrorDeal
{
    /**
     * May be null or replaced through setRootView; every view method checks it first and reports
     * false when it is null.
     */
    private View rootView;
    
    /**
     * Read when the tap happens, not when the click handler is attached, so it may be set before
     * or after showErrorView.
     */
    private IRetryDealListener retryDealListener;
    
    /**
     * 构造函数
     * @param rootView
     */
    public BaseErrorDeal(View rootView)
    {
        this.rootView = rootView;
    }
    
    /**
     * 显示错误视图
     * @return
     */
    public boolean showErrorView()
    {
        boolean opSucc = false;
        if(rootView != null)
        {
            // Looked up on every call rather than cached, so a root swapped by setRootView takes
            // effect at once.
            View errorView = rootView.findViewById(R.id.error);
            if(errorView != null)
            {
                errorView.setVisibility(View.VISIBLE);
                opSucc = true;
                
              //TODO 此处是否应以常量形式将文本定义
                setErrorViewText("加载失败，点击屏幕重新加载");
                
                // Each call replaces the previous click listener instead of adding one, so
                // repeated calls give one retry per tap; with a null listener the tap does
                // nothing.
                errorView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if(retryDealListener != null)
                        {
                            retryDealListener.retryDeal();
                        }
                    }
                });
            }
        }
        
        return opSucc;
    }
    
    /**
     * 隐藏错误视图
     * @return
     */
    public boolean hideErrorView()
    {
        boolean opSucc = false;
        if(rootView != null)
        {
            View errorView = rootView.findViewById(R.id.error);
            if(errorView != null)
            {
                // GONE rather than INVISIBLE, so the hidden view takes no layout space.
                errorView.setVisibility(View.GONE);
                opSucc = true;
            }
        }
        
        return opSucc;
    }
    
    /**
     * 显示加载中视图
     * @return
     */
    public boolean showLoadingView()
    {
        boolean opSucc = false;
        if(rootView != null)
        {
            View loadingView = rootView.findViewById(R.id.loading);
            if(loadingView != null)
            {
                loadingView.setVisibility(View.VISIBLE);
                opSucc = true;
            }
        }
        return opSucc;
    }
    
    /**
     * 隐藏加载中视图
     * @return
     */
    public boolean hideLoadingView()
    {
        boolean opSucc = false;
        if(rootView != null)
        {
            View loadingView = rootView.findViewById(R.id.loading);
            if(loadingView != null)
            {
                loadingView.setVisibility(View.GONE);
                opSucc = true;
            }
        }
        return opSucc;
    }
    
    /**
     * 设置加载中文本
     * @param loadingText
     * @return
     */
    public boolean setLoadingViewText(String loadingText)
    {
        boolean opSucc = false;
        if(rootView != null)
        {
            View loadingView = rootView.findViewById(R.id.loading);
            // The view with id loading must be a TextView, because it is cast to one before
            // setText.
            if(loadingView != null)
            {
                ((TextView)loadingView).setText(loadingText);
                opSucc = true;
            }
        }
        return opSucc;
    }
    
    /**
     * 设置错误视图文本
     * @param loadingText
     * @return
     */
    public boolean setErrorViewText(String loadingText)
    {
        boolean opSucc = false;
        if(rootView != null)
        {
            View errorView = rootView.findViewById(R.id.error);
            // The view with id error must be a TextView for the same reason; showErrorView relies
            // on this when it sets the retry text.
            if(errorView != null)
            {
                ((TextView)errorView).setText(loadingText);
                opSucc = true;
            }
        }
        return opSucc;
    }
    
    /**
     * 获取根视图
     * @return
     */
    public View getRootView()
    {
        return rootView;
    }
    
    /**
     * 设置根视图
     * @param rootView
     */
    public void setRootView(View rootView)
    {
        // Only changes the root used by later calls; visibility and click handlers already set on
        // the old root's children stay as they are.
        this.rootView = rootView;
    }
    
    /**
     * 获取重试的回调类
     * @return the retryDealListener
     */
    public IRetryDealListener getRetryDealListener()
    {
        return retryDealListener;
    }
    /**
     * 设置重试的回调类
     * @param retryDealListener the retryDealListener to set
     */
    public void setRetryDealListener(IRetryDealListener retryDealListener)
    {
        this.retryDealListener = retryDealListener;
    }



    /**
     *  IRetryDealListener 接口
     */
    public interface IRetryDealListener
    {
        /**
         * 重试操作
         */
        public void retryDeal();
        
        /**
         * 显示错误视图
         * @return
         */
        public boolean showErrorView();
        
        /**
         * 隐藏错误视图
         * @return
         */
        public boolean hideErrorView();
        
        /**
         * 显示加载中视图
         * @return
         */
        public boolean showLoadingView();
        
        /**
         * 隐藏加载中视图
         * @return
         */
        public boolean hideLoadingView();
        
        /**
         * 设置加载中文本
         * @param loadingText
         * @return
         */
        public boolean setLoadingViewText(String loadingText);
        
        /**
         * 设置错误视图文本
         * @param loadingText
         * @return
         */
        public boolean setErrorViewText(String loadingText);
    }
}
