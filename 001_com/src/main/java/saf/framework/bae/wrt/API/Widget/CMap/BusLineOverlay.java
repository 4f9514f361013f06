/*
 * Draws a bus line from the SydeDex map API on a MapView and adds one station marker overlay per
 * stop. addToMap registers the overlay once and builds the markers on its first call. Each draw
 * call projects the line's points to pixels in buildStack and strokes them in drawLines.
 * removeFromMap removes the markers and the overlay and resets state, so a later addToMap rebuilds
 * the markers. mContext is static, so markers and info views use the activity of the most recently
 * constructed overlay.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.map.MapActivity;
import com.sydedex.mapapi.map.MapView;
import com.sydedex.mapapi.map.Overlay;
import com.sydedex.mapapi.route.BusLineItem.BusStationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the bus line as a stroked path. Each station is shown as a separate Marker4SydeDex overlay.
 */
public class BusLineOverlay extends Overlay {
	/**
	 * Shared by all instances and replaced by each constructor call.
	 */
	protected static MapActivity mContext;
	protected com.sydedex.mapapi.route.BusLineItem busLine;
	private MapView mapView = null;
	/**
	 * Null until the first initOverlay call, and again after a successful removal.
	 */
	List<Marker4SydeDex> mOverlays = null;
	private boolean boHasInit = false;
	private Path path;
	private Paint mPaint;

	public BusLineOverlay(MapActivity context,
			com.sydedex.mapapi.route.BusLineItem line) {
		BusLineOverlay.mContext = context;
		this.busLine = line;
		initPaint();
	}

	public com.sydedex.mapapi.route.BusLineItem getBusLine() {
		return busLine;
	}

