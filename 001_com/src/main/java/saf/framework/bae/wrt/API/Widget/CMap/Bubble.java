/*
 * Shows a white popup label for a map marker: a vertical LinearLayout holding one TextView, with a
 * nine-patch background decoded from the popup_bg.9.png asset. addToMap places the popup on a
 * MapView at the marker's point and removeFromMap takes it off; isThisOpen keeps both calls from
 * repeating. Releasing a touch on the popup calls the page's Widget.CMap.onOverlayClickCallBack
 * with this bubble's marker id. The decoded bitmap and the last opened marker are static and
 * shared by every bubble.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.map.MapView;

import java.io.IOException;
import java.io.InputStream;

import saf.framework.bae.wrt.view.AbstractBAEActivity;
import saf.framework.bae.wrt.view.BAEWebView;

public class Bubble extends LinearLayout {
	/**
	 * Overwritten by every addToMap call on any bubble, even one that returns false.
	 */
	public static Marker4SydeDex openMarker = null;
	private String mMarkerId = null;
	private Context mContext;

	/**
	 * Decoded once and then reused by all later bubbles.
	 */
	private static Bitmap defaultBitmap = null;
	private TextView labelTextView = null;
	private Drawable sDefaultBack = null;
	private MapPoint mMapPoint = null;
	private MapView.LayoutParams mLayout;
	private MapView mapView;
	private boolean isThisOpen = false;

	public Bubble(Context c, String id) {
		super(c);
		mContext = c;
		mMarkerId = id;

		labelTextView = new TextView(c);
		labelTextView.setBackgroundColor(Color.TRANSPARENT);
		labelTextView.setTextColor(Color.BLACK);
		labelTextView.setPadding(3, 0, 0, 5);

		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.argb(0XFF, 0XFF, 0XFF, 0XFF));

		LayoutParams loLayoutParams = new LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, // layout_width
				LinearLayout.LayoutParams.WRAP_CONTENT); // layout_height

		addView(labelTextView, loLayoutParams);

		// The new DisplayMetrics is replaced at once by the application's metrics.
		DisplayMetrics dm = new DisplayMetrics();
		dm = c.getApplicationContext().getResources().getDisplayMetrics();
		int w_screen = dm.widthPixels;
		int h_screen = dm.heightPixels;
		// This adds a 5px spacer under the label on larger screens. A 320x480 screen gives exactly
		// 153600 and gets no spacer; an 800x480 screen gives 384000 and gets it.
		if (w_screen * h_screen > 153600l) {
			TextView t = new TextView(c);
			t.setText("");
			t.setHeight(5);
			t.setWidth(1);
			addView(t);
		}

		try {
			// nine-patch chunk describing the stretchable areas of popup_bg.9.png
			byte[] chunk = new byte[84];
			chunk[0] = 1;
			chunk[1] = 2;
			chunk[2] = 2;
			chunk[3] = 9;
			chunk[12] = 20;
			chunk[16] = 19;
			chunk[20] = 15;
			chunk[24] = 36;
			chunk[32] = 20;
			chunk[36] -= 117;
			chunk[40] = 15;
			chunk[44] = 29;
			chunk[48] = 1;
			chunk[52] = 1;
			chunk[56] = 1;
			chunk[60] = 1;
			chunk[64] = -1;
			chunk[65] = -1;
			chunk[66] = -1;
			chunk[67] = -14;
			chunk[68] = 1;
			chunk[72] = 1;
			chunk[76] = 1;
			chunk[80] = 1;
			Rect rect = new Rect(20, 15, 19, 36);

			// The stream is closed in the finally block even if decoding throws.
			if (defaultBitmap == null)	{
				InputStream in = c.getResources().getAssets()
						.open("popup_bg.9.png");
				try {
					defaultBitmap = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			}
			// The Rect is passed as the drawable's padding. If opening the asset throws,
			// sDefaultBack stays null, and the later setBackgroundDrawable(null) also removes the
			// white background colour set above.
			sDefaultBack = new NinePatchDrawable(defaultBitmap, chunk, rect,
					null);
			sDefaultBack.setAlpha(0xFF);

		} catch (IOException ex) {
			ex.printStackTrace();
		}

		setBackgroundDrawable(sDefaultBack);
	}

	public String getLabel() {
		return labelTextView.getText().toString();
	}

	public void setLabel(String s) {
		labelTextView.setText(s);
	}

	/**
	 * The marker and its point are recorded before the open check. mLayout is built only once, so
	 * a later call with a different marker reuses the first position.
	 */
	public boolean addToMap(MapView mapView, Marker4SydeDex openMarker) {
		this.mapView = mapView;
		Bubble.openMarker = openMarker;
		mMapPoint = openMarker.getPoint();
		if (isThisOpen) {
			return false;
		} else {
			if (mLayout == null) {
				// Degrees become integer microdegrees, latitude first: 39.9 becomes 39900000.
				GeoPoint point = new GeoPoint(
						(int) (mMapPoint.latitude * 1E6),
						(int) (mMapPoint.longitude * 1E6));
				mLayout = new MapView.LayoutParams(
						MapView.LayoutParams.WRAP_CONTENT,
						MapView.LayoutParams.WRAP_CONTENT, point,
						25, 5,
						85);
			}

			this.mapView.addView(Bubble.this, mLayout);
			isThisOpen = true;
			return isThisOpen;
		}
	}

	public void removeFromMap() {
		if (isThisOpen == true) {
			mapView.removeView(Bubble.this);
			isThisOpen = false;
		}
	}

	/**
	 * Returns true for every action, so the bubble consumes all touches. Only ACTION_UP reaches
	 * the page.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			// The cast requires the bubble's Context to be an AbstractBAEActivity.
			AbstractBAEActivity activity = (AbstractBAEActivity) mContext;
			BAEWebView webView = activity.getBAEWebView();
			// The marker id is inserted between single quotes exactly as it is.
			webView.loadUrl("javascript:Widget.CMap.onOverlayClickCallBack('"
					+ mMarkerId + "');");
			break;
		}
		return true;
	}

}
