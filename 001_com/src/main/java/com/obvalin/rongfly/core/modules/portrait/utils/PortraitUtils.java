/*
 * Resolves portraits through the portrait manager for contacts, group members, a bare phone number
 * and robots. Each method except setRobotPortrait first copies any known portrait CRC onto the
 * uri. Each then asks for a local path, handing the manager a callback object. An empty path means
 * nothing is on disk, and each method handles that case at once in its own way.
 */
package com.obvalin.rongfly.core.modules.portrait.utils;

import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.portrait.IPortraitCallBack;
import com.obvalin.rongfly.core.modules.portrait.RFPortraitMgr;
import com.obvalin.rongfly.utils.Scheme;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

public class PortraitUtils {

	/**
	 * 获取并显示头像（联系人，显示小头像）。
	 *
	 * @param draweeView 显示头像的view
	 * @param uri        uri
	 */
	public static void setPortrait(InstrumentedDraweeView draweeView, RFUriInfo uri) {
		RFUriInfo portraitUri = RFContactMgr.getInstance().getPortraitInfo(uri);
		if (portraitUri != null)
			uri.setPortraitCrc(portraitUri.getPortraitCrc());
		String localPath = RFPortraitMgr.getInstance().getContactPortraitPath(uri,
				new PublicListCallback(draweeView, uri));
		// With no local file, the bundled default contact portrait is shown from the UI manager's
		// resource id. A local path is wrapped with the file scheme before display.
		if (localPath.isEmpty()) {
			FrescoUtils.setImageUrl(draweeView, "res:///" + RFCoreUtils.getUiMgr().
					getDefaultPortraitContactId());
		} else {
			FrescoUtils.setSmallImageUrl(draweeView, Scheme.FILE.wrap(localPath));
		}
	}


	/**
	 * 获取联系人头像，并通过回调返回联系人信息。
	 *
	 * @param contactInfo 联系人信息
	 * @param uri         uri
	 */
	public static void setPortrait(RFContactInfo contactInfo, RFUriInfo uri, final RFContactMgr.IContactCallBack iContactCallBack) {
		// A null contactInfo does nothing, and iContactCallBack is not called.
		if (contactInfo != null) {
			RFUriInfo portraitUri = RFContactMgr.getInstance().getPortraitInfo(uri);
			if (portraitUri != null) {
				uri.setPortraitCrc(portraitUri.getPortraitCrc());
			}
			String localPath = RFPortraitMgr.getInstance().getContactPortraitPath(uri,
					new SubscribeCallback(contactInfo, iContactCallBack));
			// The callback fires in both branches with the same object; only a local path changes
			// its portrait first.
			if (!localPath.isEmpty()) {
				contactInfo.setPortrait(localPath);
				iContactCallBack.onGetContactSuccess(contactInfo);
			} else {
				iContactCallBack.onGetContactSuccess(contactInfo);
			}
		}

	}

	/**
	 * 获取群成员头像，并通过回调返回群成员信息。
	 *
	 * @param memberBean 群成员信息
	 * @param uri        uri
	 */
	public static void setPortrait(final RFGroupMemberBean memberBean, final RFUriInfo uri, final RFClusterMgr.IGroupMemberCallBack cb) {
		// Unlike the contact overload, cb is called only when a local path exists; a null
		// memberBean does nothing.
		if (memberBean != null) {
			RFUriInfo portraitUri = RFContactMgr.getInstance().getPortraitInfo(uri);
			if (portraitUri != null) {
				uri.setPortraitCrc(portraitUri.getPortraitCrc());
			}
			String localPath = RFPortraitMgr.getInstance().getContactPortraitPath(uri, new CancelSubscribeCallback(memberBean, cb));
			if (!localPath.isEmpty()) {
				memberBean.setPortrait(localPath);
				cb.onGetGroupMemeberInfoSuccess(memberBean);
			}
		}
	}


	/**
	 * 按号码获取头像：本地已有则直接回调路径，否则回调失败，并由异步获取的结果再次回调。
	 */
	public static void getPortrait(String tel, final IPortraitCallBack iPortraitCallBack) {
		// Only the tel is set on this uri, so both the CRC lookup and the path lookup work from
		// the number alone.
		RFUriInfo uri = new RFUriInfo();
		uri.setTel(tel);
		RFUriInfo portraitUri = RFContactMgr.getInstance().getPortraitInfo(uri);
		if (portraitUri != null)
			uri.setPortraitCrc(portraitUri.getPortraitCrc());
		String localPath = RFPortraitMgr.getInstance().getContactPortraitPath(uri, new PublicRecommendCallback(iPortraitCallBack));
		if (localPath.isEmpty()) {
			iPortraitCallBack.onGetPortraitFailure(-1);
		} else {
			iPortraitCallBack.onGetPortraitSuccess(localPath);
		}
	}

	/**
	 * Robot ids skip the CRC step, and a found path goes to Fresco as is, without the file-scheme
	 * wrapping used for contacts.
	 */
	public static void setRobotPortrait(InstrumentedDraweeView draweeView, String id) {
		String path = RFPortraitMgr.getInstance().getRobotPortraitPath(id, new AcceptStatusCallback(draweeView));
		if (path.isEmpty()) {
			FrescoUtils.setImageUrl(draweeView, "res:///" + RFCoreUtils.getUiMgr().getDefaultRobotPortraitId());
		} else {
			FrescoUtils.setSmallImageUrl(draweeView, path);
		}
	}
}
