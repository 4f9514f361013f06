/*
 * Callback through which a fetched public-account detail record is handed to a listener.
 */
package com.obvalin.rongfly.core.modules.publicplatform;

import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;

public interface IPublicPlatformObserver {

	public void onGetPublicDetailSuccess(RFPublicPlatformInfo publicinfo);
	
}
