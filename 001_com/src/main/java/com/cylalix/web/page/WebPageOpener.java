package com.cylalix.web.page;

import android.content.Context;

import com.cylalix.bean.resp.PortalSchema;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.bean.resp.SideColumnSchema;
import com.cylalix.control.content.JumpUtils;
import com.cylalix.util.Tools;

/**
 * Opens what a home or side column points at: a page ("1001" location columns and "3003" url
 * columns) in the wap screen, or an app resource ("2002") through JumpUtils.
 */
public class WebPageOpener {

	/** A column whose page shows the user's place: its address opens under its title. */
	public static void openLocationColumn(SideColumnSchema column, Context context) {
		openUrl(context, column.getUrl(), column.getTitle());
	}

	public static void openUrlColumn(SideColumnSchema column, Context context) {
		openUrl(context, column.getUrl(), column.getTitle());
	}

	public static void openAppSchema(ResourceSchema resource, Context context, String lastjump) {
		if (resource != null) {
			JumpUtils.Jump(resource, context, lastjump);
		}
	}

	public static void openUrl(Context context, String url, String title) {
		if (url != null && url.length() > 0) {
			JumpUtils.jumpWap(context, url, title);
		}
	}

	/** True when the portal that this client opens is a web address. */
	public static boolean isWebPage(ResourceSchema resource) {
		PortalSchema portal = Tools.getClientPortalSchema(resource.getPortallist());
		return portal != null && portal.getUrl() != null && portal.getUrl().startsWith("http");
	}
}
