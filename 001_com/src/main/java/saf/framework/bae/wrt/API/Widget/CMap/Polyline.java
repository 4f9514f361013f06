/*
 * Draws an open line through MapPoint latitude/longitude degrees on a MapView, after scaling them
 * to micro-degree GeoPoints. drawPolyline only builds the Graphic: colour from strokeStyle, alpha
 * from strokeOpacity, width from lineWidth cast to int. generatePolyline replaces this object's
 * earlier overlay with a new one holding that Graphic and refreshes the map. Every setter here and
 * setPath updates state and then redraws on the MapView passed in.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.graphics.Color;

import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Symbol;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class Polyline extends Overlay{
	private int strokeStyle = Color.BLUE;
	private int strokeOpacity = 50;
	/**
	 * Stored as float but truncated to int when drawn. setLineWidth only supplies whole values.
	 */
	private float lineWidth = 2.0f;
	/**
	 * Null until the first generatePolyline call. Kept so the previous overlay can be removed
	 * before a redraw or by removeOverlay.
	 */
	private GraphicsOverlay graphicsOverlay ;
	
	private ArrayList<GeoPoint> mGeoPoints = new ArrayList<GeoPoint>();
	public Polyline(ArrayList<MapPoint> list){
		for(int i = 0; i<list.size(); i++){
			// Truncating micro-degree conversion, for example 116.4039871 becomes 116403987.
			GeoPoint p = new GeoPoint((int)(list.get(i).latitude * 1e6), (int) (list.get(i).longitude * 1e6));
			mGeoPoints.add(p);
		}
	}
	
	public void generatePolyline(MapView  bdMapView){
		// Removing the old overlay first means each redraw replaces the line instead of adding
		// another.
		if(graphicsOverlay != null){
			bdMapView.getOverlays().remove(graphicsOverlay);
		}
		graphicsOverlay = new GraphicsOverlay(bdMapView);
		bdMapView.getOverlays().add(graphicsOverlay);
		graphicsOverlay.setData(drawPolyline());
		bdMapView.refresh();
	}
	
	public void removeOverlay(MapView bdMapView){
		if(graphicsOverlay != null){
			bdMapView.getOverlays().remove(graphicsOverlay);
			bdMapView.refresh();
		}
	}
	
	public Graphic drawPolyline(){
		Geometry plineGeometry = new Geometry();
		plineGeometry.setPolyLine(MapPoint.listGeoPoint2arrayGeoPoint(mGeoPoints));
		
		Symbol plineSymbol = new Symbol();
		Symbol.Color linecolor = plineSymbol.new Color();
		linecolor.red = Color.red(strokeStyle);
		linecolor.green = Color.green(strokeStyle);
		linecolor.blue = Color.blue(strokeStyle);
		// Opacity is a percentage scaled to alpha: the default 50 gives alpha 127, and 100 gives 255.
		int alpha = strokeOpacity * 255 / 100;
		linecolor.alpha = alpha;
		plineSymbol.setLineSymbol(linecolor, (int)lineWidth);
		
		Graphic plineGraphic = new Graphic(plineGeometry, plineSymbol);
		return plineGraphic;
	}
	
	public void setStrokeStyle(int strokeStyle, MapView mapView) {
		this.strokeStyle = strokeStyle;
		generatePolyline(mapView);
	}
	
	public void setStrokeOpacity(int strokeOpacity, MapView mapView) {
		this.strokeOpacity = strokeOpacity;
		generatePolyline(mapView);
	}
	
	public void setLineWidth(int lineWidth, MapView mapView) {
		this.lineWidth = (float)lineWidth;
		generatePolyline(mapView);
	}
	
	
	public void setPath(ArrayList<MapPoint> list, MapView bdMapView){
		// The new list fully replaces the old vertices before the redraw.
		mGeoPoints.clear();
		for(int i = 0; i<list.size(); i++){
			GeoPoint p = new GeoPoint((int)(list.get(i).latitude * 1e6), (int) (list.get(i).longitude * 1e6));
			mGeoPoints.add(p);
		}
		generatePolyline(bdMapView);
	}
}
