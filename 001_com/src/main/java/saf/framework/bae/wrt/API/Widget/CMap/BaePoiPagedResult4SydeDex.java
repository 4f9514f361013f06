package saf.framework.bae.wrt.API.Widget.CMap;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.SydeDexException;
import com.sydedex.mapapi.core.PoiItem;
import com.sydedex.mapapi.poisearch.PoiPagedResult;

import java.util.List;

/**
 * Serializes one page of a SydeDex PoiPagedResult into the same "%$%"/"@$@" format as
 * BaePoiPagedResult.
 */
public class BaePoiPagedResult4SydeDex
{

	PoiPagedResult poiPagedResult = null;

	public BaePoiPagedResult4SydeDex(PoiPagedResult result)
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
			try
			{
				// Only SydeDexException is caught, so other runtime exceptions reach the caller. On
				// a caught one, the partial text is returned.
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
					GeoPoint geoPoint=item.getPoint();
					// Converts E6 to degrees: 116397000 / 1e6 gives 116.397.
					buffer.append(geoPoint.getlongLatitudeE6()/1e6)
							.append("%$%");
					buffer.append(geoPoint.getlongLongitudeE6()/1e6);

					if (i != tmpLen)
						buffer.append("@$@");
				}

			}
			catch (SydeDexException e)
			{
				e.printStackTrace();
			}
		}

		return buffer.toString();
	}
	
	

}
