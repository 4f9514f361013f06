/*
 * Converts MapPoint latitude/longitude degrees into GeoPoints in millionths of a degree and draws
 * them as a filled polygon on a MapView through a GraphicsOverlay owned by this object.
 * generatePolygon builds the Graphic in drawPolygon, with RGB taken from fillStyle and alpha from
 * fillOpacity, then swaps it in for any overlay added earlier. setFillStyle, setFillOpacity and
 * setPath store their value and redraw at once, so they need the MapView. The other setters only
 * store a value.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Symbol;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class Polygon extends Overlay {
	// 自定义多边形的id
	public String handler_id = ""; 
	// 多边形的填充颜色
	public int fillStyle = 0;
	// 多边形边框的颜色
	public int strokeStyle = Color.YELLOW;
	// 边框的宽度（以像素为单位）
	public int lineWidth = 2;
	// 填充颜色的透明度
	public int fillOpacity = 50;
	// 边框的透明度
	public int strokeOpacity = 100;
	
	/**
	 * Vertices in input order, already scaled to integer micro-degrees. setPath rebuilds the list.
	 */
	private ArrayList<GeoPoint> geoPoints = new ArrayList<GeoPoint>();
	/**
	 * Null until the first generatePolygon call. After that it holds the overlay currently added,
	 * so a later redraw or removeOverlay can take it off the map.
	 */
	private GraphicsOverlay graphicsOverlay;
	/**
	 * 
	 * @param d
	 * @param context
	 * @param pts
	 *            多边形上的点集
	 */
	public Polygon(Drawable d, Context context, ArrayList<MapPoint> pts) {
		for (MapPoint pt : pts) {
			// Scales degrees by 1e6 and the int cast truncates toward zero, so 39.9151239 becomes
			// 39915123.
			GeoPoint p = new GeoPoint((int) (pt.latitude * 1e6),
					(int) (pt.longitude * 1e6));
			geoPoints.add(p);
		}
	}
	
	public void generatePolygon(MapView bdMapView){
		// Taking the previous overlay off first keeps at most one polygon from this instance on
		// the map. Without it, each redraw would stack another copy.
		if (graphicsOverlay != null) {
			bdMapView.getOverlays().remove(graphicsOverlay);
		}
		graphicsOverlay = new GraphicsOverlay(bdMapView);
		bdMapView.getOverlays().add(graphicsOverlay);
		graphicsOverlay.setData(drawPolygon());
		// The map is refreshed so the new overlay shows without waiting for another redraw.
		bdMapView.refresh();
	}
	
	public void removeOverlay(MapView bdMapView){
		if (graphicsOverlay != null) {
			bdMapView.getOverlays().remove(graphicsOverlay);
			bdMapView.refresh();
		}
	}
	
	private Graphic drawPolygon() {
		Geometry ppLine = new Geometry();
		ppLine.setPolygon(MapPoint.listGeoPoint2arrayGeoPoint(geoPoints));
		Symbol ppSymbol = new Symbol();
		Symbol.Color pcolor = ppSymbol.new Color();
		pcolor.red = Color.red(fillStyle);
		pcolor.green = Color.green(fillStyle);
		pcolor.blue = Color.blue(fillStyle);
		// Opacity is a percentage scaled to alpha. The default 50 gives alpha 127, and 100 gives 255.
		int alpha = fillOpacity * 255 / 100;
		pcolor.alpha = alpha;
		ppSymbol.setSurface(pcolor, 1, 5);
		return new Graphic(ppLine, ppSymbol);
	}
	
	public void setStrokeStyle(int strokeStyle) {
		this.strokeStyle = strokeStyle;
	}

	// 传入的值被忽略，边框透明度固定为100
	public void setStrokeOpacity(int strokeOpacity) {
		this.strokeOpacity = 100;
	}

	public void setFillStyle(int fillStyle, MapView mapView) {
		// Changing the fill redraws immediately: the overlay is removed from and re-added to the
		// given MapView.
		this.fillStyle = fillStyle;
		generatePolygon(mapView);
		
	}

	public void setFillOpacity(int fillOpacity, MapView mapView) {
		this.fillOpacity = fillOpacity;
		generatePolygon(mapView);
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}

	public void setPath(ArrayList<MapPoint> pointList, MapView map) {
		// Clearing first makes the new point list replace the old path rather than append to it.
		geoPoints.clear();
		for (MapPoint pt : pointList) {
			GeoPoint p = new GeoPoint((int) (pt.latitude * 1e6),
					(int) (pt.longitude * 1e6));
			geoPoints.add(p);
		}
		generatePolygon(map);
	}
}
