/*
 * Draws an open polyline on the map through points given in degrees, converted once to
 * micro-degree GeoPoints. Style fields are read on each draw, so setters show on the next redraw.
 * setPath swaps in a new list instead of editing the old one. The last point is not joined back to
 * the first.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.map.MapView;
import com.sydedex.mapapi.map.Overlay;

import java.util.ArrayList;

import saf.framework.bae.wrt.API.common.Dummy;

public class Polyline4SydeDex extends Overlay {
	private ArrayList<GeoPoint> mGeoPoints;
	private int strokeStyle = 0xff0000FF;
	private int strokeOpacity = 50;
	/**
	 * Stored as a float because Paint takes a float width; the setter takes an int.
	 */
	private float lineWidth = 2;

	public Polyline4SydeDex(ArrayList<MapPoint> aGeoPoint) {
		mGeoPoints = new ArrayList<GeoPoint>();
		GeoPoint tempGeoPoint = null;
		for (int i = 0; i < aGeoPoint.size(); i++) {
			// Degrees times 1E6, truncated toward zero, e.g. 121.4737 becomes 121473700.
			tempGeoPoint = new GeoPoint((int) (aGeoPoint.get(i).latitude * 1E6), (int) (aGeoPoint.get(i).longitude * 1E6));
			mGeoPoints.add(tempGeoPoint);
		}
	}

	public void setStrokeStyle(int color) {
		this.strokeStyle = color;
	}

	public void setStrokeOpacity(int alpha) {
		this.strokeOpacity = alpha;
	}

	public void setLineWidth(int width) {
		this.lineWidth = width;
	}

	public void setPath(ArrayList<MapPoint> aGeoPoint) {
		mGeoPoints = new ArrayList<GeoPoint>();
		GeoPoint tempGeoPoint = null;
		for (int i = 0; i < aGeoPoint.size(); i++) {
			tempGeoPoint = new GeoPoint((int) (aGeoPoint.get(i).latitude * 1E6), (int) (aGeoPoint.get(i).longitude * 1E6));
			mGeoPoints.add(tempGeoPoint);
		}
	}

	@Override
	public void draw(android.graphics.Canvas canvas, MapView mapView, boolean shadow) {
		super.draw(canvas, mapView, shadow);
		// Point i is joined to point i+1, so n points give n-1 segments. For example, 4 points
		// give 3 segments, and 0 or 1 points draw nothing.
		for (int i = 0; i < mGeoPoints.size() - 1; i++) {
			Point point = new Point();
			mapView.getProjection().toPixels(mGeoPoints.get(i), point);
			Point point2 = new Point();
			mapView.getProjection().toPixels(mGeoPoints.get(i + 1), point2);
			Paint mPaint = new Paint();
			mPaint.setColor(strokeStyle);
			mPaint.setStrokeWidth(lineWidth);
			// Opacity is converted on each segment and replaces the alpha byte of strokeStyle.
			int alpha = Dummy.convertAlpha(strokeOpacity);
			mPaint.setAlpha(alpha);
			mPaint.setStyle(Paint.Style.STROKE);
			canvas.drawLine(point.x, point.y, point2.x, point2.y, mPaint);
		}
	}

	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		return super.onTap(p, mapView);
	}

}
