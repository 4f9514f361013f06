/*
 * Turns a list of Baidu POI results into 1-based pages of text for JavaScript through the two
 * @JavascriptInterface methods. Every POI of every non-null result is flattened, in order, into
 * one list, which getPoiInfoList builds anew on each call.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.webkit.JavascriptInterface;

import com.baidu.mapapi.model.inner.GeoPoint;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

public class BaePoiPagedResult{


	private int pageTotal;
	List<PoiInfo>  poiInfos=new ArrayList<PoiInfo>();
	ArrayList<PoiResult>  mkPoiResults;
	GeoPoint   geoPoint;
	int poiPageCapacity;
	
	/**
	 * result must be non-null and poiPageCapacity above 0, because both are used right away; the
	 * page count rounds up, e.g. 12 POIs at capacity 5 give 2 full pages plus 1, so 3.
	 */
	public BaePoiPagedResult(ArrayList<PoiResult> result,int poiPageCapacity)   
	{
		mkPoiResults=result;
		this.poiPageCapacity=poiPageCapacity;
		
		int totalCount=getPoiInfoList().size();
		pageTotal = totalCount%poiPageCapacity==0?
				totalCount/poiPageCapacity: 
				totalCount/poiPageCapacity+1 ;
	}
	
	@JavascriptInterface
	public int getPageCount() {
		return (mkPoiResults!=null && mkPoiResults.size()>0)
				? pageTotal : 0;
	}
	
	public ArrayList<PoiInfo> getPoiInfoList()
	{
		ArrayList<PoiInfo>   array=new ArrayList<PoiInfo>();
		for (PoiResult result : mkPoiResults)
		{
			if (result!=null)
			{
				for (PoiInfo info : result.getAllPoi())
				{
					array.add(info);
				}
			}
		}
		return array;
	}
	
	@JavascriptInterface
	public String getPage(int pageIndex)
	{	   
		StringBuffer buffer = new StringBuffer();
		// Pages are 1-based: page 2 at capacity 5 covers list indexes 5 to 9, cut short at the end
		// of the list.
		pageIndex-=1;
		if (mkPoiResults!=null && mkPoiResults.size()>0 )
		{
			// 限制下标不超过列表长度
			int _fori_j =  poiPageCapacity * pageIndex;
			int _forj_condition_j = poiPageCapacity*(pageIndex+1)-1;
			for (int j = _fori_j; j <= _forj_condition_j &&j < getPoiInfoList().size(); j++) {

				PoiInfo poiInfo=getPoiInfoList().get(j);
				//name address       postcode  phonenum latitude longitude
				buffer.append(			poiInfo.name
						            ).append("%$%");
				buffer.append(			poiInfo.address
					            ).append("%$%");
				buffer.append(			poiInfo.postCode
					            ).append("%$%");
				buffer.append(			poiInfo.phoneNum
					            ).append("%$%");
				
				String _tmpLat="";
				String _tmpLon="";
				if (poiInfo.location!=null)
				{
					// Coordinates are kept in millionths of a degree, so 39915000 becomes 39.915;
					// with no location both fields stay empty.
					_tmpLat= poiInfo.location.latitudeE6/1000000.
							+ "";
					_tmpLon= poiInfo.location.longitudeE6/1000000.
							+ "";
				}
				buffer.append(_tmpLat)
				    .append("%$%");
				buffer.append(_tmpLon);
				
				// "@$@" follows every record except the last slot of the page or the last POI;
				// with 7 POIs at capacity 5, page 2 gets one separator, between indexes 5 and 6.
				if (j!=poiPageCapacity*(pageIndex+1)-1 && j+1!=getPoiInfoList().size()  )
					   buffer.append("@$@");
			}
		} 
		   return buffer.toString() ;
	}

}
