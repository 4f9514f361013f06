/*
 * Map overlay that draws a circle with a fixed ground radius in metres on a sydedex MapView, as a
 * stroked ring with a filled disc inside it. Colors, opacities and line width come from public
 * fields or setters. Each draw reprojects the center and converts the radius to pixels at the
 * current zoom, so the circle scales as the map zooms.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.sydedex.mapapi.map.MapView;

import saf.framework.bae.wrt.API.common.Dummy;

/**
 * 圆
 */
public class Circle4SydeDex extends com.sydedex.mapapi.map.Overlay {
	public MapPoint center;// 中心点
	public float radius = 5000;// 半径(m)
	public int strokeStyle = 0xFFFFFF00;// (描边颜色)
	public int strokeOpacity = 50; // (描边透明度)
	public int fillStyle = 0xFF0000FF; // (填充颜色)
	public int fillOpacity = 50; // (填充透明度)
	public int lineWidth = 2;// 请设置大于等于2

	public Circle4SydeDex(MapPoint center, float radius) {
		this.center = center;
		this.radius = radius;
	}
	public void setStrokeStyle(int strokeStyle) {
		this.strokeStyle = strokeStyle;
	}

	public void setStrokeOpacity(int strokeOpacity) {
		this.strokeOpacity = strokeOpacity;
	}

	public void setFillStyle(int fillStyle) {
		this.fillStyle = fillStyle;
	}

	public void setFillOpacity(int fillOpacity) {
		this.fillOpacity = fillOpacity;
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		super.draw(canvas, mapView, shadow);

		com.sydedex.mapapi.core.GeoPoint gp = new com.sydedex.mapapi.core.GeoPoint(
				(int) (center.latitude * 1E6), (int) (center.longitude * 1E6));
		android.graphics.Point circlCenterPoint = new android.graphics.Point();
		mapView.getProjection().toPixels(gp, circlCenterPoint);
		int zoom = mapView.getZoomLevel();
		// Metres become pixels: 5000 m at 10 m per pixel gives 500.
		float radiusTmp = (float) (radius / mapView.getMetersPerPixel(zoom));
		// Keeps a circle visible at far zoom levels, where its radius would round below one pixel.
		if (radiusTmp < 1) {
			radiusTmp = 1;// 始终要可见。
		}

		// One Paint is reused: the ring is drawn first, then the fill is drawn over it.
		Paint p = new Paint();
		p.setAntiAlias(true);// 抗锯齿
		p.setColor(strokeStyle);
		p.setAlpha(Dummy.convertAlpha(strokeOpacity));// 透明度 [0,255]
		p.setStyle(Paint.Style.STROKE);// 描边
		p.setStrokeWidth(lineWidth);// 线宽
		// 画出描边
		canvas.drawCircle(circlCenterPoint.x, circlCenterPoint.y, radiusTmp, p);

		// 设置填充
		p.setColor(fillStyle);// 设置颜色
		p.setAlpha(Dummy.convertAlpha(fillOpacity));// 透明度
		p.setStyle(Paint.Style.FILL);// 填充
		// The fill shrinks by half the line width with integer division: a radius of 500 with
		// width 2 or 3 gives 499.
		canvas.drawCircle(circlCenterPoint.x, circlCenterPoint.y, radiusTmp
				- lineWidth / 2, p);
	}

	@Override
	public boolean onTap(com.sydedex.mapapi.core.GeoPoint gp, MapView mapView) {
		// Adds no tap handling of its own.
		return super.onTap(gp, mapView);
	}
}
