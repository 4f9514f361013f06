/*
 * Fetches a list of favourite classifications through an RPC call and caches it as a text file.
 * preGetFavSort reads the stored usessionid and builds the request with the code from getType. It
 * registers a listener whose parse callback passes a successful, non-empty list to
 * buildFavSortData. buildFavSortData writes the list to myfavsort.dat in the cache directory on a
 * background thread.
 */
package com.cylalix.control.content;

import android.content.Context;

import com.cylalix.bean.AppAndGoods;
import com.cylalix.bean.req.GetClassification;
import com.cylalix.bean.resp.CollectionClassSchema;
import com.cylalix.bean.resp.GetClassificationResp;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.manager.GetClassificationManager;
import com.cylalix.util.ErrorCodeDefinition;
import com.cylalix.util.IOUtils;
import com.cylalix.util.PreferenceUtils;
import com.cylalix.wicity.core.CacheUtils;

import java.io.InputStream;
import java.util.List;

public class CFavSort {
	static public void preGetFavSort(final Context context,
			final AppAndGoods appAndGoods) {
		// 读取usessionid
		String usessionid = PreferenceUtils.getInstance().getSettingStr(
				"usessionid", "");
		GetClassification gc = new GetClassification(usessionid, "", "2", getType(appAndGoods)
				+ "");
		GetClassificationManager cm = new GetClassificationManager(context);
		cm.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener<GetClassificationResp>() {

			@Override
			public void onLoadStart() {
			}

			@Override
			public void onLoadError(String msg) {
			}

			@Override
			public void onLoadEnd() {
			}

			@Override
			public void onPaserEnd(GetClassificationResp resp) {
				// Only a non-null response whose result counts as success and whose list has at
				// least one entry is saved; errors and empty lists leave any earlier file as it
				// is.
				if (resp != null && ErrorCodeDefinition.isSuccess(resp.getResult())
						&& resp.getClassificationlist() != null
						&& resp.getClassificationlist().size() > 0)
					buildFavSortData(context, resp.getClassificationlist());
			}
		});
		cm.startLoad("https://service.example/client/service/rpc", "getclassificationreq",
				"20092", gc.getMessageStr());
	}

	static public void buildFavSortData(final Context context,
			final List<CollectionClassSchema> favSortList) {
		// The write runs on its own thread, so the caller returns at once, and any exception is
		// dropped without notice.
		new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					StringBuilder sb = new StringBuilder();
					// A null list gives an empty string and so an empty file; entries (1, A) and
					// (2, B) give "1|A\r\n2|B\r\n".
					if (favSortList != null)
						for (int i = 0; i < favSortList.size(); i++)
							sb.append(favSortList.get(i).getClasstype() + "|"
									+ favSortList.get(i).getClassification() + "\r\n");
					InputStream is = IOUtils.String2InputStream(sb.toString());
					IOUtils.SaveFile2Folder(is, CacheUtils.getInstance()
							.getCacheDir().getPath(), "/myfavsort.dat");
					is.close();
				} catch (Exception e) {
				}
			}
		}.start();
	}

	static public int getType(AppAndGoods appAndGoods) {
		String classtype = appAndGoods.getType();
		// ShopInfo maps to 1, GoodsInfo to 2 and every other type to 0; the type must not be null.
		if (classtype.equals("ShopInfo"))
			return 1;
		else if (classtype.equals("GoodsInfo"))
			return 2;
		else
			return 0;
	}

	static public List<CollectionClassSchema> readFavSortData(final Context context) {
		
		return null;
	}

	static public void removeSortData(final Context context) {

	}

}
