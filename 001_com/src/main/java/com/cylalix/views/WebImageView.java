/*
 * An ImageView that shows a placeholder drawable and hands a URL to ImageHelper for loading, plus
 * a static helper that turns a Drawable into a Bitmap. The constructor reads a default drawable
 * from styled attributes and gets an image loader from ImageLoaderFactory, then wraps it in the
 * ImageHelper that every setURLAsync variant uses. The remaining members only store and return
 * flags and sizes.
 */
package com.cylalix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.image.AppCore;
import com.cylalix.wicity.core.image.loader.ImageHelper;
import com.cylalix.wicity.core.image.loader.ImageLoaderFactory;

import java.util.WeakHashMap;

public class WebImageView extends ImageView {
	static int sMax_SIZE = 20 * 1024;
	protected Drawable defaultDrawable;
	protected AppCore imageLoader;
	protected int vWidth;
	protected int vHeight;
	private boolean isFilter;
	private float scale;
	private boolean isScale;
	WeakHashMap<String, Bitmap> map =new WeakHashMap<String, Bitmap>();
	protected ImageHelper imageHelper;


	public WebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Index 0 is the first attribute of the WebImageView styleable. It must be read before
		// recycle(), and the TypedArray must not be used after that call.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WebImageView);
		defaultDrawable = a.getDrawable(0);
		a.recycle();
		imageLoader = ImageLoaderFactory.getImageLoader(context);	
		
		imageHelper =new ImageHelper(context, imageLoader);

	}

	public WebImageView(Context context) {
		this(context, null);
	}

	/**
	 * Passes clear=true down to the three-argument form with the loading drawable, so the
	 * placeholder is set first.
	 */
	public void setURLAsync(String url) {
		setURLAsync(url, true);
	}

	public void setDefautDrawable(Drawable defaultDrawable) {
		this.defaultDrawable = defaultDrawable;
	}

	public void setURLAsync(String url, boolean clear) {
		setURLAsync(url, clear, R.drawable.main_laoding_bg);
	}

	/**
	 * Always shows reimg first. The load starts only for a non-empty url with clear true;
	 * otherwise the placeholder stays.
	 */
	public void setURLAsync(String url, boolean clear, int reimg) {
		setImageDrawable(getResources().getDrawable(reimg));
		if (!TextUtils.isEmpty(url) && clear) {
			imageHelper.load(this, url);
		}
	}
	
	/**
	 * Unlike the int form, the placeholder here is optional: with isLoading false, the current
	 * image stays while the load runs.
	 */
	public void setURLAsync(String url, boolean clear, boolean isLoading) {
		if(isLoading){
			setImageDrawable(getResources().getDrawable(R.drawable.main_laoding_bg));
		}
		if (!TextUtils.isEmpty(url) && clear) {
			imageHelper.load(this, url);
		}
	}

	/**
	 * Works like setURLAsync but uses the my_icon drawable as the placeholder.
	 */
	public void setUserURLAsync(String url, boolean clear) {
		setImageDrawable(getResources().getDrawable(R.drawable.my_icon));
		if (!TextUtils.isEmpty(url) && clear) {
			imageHelper.load(this, url);
		}
	}

	
	/**
	 * A BitmapDrawable gives back its own bitmap. Any other drawable is drawn into a new bitmap of
	 * its intrinsic size, which createBitmap needs to be positive. Non-opaque drawables get
	 * ARGB_8888 to keep alpha, and opaque ones get the smaller RGB_565; a null drawable returns
	 * null.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable)
    {
		Bitmap bitmap  = null;
        // 取 drawable 的长宽
        if(drawable != null)
        {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
    
            // 取 drawable 的颜色格式
            Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888
                    : Config.RGB_565;
    
            if(drawable instanceof BitmapDrawable)
            {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            }
            else
            {
                // 建建一个相同大小的 bitmap
                 bitmap = Bitmap.createBitmap(w, h, config);
                // 建立一个空的 canvas
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, w, h);
                // 把 drawable 内容画到画布中
                drawable.draw(canvas);
                 
            }
        }
        return bitmap;
    }

	public void setFilter(boolean isFilter) {
		this.isFilter = isFilter;
	}
	
	public boolean isFilter() {
		return isFilter;
	}
	
	public void setScale(float scale){
		this.scale = scale;
	}
	public float getScale(){
		return scale;
	}

	public void setScale(boolean isScale) {
		this.isScale = isScale;
		
	}

	public boolean isScale() {
		return isScale;
	}

	private int sWidth,sHeight;

	public void setsWidth(int sWidth) {
		this.sWidth = sWidth;
	}

	public void setsHeight(int sHeight) {
		this.sHeight = sHeight;
	}
	public int getsHeight() {
		return sHeight;
	}
	
}
