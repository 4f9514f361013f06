/*
 * Lets JavaScript in a WebView read a list: only size and get carry the annotation, so script can
 * loop over indices 0 to size minus one and fetch each element.
 */
package saf.framework.bae.wrt.view.fitview;

import android.webkit.JavascriptInterface;

import java.util.ArrayList;

/**
 * 封装ArrayList添加jsinterface注解
 *
 */
public class BAEArrayList<E> extends ArrayList<E> {
	private static final long serialVersionUID = 1L;

    @Override
    @JavascriptInterface
    public int size() {
        return super.size();
    }

    @Override
    @JavascriptInterface
	public E get(int index) {
		return super.get(index);
	}
}
