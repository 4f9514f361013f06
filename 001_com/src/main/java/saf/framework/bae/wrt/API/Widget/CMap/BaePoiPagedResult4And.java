/*
 * Writes one page of an AMap PoiPagedResult in the same text format as BaePoiPagedResult: six
 * fields per POI joined by "%$%" and POIs joined by "@$@". It returns an empty string when no
 * result was given.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import com.amap.api.search.core.LatLonPoint;
import com.amap.api.search.poisearch.PoiItem;
import com.amap.api.search.poisearch.PoiPagedResult;

import java.util.List;

public class BaePoiPagedResult4And
{

	PoiPagedResult poiPagedResult=null;

	public BaePoiPagedResult4And(PoiPagedResult result)
	{
		poiPagedResult = result;
	}

	public int getPageCount()
	{
		if (poiPagedResult != null)
		{
			return poiPagedResult.getPageCount();
		}
		else
			return 0;
	}

	public String getPage(int pageIndex)
	{
		StringBuffer buffer = new StringBuffer();

		if (poiPagedResult != null)
		{
			// Any exception, such as one from the library's getPage or a POI with no point, is
			// printed and the text built so far is returned, so the output can stop partway
			// through a record.
			try
			{
				// pageIndex is passed on unchanged, without the shift BaePoiPagedResult applies.
				List<PoiItem> result = poiPagedResult.getPage(pageIndex);
				int len = result.size();
				int tmpLen = len-1;
				
				
				// 名称 详细地址
				for (int i = 0; i < len; i++)
				{
					PoiItem item = result.get(i);
					buffer.append(item.toString()).append("%$%"); // name
					buffer.append(item.getSnippet()).append("%$%");// address
					// 区域编码
					buffer.append(item.getAdCode()).append("%$%");
					// 联系电话
					buffer.append(item.getTel()).append("%$%");
					//经纬度
					LatLonPoint latLonPoint=item.getPoint();
					buffer.append(latLonPoint.getLatitude())
							.append("%$%");
					buffer.append(latLonPoint.getLongitude());

					if (i != tmpLen)
						buffer.append("@$@");
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return buffer.toString();
	}
	
	

}