	/**
	 * The stack is rebuilt on every call because pixel positions change as the map moves or zooms.
	 * The shadow flag is not read.
	 */
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		ArrayList<Point> stack = new ArrayList<Point>();
		buildStack(mapView, stack);
		if (stack.size() > 0) {
			drawLines(canvas, mapView, stack);
			stack.clear();
		}
	}

	public void addToMap(MapView mapView) {
		this.mapView = mapView;
		if (!mapView.getOverlays().contains(this)) {
			mapView.getOverlays().add(this);
		}
		initOverlay(mapView);
	}

	/**
	 * Markers are removed even when the overlay itself was not on the map. State is reset only
	 * when removing the overlay succeeds. After a false return, boHasInit stays true, so addToMap
	 * will not recreate the markers that were just removed.
	 */
	public boolean removeFromMap(MapView mapView) {
		if (mOverlays != null) {
			for (Overlay mMarker4SydeDex : mOverlays) {
				mapView.getOverlays().remove(mMarker4SydeDex);
			}
		}
		boolean result = mapView.getOverlays().remove(this);
		if (result == true) {
			this.mapView = null;
			mOverlays = null;
			boHasInit = false;
		}
		return result;
	}

	/**
	 * A null paint is ignored. Any other style is forced to STROKE on the caller's own Paint
	 * object.
	 */
	public void setBusLinePaint(Paint optionPaint) {
		if (optionPaint != null) {
			if (!Paint.Style.STROKE.equals(optionPaint.getStyle())) {
				optionPaint.setStyle(Paint.Style.STROKE);
			}
			mPaint = optionPaint;
		}
	}

	private void initPaint() {
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.rgb(54, 114, 227));
		mPaint.setAlpha(180);
		mPaint.setStrokeWidth(5.5F);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setAntiAlias(true);
	}

	private void initOverlay(MapView mapView) {
		// Station markers are created only on the first call. boHasInit is reset when the line is
		// removed, so until then later calls add no markers.
		if (boHasInit == false) {
			mOverlays = new ArrayList<Marker4SydeDex>();
			for (BusStationItem stationItem : busLine.getStations()) {
				GeoPoint point = stationItem.getStationCoord();
				Marker4SydeDex marker = new Marker4SydeDex(mContext, null, "");
				// Converts E6 values to degrees: 39900000 becomes 39.9.
				MapPoint mp = new MapPoint(point.getlongLatitudeE6() / 1E6,
						point.getlongLongitudeE6() / 1E6);
				marker.setPoint(mp);
				marker.setBubbleMsg(stationItem.getStationName());
				mOverlays.add(marker);
				mapView.getOverlays().add(marker);
			}
			boHasInit = true;
		} else {
			return;
		}
	}

	static Point geoToPoint(MapView mapView, GeoPoint geo) {
		return mapView.getProjection().toPixels(geo, null);
	}

	/**
	 * Two points are near when they are within 2px on both axes. (10,10) and (12,11) are near;
	 * (10,10) and (13,10) are not.
	 */
	private boolean isNear(Point p1, Point p2) {
		int min = 2;
		return Math.abs(p1.x - p2.x) <= min && Math.abs(p1.y - p2.y) <= min;
	}

	// Projects the line's points to screen pixels, collapsing points that lie within 2px of each other.
	private int buildStack(MapView mapView, ArrayList<Point> stack) {
		int lastIndex = 0;
		ArrayList<GeoPoint> geos = this.busLine.getXys();
		// The line must hold at least one point, or get(0) throws. With exactly one point the loop
		// never runs, the stack stays empty and draw strokes nothing.
		Point lastPoint = geoToPoint(mapView, geos.get(0));
		Point currentPoint = null;
		Point adjoinPoint = null;
		lastIndex = 0;

		while (lastIndex < geos.size() - 1) {
			adjoinPoint = geoToPoint(mapView, geos.get(++lastIndex));
			currentPoint = adjoinPoint;
			// The first pass pushes the first two points even when they are near each other.
			if (stack.size() == 0) {
				stack.add(lastPoint);
				stack.add(currentPoint);
			} else if (isNear(lastPoint, currentPoint)) {
				stack.set(stack.size() - 1, currentPoint);
			} else {
				stack.add(currentPoint);
			}
			lastPoint = currentPoint;
		}
		// The second point is dropped when it is near the first, but only when more than two
		// points remain, so the line keeps two ends.
		if ((stack.size() > 2) && isNear(stack.get(0), stack.get(1))) {
			stack.remove(1);
		}
		// Returns the last index visited, geos.size() - 1. draw does not use it.
		return lastIndex;
	}

	private void drawLines(Canvas canvas, MapView mapView, ArrayList<Point> stack) {
		// The Path is kept between frames and reset after each draw, so every frame starts from an
		// empty path.
		if (path == null) {
			path = new Path();
		}

		boolean mFirst = true;
		int count = stack.size();

		for (int idx = 0; idx < count; idx++) {
			Point p = stack.get(idx);
			if (mFirst == true) {
				mFirst = false;
				path.moveTo(p.x, p.y);
			} else {
				path.lineTo(p.x, p.y);
			}

		}

		canvas.drawPath(path, mPaint);
		path.reset();
	}

	/**
	 * Returns null for an index outside the station list. Otherwise it builds a white station
	 * label with the same spacer rule as Bubble.
	 */
	protected View getInfoView(MapView mapView, int index) {
		LinearLayout infoOverlay = null;
		if ((index < 0) || (index >= this.busLine.getStations().size())) {
			return infoOverlay;
		}

		infoOverlay = new LinearLayout(mContext);
		infoOverlay.setOrientation(LinearLayout.VERTICAL);
		infoOverlay.setBackgroundColor(Color.argb(0XFF, 0XFF, 0XFF, 0XFF));

		TextView labelTextView = new TextView(mContext);
		labelTextView.setBackgroundColor(Color.WHITE);
		labelTextView.setTextColor(Color.BLACK);
		BusStationItem stationItem = busLine.getStations().get(index);
		labelTextView.setText(stationItem.getStationName());
		labelTextView.setPadding(3, 0, 0, 3);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, // layout_width
				LinearLayout.LayoutParams.WRAP_CONTENT); // layout_height

		infoOverlay.addView(labelTextView, lp);

		DisplayMetrics dm = new DisplayMetrics();
		dm = mContext.getApplicationContext().getResources()
				.getDisplayMetrics();
		int w_screen = dm.widthPixels;
		int h_screen = dm.heightPixels;
		if (w_screen * h_screen > 153600) {
			TextView t = new TextView(mContext);
			t.setText("");
			t.setHeight(5);
			t.setWidth(1);
			infoOverlay.addView(t);
		}

		return infoOverlay;
	}

}
