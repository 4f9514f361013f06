package com.zendarel.bussiness.nativead;

/** One ad of a native ad answer, a picture ad or a video ad. */
public interface NativeAdData {
}
