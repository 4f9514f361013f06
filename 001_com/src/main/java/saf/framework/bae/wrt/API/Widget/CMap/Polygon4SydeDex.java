/*
 * Draws a filled, outlined polygon on the map from points given in degrees. Each vertex is stored
 * as an untitled overlay item, so the base itemized overlay can tap-test it. Colors, opacities and
 * width are plain fields read on every draw, so setters take effect on the next redraw. draw
 * paints item titles first, then the fill, then the outline.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.Toast;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.OverlayItem;
import com.sydedex.mapapi.map.ItemizedOverlay;
import com.sydedex.mapapi.map.MapView;
import com.sydedex.mapapi.map.Projection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import saf.framework.bae.wrt.API.common.Dummy;

public class Polygon4SydeDex extends ItemizedOverlay<OverlayItem> {

	private Context mContext;
	/**
	 * List order is vertex order. createItem and size read this list, so populate must follow
	 * every change to it.
	 */
	private List<OverlayItem> GeoList = new ArrayList<OverlayItem>();
	private Drawable marker;
	/**
	 * Id the page uses to address this overlay; it is set from outside.
	 */
	public String handler_id = "";
	public int strokeStyle = 0xffffff00;
	/**
	 * Opacity values go through Dummy.convertAlpha, and the result replaces the color's own alpha
	 * byte at draw time.
	 */
	public int strokeOpacity = 100;
	public int lineWidth = 2;
	public int fillStyle = 0xff0000FF;
	public int fillOpacity = 50;

	public Polygon4SydeDex(Drawable marker, Context context, ArrayList<MapPoint> aGeoPoint) {
		super(boundCenterBottom(marker));
		this.marker = marker;
		mContext = context;
		Iterator<MapPoint> iterator = aGeoPoint.iterator();
		while (iterator.hasNext()) {
			MapPoint point = iterator.next();
			// Degrees are scaled by 1E6 and truncated toward zero, e.g. 39.9087654 becomes
			// 39908765.
			GeoPoint gPoint = new GeoPoint((int) (point.latitude * 1E6), (int) (point.longitude * 1E6));
			GeoList.add(new OverlayItem(gPoint, "", ""));
		}
		// Must run after the list is filled so the base class picks up the items.
		populate();
	}

	public void setStrokeStyle(int color) {
		this.strokeStyle = color;
	}

	public void setStrokeOpacity(int alpha) {
		this.strokeOpacity = alpha;
	}

	public void setFillStyle(int color) {
		this.fillStyle = color;
	}

	public void setFillOpacity(int alpha) {
		this.fillOpacity = alpha;
	}

	public void setLineWidth(int width) {
		this.lineWidth = width;
	}

	public void setPath(ArrayList<MapPoint> aGeoPoint) {
		// The old vertices are dropped first. An empty input leaves zero items, and drawPolygon
		// then draws empty paths.
		GeoList.clear();
		Iterator<MapPoint> iterator = aGeoPoint.iterator();
		while (iterator.hasNext()) {
			MapPoint point = iterator.next();
			GeoPoint gPoint = new GeoPoint((int) (point.latitude * 1E6), (int) (point.longitude * 1E6));
			GeoList.add(new OverlayItem(gPoint, "", ""));
		}
		populate();
	}

	/**
	 * Each vertex is projected to pixels once, and the same points feed both the fill path and the
	 * outline path. close() joins the last vertex back to the first.
	 */
	private void drawPolygon(Canvas canvas, Projection projection) {
		Paint p = new Paint();
		// 内填充
		p.setStyle(Paint.Style.FILL);
		p.setAntiAlias(true);
		p.setStrokeWidth(lineWidth);
		p.setColor(fillStyle);
		int alpha = Dummy.convertAlpha(fillOpacity);
		p.setAlpha(alpha);
		Point[] points = new Point[size()];
		Path path = new Path();

		for (int i = 0; i < size(); i++) {
			GeoPoint gp1 = getItem(i).getPoint();
			points[i] = projection.toPixels(gp1, null);
			if (i == 0) {
				path.moveTo(points[i].x, points[i].y);
			} else {
				path.lineTo(points[i].x, points[i].y);
			}
		}
		path.close();
		canvas.drawPath(path, p);
		// 描边
		Path path2 = new Path();
		// The same Paint is reused. Style, color, alpha and width are all set again for the
		// outline.
		p.setStyle(Paint.Style.STROKE);
		p.setColor(strokeStyle);
		alpha = Dummy.convertAlpha(strokeOpacity);
		p.setAlpha(alpha);
		p.setStrokeWidth(lineWidth);
		for (int i = 0; i < size(); i++) {
			if (i == 0) {
				path2.moveTo(points[i].x, points[i].y);
			} else {
				path2.lineTo(points[i].x, points[i].y);
			}
		}
		path2.close();
		canvas.drawPath(path2, p);
	}

	@Override
	public void draw(android.graphics.Canvas canvas, MapView mapView, boolean shadow) {
		Projection projection = mapView.getProjection();
		// Titles are drawn 30 px left and 25 px above each vertex. Items built here have empty
		// titles, so no text appears.
		for (int i = (size() - 1); i >= 0; i--) {
			OverlayItem item = getItem(i);
			String title = item.getTitle();
			GeoPoint gPoint = item.getPoint();
			Point point = projection.toPixels(gPoint, null);
			Paint paintText = new Paint();
			paintText.setColor(Color.BLACK);
			paintText.setTextSize(15);
			canvas.drawText(title, point.x - 30, point.y - 25, paintText); // 绘制文本
		}
		// Runs after the titles, so the polygon is drawn over them.
		drawPolygon(canvas, mapView.getProjection());
		super.boundCenterBottom(marker);
	}

	@Override
	protected OverlayItem createItem(int i) {
		return GeoList.get(i);
	}

	@Override
	public int size() {
		return GeoList.size();
	}

	@Override
	protected boolean onTap(int i) {
		// Snippets are always empty for items built here, so the toast shows coordinates, e.g.
		// longitude E6 116397000 shows as 116.397.
		setFocus(GeoList.get(i));
		String title = GeoList.get(i).getSnippet();
		if (title != null && !"".equals(title.trim())) {
			Toast.makeText(mContext, GeoList.get(i).getSnippet(), Toast.LENGTH_SHORT).show();
		} else {
			GeoPoint point = GeoList.get(i).getPoint();
			Toast.makeText(mContext, "经度:" + point.getLongitudeE6() / 1E6 + "\n纬度:" + point.getLatitudeE6() / 1E6, Toast.LENGTH_SHORT).show();
		}
		return true;
	}

	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		return super.onTap(p, mapView);
	}

	@Override
	public boolean onLongPress(GeoPoint p, MotionEvent event, MapView mapView) {
		// Takes every long press and does nothing with it.
		return true;
	}

}
