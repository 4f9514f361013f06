/*
 * Draws a filled circle on a map view from a center point and a radius, using a graphics overlay
 * that the object keeps so it can later be replaced or removed. generateOverlay rebuilds that
 * overlay from drawCircle and refreshes the view. The fill colour and fill opacity setters call
 * it, so those changes appear at once.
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

public class Circle extends Overlay{
	
	public MapPoint center;
	/**
	 * Handed to the geometry as an int, so any fraction is dropped: 5000.7 becomes 5000.
	 */
	public float  radius = 5000f;
    public  int strokeStyle = Color.YELLOW;
    public  int strokeOpacity = 50;
    public  int fillStyle = Color.BLUE;
    public  int fillOpacity = 50;
    public  int lineWidth = 2;
	private GraphicsOverlay graphicsOverlay;
	
	public Circle(MapPoint center,float radius){
		this.center = center;
		this.radius = radius;
	}
	
	public void generateOverlay(MapView mapView) {
		// Taking out the previous overlay first keeps at most one overlay from this object on the
		// view, as long as the same view is passed each time.
		if(graphicsOverlay != null){
			mapView.getOverlays().remove(graphicsOverlay);
		}
		graphicsOverlay = new GraphicsOverlay(mapView);
        mapView.getOverlays().add(graphicsOverlay);
		graphicsOverlay.setData(drawCircle());
		mapView.refresh();
	}

	public void removeOverlay(MapView mapView){
		// Does nothing before the first generateOverlay, since no overlay exists yet.
		if(graphicsOverlay != null){
			mapView.getOverlays().remove(graphicsOverlay);
			mapView.refresh();
		}
	}

	public Graphic drawCircle() {
		GeoPoint p = MapPoint.mapPoint2GeoPoint(center);
		Geometry circle = new Geometry();

        // 设置中心点和半径
        circle.setCircle(p, (int)this.radius);

        Symbol symbol = new Symbol();
        Symbol.Color color = symbol.new Color();
        
        // Only the red, green and blue channels of fillStyle are used; the alpha comes from
        // fillOpacity, so 100 gives 255 and 0 gives 0.
        color.red = Color.red(fillStyle);
        color.green = Color.green(fillStyle);
        color.blue = Color.blue(fillStyle);
        // Opacity is a percentage scaled to alpha: the default 50 gives alpha 127.
        color.alpha = fillOpacity * 255 / 100;
        
        symbol.setSurface(color, 1, 3);
        
        return new Graphic(circle, symbol);
	}

	public void setStrokeStyle(int strokeStyle){
		this.strokeStyle = strokeStyle;
	}
	
	public void setStrokeOpacity(int strokeOpacity){
		this.strokeOpacity = strokeOpacity;
	}

	/**
	 * Takes the map view because the circle is redrawn on it right away.
	 */
	public void setFillStyle(MapView mapView,int fillStyle) {
		this.fillStyle = fillStyle;
        this.generateOverlay(mapView);
	}

	public void setFillOpacity(MapView mapView,int fillOpacity) {
		this.fillOpacity = fillOpacity;
        this.generateOverlay(mapView);
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}

}
