/*
 * Declares the callbacks a multi-party call screen implements: opening contact multi-select,
 * starting a conference call with the chosen people, and showing a toast.
 */
package com.obvalin.rongfly.core.modules.calllog;

import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFMultSelectInfo;

import java.util.List;

/**
 * 多人通话界面的交互接口
 */
public interface RFMultiCallInterface {

	/**
	 * 打开多选人界面
	 */
	public abstract void openMultiCallSelectContacts(List<RFContactInfo> contactInfos);
	
	public abstract void startMultiFreeCallActivity(String conference_uri, List<RFMultSelectInfo> selectInfos);
	
	
	public abstract void openShowToast();

}
