/*
 * Runs a two-stage bus line search for a page in an AbstractBAEActivity. A city POI search by
 * keyword collects the uids of results of type 2 or 4, and a bus line search then asks for those
 * uids one at a time, each answer triggering the next. Results and errors reach busLineHandler as
 * Message codes. The handler closes the progress dialog, shows toasts, puts data into static
 * SearchJS fields and calls the page's JavaScript callbacks. A detail query finds one line by id
 * in the list SearchJS already holds.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.share.ShareUrlResult;

import java.util.ArrayList;
import java.util.HashMap;

import saf.framework.bae.appmanager.common.util.Constants;
import saf.framework.bae.wrt.API.Widget.CMap.bdOverlayUtil.BusLineOverlay;
import saf.framework.bae.wrt.view.AbstractBAEActivity;

public class BAEBusLineSearch {
    
    /**
     * Static handle read by busLineHandler on message 63 to clear the map before new results are
     * published; nothing in this class assigns it.
     */
    public static BAEBusLineSearch BaeBusLineSearch = null;
    
    private MapView mMapView;
    private Activity mContext;
    private String cityCode;
    private String cityName;
    
    private BusLinePagedResult busLinePagedResult = new BusLinePagedResult();
    private HashMap<String, BusLineItem> busLineItemsMap = new HashMap<String, BusLineItem>();
    private BusLineItem busLineItem = null;
    private BusLineOverlay overlay;
    private BusLineResult busLineResult = null;
    private int busLineIndex =0;
    private int currentType = -1;
    private String currentUID = null;
    private ArrayList<String> busLineIDList = new ArrayList<String>();

    public static int poiPageSize =5;
    
    /**
     * 公交线路查询
     */
    private BusLineSearch busLineSearch = null;
    
    /**
     * POI查询
     */
    private PoiSearch poiSearch = null;
    
    /**
     * 进度条
     */
    private ProgressDialog progDialog;
    
    
    public BAEBusLineSearch(Activity mContext){
        this.mContext = mContext;
        init();
    }
    
    private void init(){
        
        //初始化进度条控件
        progDialog = new ProgressDialog(mContext);
        
        //初始化公交线路查询
        busLineSearch = BusLineSearch.newInstance();
        // Each search gets its own MySearchListener, and the callbacks of these two listeners
        // drive every later step of the search.
        busLineSearch.setOnGetBusLineSearchResultListener(new MySearchListener());
        
        if(mMapView != null && mMapView.getMap() != null)
        {
            //自定义获取公交线路结果显示浮层
            overlay = new BusLineOverlay(mMapView.getMap());
            
            mMapView.getMap().setOnMarkerClickListener(overlay);
        }
        
        //初始化POI查询
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new MySearchListener());
        
    }
    
    /**
     * Values of 0 or below are ignored; poiPageSize is static, so a change here applies to every
     * instance and to later doBusLineQuery calls.
     */
    public void setPageCapacity(int pageCapacity) {
        if (pageCapacity > 0) {
            // 更改每页查询的容量
            poiPageSize = pageCapacity;
        }
    }
    
    public void showToast(String words){
        Toast.makeText(mContext.getApplicationContext(), words, Toast.LENGTH_SHORT).show();
    }

    /**
     * 查询公交路线
     * 
     * @param query
     *            ：要查询的线路
     * @param code
     *            ：要查询的城市的代码
     */
    public void doBusLineQuery(String query,String code) {
        
        // The dialog can be cancelled and stays up until a listener callback or busLineHandler
        // dismisses it.
        progDialog = ProgressDialog.show(mContext, null, "正在搜索公交信息...", true, true);
        
        cityCode = code;
        // An unknown code leaves cityName null and also clears cityCode; the POI search is then
        // sent with a null city, and the same cityName is used for every later bus line request.
        cityName=Constants.code2City.get(code);
        if(cityName==null){
            cityCode=null;
        }
        
        try {

              // A false return means the request was not sent, so no listener callback will
              // follow; the dialog is closed here and message 64 shows the text.
              if(!poiSearch.searchInCity((new PoiCitySearchOption())
                      .city(cityName)
                      .keyword(query)
                      .pageCapacity(poiPageSize))) {
                  progDialog.dismiss();
                  Message message = Message.obtain();
                  message.what  = 64;
                  message.obj = "搜索失败，服务器忙";
                  busLineHandler.sendMessage(message);
              }
        } catch (NullPointerException e) {
            // 空指针时提示先创建地图
            Message message=new Message();
			message.what = 65 ;
			message.obj = e.getMessage();
			busLineHandler.sendMessage(message);
        } catch (Exception e) {
            progDialog.dismiss();
            Message message=new Message();
			message.what = 64 ;
			message.obj =  e.getMessage();
			busLineHandler.sendMessage(message); 
        }
        
    }
    
    private class MySearchListener extends BaseMKSearchListener {

         @Override
         public void onGetPoiResult(PoiResult poiResult) {
             
        	 // A failed POI search clears SearchJS.busLinePagedResult before the page's completion
        	 // callback runs, so the page cannot read an older list.
        	 progDialog.dismiss();
            // 获取POI检索结果
            if (poiResult == null
                    || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(mContext, "抱歉，未找到该公交路线结果！",
                        Toast.LENGTH_LONG).show();
                
                saf.framework.bae.wrt.API.Widget.CMap.SearchJS.busLinePagedResult=null;
                ((AbstractBAEActivity) mContext).getBAEWebView().loadUrl("javascript:Widget.CMap.BusLineSearch.onBusLineSearchCompleteCallback();");
                return;
            }
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                // 搜索到POI点
                int currNumPois = poiResult.getAllPoi().size();
                // Only POIs of type 2 or 4 are kept as uids, in result order, and the index reset
                // restarts the chain at the first uid; types 0, 2, 4 keep the second and third
                // POIs, so two bus line requests follow.
                busLineIDList.clear();
                busLineIndex = 0;
                PoiInfo poiInfoSearch = null;
                for (int i = 0; i < currNumPois; i++) {

                    // 获取POI位置的类型
                    if (2 == poiResult.getAllPoi().get(i).type.getInt()) {
                        poiInfoSearch = poiResult.getAllPoi().get(i);
                        busLineIDList.add(poiInfoSearch.uid);
                        currentType = 2;
                    } else if (4 == poiResult.getAllPoi().get(i).type.getInt()) {
                        poiInfoSearch = poiResult.getAllPoi().get(i);
                        busLineIDList.add(poiInfoSearch.uid);
                        currentType = 4;
                    }
                    
                }
                
                // poiInfoSearch is still null only when no POI had type 2 or 4, and that case is
                // handled like a failed search.
                if(poiInfoSearch == null)
                {
                    Toast.makeText(mContext,
                            "抱歉，未找到该公交路线结果",
                            Toast.LENGTH_LONG).show();
                    
                    saf.framework.bae.wrt.API.Widget.CMap.SearchJS.busLinePagedResult=null;
                    ((AbstractBAEActivity) mContext).getBAEWebView().loadUrl("javascript:Widget.CMap.BusLineSearch.onBusLineSearchCompleteCallback();");
                	
                	return ;
                }
                
                SearchNextBusline();
            }

         }
         @Override
         public void onGetBusLineResult(BusLineResult busLineResult) {
        	 
        	// An error ends the chain: SearchNextBusline is not called, so uids still waiting in
        	// busLineIDList are not requested and message 63 is not sent.
        	progDialog.dismiss();
            // 获取公交详情搜索结果
            if (busLineResult == null
                    || busLineResult.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(mContext, "抱歉，未找到结果",
                        Toast.LENGTH_LONG).show();
                
                saf.framework.bae.wrt.API.Widget.CMap.SearchJS.busLinePagedResult=null;
                ((AbstractBAEActivity) mContext).getBAEWebView().loadUrl("javascript:Widget.CMap.BusLineSearch.onBusLineSearchCompleteCallback();");
                return;
            }
            if (busLineResult.error == SearchResult.ERRORNO.NO_ERROR) {
                // Each success overwrites the stored result, so once the chain ends busLineResult
                // holds the answer for the last uid that succeeded, and showBusLineinMap draws
                // that one.
                BAEBusLineSearch.this.busLineResult = busLineResult;
                SearchNextBusline();
            }
         }
		@Override
		public void onGetLocationShareUrlResult(ShareUrlResult result) {
			
		}
		@Override
		public void onGetPoiDetailShareUrlResult(ShareUrlResult result) {
			
		}

		@Override
		public void onGetBikingRouteResult(BikingRouteResult result) {
			
		}

		@Override
		public void onGetGeoCodeResult(GeoCodeResult result) {
			
		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			
		}
         
     }
    
    /**
     * 查询公交路线详情
     * 
     * @param id
     *  ：公交线路的id
     */
    public void doBusLineDetailQuery(String id) {
        
    	try
        {
        // An empty id only shows a toast; no dialog opens and no message is sent.
        if(TextUtils.isEmpty(id)){
        	Toast.makeText(mContext, "不存在该条公交路线", Toast.LENGTH_SHORT).show();
        	return;
        }
        
        progDialog = ProgressDialog.show(mContext, null, "正在搜索此条公交...", true, true);
    	
		try{
			
        	// Reads the list published in SearchJS. If that result is null, the
        	// NullPointerException is reported as message 65. If no id matches, busLineItem stays
        	// null.
        	busLineItem = null;
        	ArrayList<BusLineItem> busLineItems = SearchJS.busLinePagedResult.getBusLineItems();
        	if(busLineItems != null && id != null)
        	{
	        // The loop keeps going after a match, so when several items share the id the last one
	        // wins.
	        for(BusLineItem item:busLineItems)
	        {
	        	if(id.equals(item.getLineId()))
	        	{
	        		busLineItem = item;
	        	}
	        }
        	}
	        
	        // Stores the matched item under this id, or null when none matched.
	        busLineItemsMap.put(id, busLineItem);
	        
	        // The id travels in the bundle, but the handler shows the busLineItem field, which
	        // holds the match from this latest query.
	        Message msg = new Message();
	        msg.what = 67;
	        Bundle bundle = new Bundle();
	        bundle.putString("buslineitem_handler_index", id);
	        msg.setData(bundle);
	        
	    	busLineHandler.sendMessage(msg);
		}catch (NullPointerException e) {
            // 空指针时提示先创建地图
            Message message=new Message();
			message.what = 65 ;
			message.obj = e.getMessage();
			busLineHandler.sendMessage(message);
			
        } catch (Exception e) {
        	Message message=new Message();
			message.what = 64 ;
			message.obj =  e.getMessage();
			busLineHandler.sendMessage(message); 
        }
        
    	 }
		 catch(ArrayIndexOutOfBoundsException e){
			 Toast.makeText(mContext, "参数非法", 
					 Toast.LENGTH_SHORT).show();
			 e.printStackTrace();
		 }catch(Exception e)
		 {
			 e.printStackTrace();
		 }
    }
    
    /**
     * Asks for the bus line at busLineIDList[busLineIndex] and moves the index on; the listener's
     * success callback calls back in, so the uids are fetched one after another. With three uids,
     * requests go out at index 0, 1 and 2, and the fourth call finds 3 >= 3 and sends message 63.
     */
    void SearchNextBusline()
    {
    	if( busLineIndex>=busLineIDList.size())
    	{
    		busLineHandler.sendEmptyMessage(63);
            return;
    	}

    	if(busLineIndex >= 0 && busLineIndex < busLineIDList.size() && busLineIDList.size()>0)
    	{
    		currentUID = busLineIDList.get(busLineIndex);
    		// A request that was not sent is reported with message 64 and skipped by recursing to
    		// the next uid, so a run of refusals still ends in message 63, with no listener
    		// callback.
    		if (!busLineSearch.searchBusLine(new BusLineSearchOption().city(cityName).uid(currentUID))) 
	        {
	            progDialog.dismiss();
	            Message message = Message.obtain();
	            message.what  = 64;
	            message.obj = "搜索失败，服务器忙";
	            busLineHandler.sendMessage(message);
	            busLineIndex++;
	            SearchNextBusline();
	            return;
	        }
    		// The request was sent: the listener's answer asks for the next uid.
    		busLineIndex++;
    	}
    }

    /**
     * Clears the map and rebuilds the overlay when there is none or a different MapView is passed,
     * making it the marker click handler. It then swaps the overlay's data for busLineResult and
     * zooms to fit. Exceptions are printed and dropped.
     */
    public void showBusLineinMap(MapView mMapView,String uid){

        if(mMapView!=null){
            try{
                mMapView.getMap().clear();
                if (overlay == null || this.mMapView != mMapView) {
                    this.mMapView = mMapView;
                    overlay = new BusLineOverlay(mMapView.getMap());
                    mMapView.getMap().setOnMarkerClickListener(overlay);
                }
                overlay.removeFromMap();
                overlay.setData(busLineResult);
                overlay.addToMap();
                overlay.zoomToSpan();
            }catch (Exception e) {
            	
            	e.printStackTrace();
            }
           
        }
        
    }
    public void removeBusLineFromMap(MapView mMapView)
    {
        if(mMapView != null){
            try{
            mMapView.getMap().clear();
            }catch (Exception e) {
            	
            	e.printStackTrace();
            }
            
        }
    }

    /**
     * Built with no Looper argument, so it is bound to the thread that constructs this object, and
     * the toasts, dialog calls and WebView calls below run there. Codes: 63 chain finished, 64
     * show msg.obj, 65 null pointer during a query, 67 detail lookup done.
     */
    private Handler busLineHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if( msg.what == 63)
		    {
		    	progDialog.dismiss();
		    	// When the list is empty nothing is published and no callback is made, so the page
		    	// gets no completion call.
		    	if( busLinePagedResult.getBusLineItems()!=null && busLinePagedResult.getBusLineItems().size()>0)
		    	{
		    		if(BaeBusLineSearch!= null&& mMapView!=null)
		    		{
		    			BaeBusLineSearch.removeBusLineFromMap(mMapView);
		    		}
		    		saf.framework.bae.wrt.API.Widget.CMap.SearchJS.busLinePagedResult = busLinePagedResult;
		    		((AbstractBAEActivity) mContext).getBAEWebView().loadUrl("javascript:Widget.CMap.BusLineSearch.onBusLineSearchCompleteCallback();");
		    	}
		    		
		    }
		    else if(msg.what == 67)
		    {
		    	//显示公交详细信息
		    	 progDialog.dismiss();
		  
	             // A null item, meaning no line matched the id, closes the dialog without calling
	             // the page.
	             if(busLineItem != null)
	             {
	            	 
	            	 saf.framework.bae.wrt.API.Widget.CMap.SearchJS.busLineResult = busLineItem;
	                 
	                 ((AbstractBAEActivity) mContext).getBAEWebView().loadUrl("javascript:Widget.CMap.BusLineSearch.onBusLineDetailSearchCompleteCallback();");
	             }
		    	
		    }
		    else if( msg.what== 64)
		    {
		    	// Code 64 leaves the dialog as it is; the senders in doBusLineQuery and
		    	// SearchNextBusline close it before sending.
		    	String info = (String)msg.obj;
		    	Toast.makeText(mContext,info, Toast.LENGTH_SHORT).show();
		    }
		    else if( msg.what== 65)
		    {
		    	progDialog.dismiss();
		    	Toast.makeText(mContext, "请先创建地图！", Toast.LENGTH_SHORT).show();
		    }
		   
		}
	};

}
