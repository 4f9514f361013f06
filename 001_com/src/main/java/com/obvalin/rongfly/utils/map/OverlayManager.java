/*
 * Abstract base that keeps a group of overlays on a BaiduMap in step with the options a subclass
 * returns from getOverlayOptions. addToMap first calls removeFromMap to take down what it added
 * before, then adds each option and records the returned Overlay handles. removeFromMap uses those
 * handles, and zoomToSpan fits the view to the markers among them. The marker and polyline click
 * callbacks are left for subclasses to implement.
 */
package com.obvalin.rongfly.utils.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 覆盖物管理
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener,BaiduMap.OnPolylineClickListener {
	
	BaiduMap baiduMap=null;
	private List<OverlayOptions> optionsList=null;
	List<Overlay> overlays=null;
	
	/**
	 * 
	 * 通过一个BaiduMap 对象构造
	 * 
	 * @param baiduMap 
	 */
	
	public OverlayManager(BaiduMap baiduMap){
		this.baiduMap=baiduMap;
		if(this.optionsList==null){
			this.optionsList=new ArrayList<OverlayOptions>();
		}
		if(this.overlays==null){
			this.overlays=new ArrayList<Overlay>();
		}
	}
	
	/**
	 * 覆写此方法以设置覆盖物
	 * 
	 * @return 覆盖物数据集合
	 */
	public abstract List<OverlayOptions> getOverlayOptions();
 
    /**
     * 把覆盖物添加到地图上
     */
	public final void addToMap(){
		if(this.baiduMap==null){
			return;
		}
		removeFromMap();
		// getOverlayOptions is called twice, so a subclass must return the same content on each
		// call. A null return simply adds nothing.
		if(getOverlayOptions()!=null){
			optionsList.addAll(getOverlayOptions());
		}
		for(OverlayOptions option : optionsList){
			Overlay lay=this.baiduMap.addOverlay(option);
			overlays.add(lay);
		}
	}
	
	/**
	 * 将所有Overlay 从 地图上清除
	 */
	public final void removeFromMap(){
		if(this.baiduMap==null){
			return;
		}
		for(Overlay overlay :  overlays){
			overlay.remove();
		}
		optionsList.clear();
		overlays.clear();
	}
    /***
     * 缩放地图来适应所有Overlay中的标记点
     */
	public void zoomToSpan(){		
		if(this.baiduMap==null){
			return;
		}
		// With no overlays the map view is left unchanged. Only Marker positions count towards the
		// fitted bounds.
		if(this.overlays.size()>0){
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for(Overlay overlay: this.overlays){
				if( overlay instanceof Marker){
					builder = builder.include(((Marker)overlay).getPosition());
				}
			}
			this.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
		}
	}
	
}
