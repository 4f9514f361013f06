package com.prinofen.shareplatform.callback.listener;

import com.prinofen.shareplatform.model.PrinofenContactEntity;

import java.util.List;

/** 好友列表的加载结果 **/
public interface ContactListener {
	void onSuccess(List<PrinofenContactEntity> data);

	void onNetError();

	void onFailed();
}
