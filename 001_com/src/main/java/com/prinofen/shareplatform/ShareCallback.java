package com.prinofen.shareplatform;

/**
 * The share result callback that callers of ShareConfig.share hand in; it gets the same three
 * results as IFeixinShareListener.
 */
public interface ShareCallback extends IFeixinShareListener {
}
