package com.prinofen.shareplatform.net;

import android.content.Context;

import com.prinofen.shareplatform.callback.listener.ContactListener;
import com.prinofen.shareplatform.json.handle.PrinofenFriendsListTaskHandler;
import com.prinofen.shareplatform.model.OauthAccessToken;
import com.prinofen.shareplatform.model.PrinofenContactEntity;
import com.prinofen.shareplatform.network.PlatformHttpRequest;

import java.util.List;

/** 加载飞信好友列表 **/
public class ContactLoader {
	private final Context context;

	public ContactLoader(Context context) {
		this.context = context;
	}

	public void requestContacts(OauthAccessToken token, final ContactListener listener) {
		new PlatformHttpRequest(context).PrinofenFriendsList(token, new PrinofenFriendsListTaskHandler() {
			@Override
			public void onSuccess(List<PrinofenContactEntity> result) {
				listener.onSuccess(result);
			}

			@Override
			public void onNetError() {
				listener.onNetError();
			}

			@Override
			public void onFailed() {
				listener.onFailed();
			}
		});
	}
}
