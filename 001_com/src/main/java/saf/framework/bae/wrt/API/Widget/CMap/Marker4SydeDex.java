/*
 * Wraps one map point as a single-item overlay for the sydedex map library. setPoint must be
 * called first, because it creates the Bubble and every other setter calls init, which reads both
 * point and mBubble. init rebuilds the one OverlayItem from the current point, label, bubble text
 * and icon, then calls populate. draw paints the item's title next to it. onTap either reports the
 * marker id to the page's JavaScript or opens the bubble, after closing the one that
 * Bubble.openMarker holds.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.OverlayItem;
import com.sydedex.mapapi.map.ItemizedOverlay;
import com.sydedex.mapapi.map.MapView;
import com.sydedex.mapapi.map.Projection;

import saf.framework.bae.appmanager.common.util.FileUtils;
import saf.framework.bae.wrt.view.AbstractBAEActivity;

public class Marker4SydeDex extends ItemizedOverlay<OverlayItem> {
	private Drawable mIcon = null;
	private Context mContext = null;
	private String mMarkerId = null;
	private MapPoint point = null;
	public OverlayItem overLayItem = null;
	public String mLabel = "";
	private MapView mMapView;
	public Bubble mBubble = null;

	public Marker4SydeDex(Context context, Drawable defaultMarker,String markerId) {
		// boundCenterBottom sets the drawable's bounds so that its bottom centre sits on the geo
		// point.
		super(boundCenterBottom(defaultMarker));
		this.mContext = context;
		this.mIcon = defaultMarker;
		this.mMarkerId = markerId;
	}
	
	public void setPoint(MapPoint p){
		this.point = p;
		// Each call replaces the bubble with a new one, so bubble text set before this call is not
		// kept.
		this.mBubble = new Bubble(mContext,mMarkerId);
		init();
	}
	
	public MapPoint getPoint(){	
		return point;
	}
	
	public void setLabel(String label) {
		this.mLabel = label;
		init();
	}
	
	public void setIcon(String iconPath){	//记得处理图片适应手机
		Bitmap bmp = FileUtils.getBitmap((AbstractBAEActivity)mContext, iconPath);
		float density = mContext.getResources().getDisplayMetrics().density;
		// Only screens with a density above 1.5 get the bitmap scaled, by the density factor on
		// both axes. For example, density 2.0 passes 2.0 and 2.0.
		if(density > 1.5)
			bmp = FileUtils.zoomBitmap(bmp, density, density);
		// If the bitmap could not be loaded, the previous icon stays in place.
		if (bmp != null)
			this.mIcon = new BitmapDrawable(bmp);
		
		init();
	}
	
	public void setBubbleMsg(String msg){
		this.mBubble.setLabel(msg);
		init();
	}
	
	public void init() {
		// Degrees become integer microdegrees, truncated toward zero: 39.9042 gives 39904200.
		int latitude = (int) (point.latitude * 1E6);
		int longitude = (int) (point.longitude * 1E6);
		GeoPoint defaultGeoPoint = new GeoPoint(latitude, longitude);
		// The title carries the marker label, which draw paints. The snippet carries the bubble
		// text, which onTap checks.
		overLayItem = new OverlayItem(defaultGeoPoint, mLabel, mBubble.getLabel());
		overLayItem.setMarker(mIcon);
		populate();
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		mMapView = mapView;
		Projection proj = mMapView.getProjection();
		String labelStr = overLayItem.getTitle();
		Point labelPos = proj.toPixels(overLayItem.getPoint(), null);
		Paint p = new Paint();
		p.setColor(Color.BLACK);
		p.setTextSize(16);
		// The label is drawn 10 px to the right of and 10 px above the projected point, in black
		// 16 px text.
		canvas.drawText(labelStr, labelPos.x + 10, labelPos.y - 10, p);
		super.draw(canvas, mapView, shadow);
		boundCenterBottom(mIcon);
	}

	@Override
	protected OverlayItem createItem(int i) {
		return overLayItem;
	}

	@Override
	public int size() {
		// The overlay holds at most one item, so createItem ignores its index and always returns
		// overLayItem.
		return overLayItem.getPoint() == null ? 0 : 1; 
	}

	@Override
	protected boolean onTap(int i) {
		setFocus(overLayItem);
		String title = overLayItem.getSnippet();
		if(null != Bubble.openMarker){
			Bubble.openMarker.closeBubble();
		}
		// Empty or whitespace-only bubble text means no bubble is shown; the page's
		// onOverlayClickCallBack receives the marker id instead.
		if(null ==title || "".equals(title.trim())){
			((AbstractBAEActivity)mContext).getBAEWebView().loadUrl( "javascript:Widget.CMap.onOverlayClickCallBack('" + mMarkerId + "');" );
			return true;
		}//else
		// mMapView is only assigned in draw, so this relies on the overlay having been drawn at
		// least once.
		mBubble.addToMap(mMapView,this);
		return true;
	}

	@Override
	public boolean onLongPress(GeoPoint p, MotionEvent e, MapView mapView) {
		// Returning true consumes long presses without doing anything.
		return true;
	}
	
	public void closeBubble(){
		if(null != this.mBubble){
			mBubble.removeFromMap();
		}
	}

}
