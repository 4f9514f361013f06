/*
 * A search bar built from rf_searchview_layout that forwards what is typed to a
 * SearchViewListener. The text watcher reports every edit as it happens. The keyboard's search or
 * Enter key reports the current text again and toggles the keyboard. The focus listener shows the
 * keyboard when the input gains focus and hides it when focus leaves. The listener is optional:
 * with none set, edits and searches only reach the keyboard handling.
 */
package com.obvalin.rongfly.ui.session.view;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.KeyEvent;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;

/**
 * 搜索栏View 负责外层UI的构建, 及基本交互事件处理
 * 
 */

public class RFSearchView extends LinearLayout
{
    TextView tvSearch;
    
    EditText etInput;
    /** 上下文对象 */
    private Context mContext;
    
    /*** 搜索回调 <br> */
    private SearchViewListener mListener;
    
    /**
     * 设置搜索View的回调监听事件
     * 
     * @param searchViewListener 接口对象
     */
    public void setSearchViewListener(
        SearchViewListener searchViewListener)
    {
        mListener = searchViewListener;
    }
    
    /**
     * 显影UI
     * 
     * @param context 上下文对象
     * @param attrs 属性集合
     */
    public RFSearchView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        // Inflating into this view attaches the layout's views as its children, so the
        // findViewById calls in initViews can find them.
        LayoutInflater.from(context).inflate(R.layout.rf_searchview_layout, this);
        initViews();
    }
    
    /**
     * 初始化UI界面
     */
    private void initViews()
    {
        tvSearch = (TextView) findViewById(R.id.tv_search);
        
        etInput = (EditText) findViewById(R.id.search_et_input);
        
        etInput.addTextChangedListener(new SearchTextWatcher());
        
        etInput.setOnEditorActionListener(new SearchActionListener(this));
        
        etInput.setOnFocusChangeListener(new SearchFocusListener(this));
    }
    
    /**
     * 通知搜索框开始执行搜索
     */
    final void notifyStartSearching(String text)
    {
        // Reports the input's current text rather than the argument, then flips the keyboard's
        // state; with HIDE_NOT_ALWAYS a keyboard that was forced open is not hidden.
        if (null != mListener)
        {
            mListener.onSearchTextChanged(etInput.getText().toString());
        }
        ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
    /**
     * 搜索框内容改变监听类 <br>
     * 
     */
    private class SearchTextWatcher implements TextWatcher
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
            
        }
        
        @Override
        public void onTextChanged(
            CharSequence charSequence, int paramInt1, int paramInt2, int paramInt3)
        {
            if (mListener != null)
            {
                // Fires on every keystroke, paste or clear, so the listener sees each intermediate
                // text, including the empty string after clearing.
                mListener.onSearchTextChanged(charSequence + "");
                LogObvalin.d("RF_", "charSequence:" + charSequence);
            }// if
        }
        
        @Override
        public void afterTextChanged(Editable s)
        {
            
        }
        
    }// class
     
    /**
     * 搜索框回调事件接口定义 <br>
     * 分发自定义搜索View监听
     * 
     */
    public interface SearchViewListener
    {
        
        /**
         * 正在执行搜索, 输入框内容改变事件监听
         * 
         * @param text 输入框当前内容文本
         */
        void onSearchTextChanged(String text);
        
    }// interface
    

    /** The keyboard's search key searches with the typed text. */
    static class SearchActionListener implements TextView.OnEditorActionListener
    {
        final RFSearchView view;

        SearchActionListener(RFSearchView view)
        {
            this.view = view;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
        {
            // Either the search action or a raw Enter key counts; any other action returns false
            // so the editor handles it.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
            {
                // A hardware Enter arrives as a down event and an up event; only the down
                // searches, but returning true consumes both, so one press gives one search.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    view.notifyStartSearching(v.getText().toString());
                }
                return true;
            }
            return false;
        }
    }

    /** The input brings the keyboard up when it takes the focus, and puts it away after. */
    static class SearchFocusListener implements View.OnFocusChangeListener
    {
        final RFSearchView view;

        SearchFocusListener(RFSearchView view)
        {
            this.view = view;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus)
        {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (hasFocus)
            {
                // SHOW_IMPLICIT asks for the keyboard without forcing it, so the HIDE_NOT_ALWAYS
                // toggle in notifyStartSearching can close it later.
                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            }
            else
            {
                // Hiding needs the window token of the view that lost focus.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }
}// class
