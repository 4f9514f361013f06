/*
 * Loads images and other files packaged under assets or res folders through a given class loader,
 * or by default through the loader of the context's class. The public getters pick a kind (assets
 * or res) and a type. getResourceInputStream turns these into a path through getResourceBasePath
 * and opens it with getResourceAsStream. The drawable getters decode that stream into a
 * BitmapDrawable, or into a NinePatchDrawable when the bitmap carries a nine-patch chunk. The
 * context supplies both the screen density that chooses a drawable folder and the default class
 * loader.
 */
package saf.framework.bae.appmanager.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.IOException;
import java.io.InputStream;

public class ResourcesUtils {
	private Context mContext;
	/**
	 * Kind codes select the root folder: assets, or res, which is read only through a loader other
	 * than the context's.
	 */
	public int  Resource_Kind_Assets = 1;
	public int Resource_Kind_Res = 0;
	
	/**
	 * Type codes pick the subfolder: Drawable searches the density folders, Layout and Values add
	 * their folder name, and Misc or any other value puts the path right under the root.
	 */
	public int Resource_Type_Misc = 0;
	public int Resource_Type_Drawable = 1;
	public int Resource_Type_Layout = 2;
	public int Resource_Type_Values = 3;
	
	public ResourcesUtils(Context context) {
		mContext = context;
	}
	/**
	 * Builds the class-loader resource path for PATH under ROOT_DIR; only the drawable type probes
	 * the loader, while the other types just join strings.
	 */
	private String getResourceBasePath(Context context, ClassLoader cl, String ROOT_DIR, int nType, String PATH){
		String base_path;
		// Without a context the density defaults to 120, so the ldpi folder is tried first.
		int densityDpi = 120;
		if(context != null)
			densityDpi = context.getResources().getDisplayMetrics().densityDpi;
		
		if(nType == Resource_Type_Drawable){
			// Prefer the folder matching the screen density, then fall back to the others
			String home_path = ROOT_DIR + "/drawable/";
			// Only 120, 160 and 240 map to their own folders; any other density, such as 320,
			// starts from the plain drawable folder.
			if(densityDpi == 120)
				home_path = ROOT_DIR+"/drawable-ldpi/";
			else if(densityDpi == 160)
				home_path = ROOT_DIR+"/drawable-mdpi/";
			else if(densityDpi == 240)
				home_path = ROOT_DIR+"/drawable-hdpi/";
			
			String temp = home_path+PATH;
			temp.toString();
			// The search order is the density folder, then hdpi, mdpi and ldpi; if none holds the
			// file, the plain drawable path is returned without being checked, so the caller may
			// get a null stream.
			if(cl.getResource(home_path + PATH) != null)
				base_path = home_path + PATH;
			else if(cl.getResource(ROOT_DIR + "/drawable-hdpi/" + PATH) != null)
				base_path = ROOT_DIR + "/drawable-hdpi/" + PATH;
			else if(cl.getResource(ROOT_DIR + "/drawable-mdpi/" + PATH) != null)
				base_path = ROOT_DIR + "/drawable-mdpi/" + PATH;
			else if(cl.getResource(ROOT_DIR + "/drawable-ldpi/" + PATH) != null)
				base_path = ROOT_DIR + "/drawable-ldpi/" + PATH;
			else
				base_path = ROOT_DIR + "/drawable/" + PATH;
				
		}else{
			if(nType == Resource_Type_Layout)
				base_path = ROOT_DIR + "/layout/" + PATH;
			else if(nType == Resource_Type_Values)
				base_path = ROOT_DIR + "/values/" + PATH;
			else
				base_path = ROOT_DIR + "/" + PATH;
		}
		
		return base_path;
	}

	/**
	 * Returns null when the path is absent, when a res lookup is asked for with the context's own
	 * class loader, or when an exception was caught and printed.
	 */
	private InputStream getResourceInputStream(ClassLoader cl, int nKind, int nType, String path){
	
		InputStream is = null;
		String base_path;
		
		try {
			if(nKind == Resource_Kind_Assets){
				base_path = getResourceBasePath(mContext, cl, "assets", nType, path);
				is = cl.getResourceAsStream(base_path);
			}else{
				// Resources of a plugin are read through its own class loader
				if(mContext.getClass().getClassLoader() != cl){
					base_path = getResourceBasePath(mContext, cl, "res", nType, path);
					is = cl.getResourceAsStream(base_path);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return is;
	}
	
	public InputStream getAssetsInputStream(ClassLoader cl, String path, int nType){
		return getResourceInputStream(cl, Resource_Kind_Assets, nType, path);
	}
	
	public InputStream getAssetsInputStream(String path, int nType){
		return getAssetsInputStream(mContext.getClass().getClassLoader(), path, nType);
	}
	
	public Drawable getAssetsDrawable(ClassLoader cl,String path) {
		Drawable d;
		d = getAssetNinePatchDrawable(cl,path);
		return d;
	}
	
	public Drawable getAssetsDrawable(String path) {
		Drawable d;
		d = getAssetNinePatchDrawable(path);
		return d;	
	}

	public InputStream getResInputStream(ClassLoader cl, String path, int nType){
		return getResourceInputStream(cl, Resource_Kind_Res, nType, path);
	}
	
	public InputStream getResInputStream(String path, int nType){
		return getResInputStream(mContext.getClass().getClassLoader(), path, nType);
	}

	/**
	 * The Misc type means the file is looked up directly under res with no density search; the
	 * stream is closed after BitmapDrawable has read it.
	 */
	public Drawable getResDrawable(ClassLoader cl, String path) {		
	    InputStream is = getResInputStream(cl, path, Resource_Type_Misc);
	    try {
	        return new BitmapDrawable(is);
	    } finally {
	        if (is != null) {
	            try {
	                is.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	    }
	}
	
	public Drawable getResDrawable(String path) {		
	    InputStream is = getResInputStream(path, Resource_Type_Misc);
	    return new BitmapDrawable(is);	
	}
	
	private Drawable getAssetNinePatchDrawable(String path) {
		return getAssetNinePatchDrawable(mContext.getClass().getClassLoader(), path);
	}

	private Drawable getAssetNinePatchDrawable(ClassLoader cl,String path) {
		Drawable returnDrawable = null;
		
		// A null or empty path returns null without touching the loader.
		if(path != null && !path.equals("")){
			InputStream is = getAssetsInputStream(cl,path, Resource_Type_Drawable);
			
			Bitmap bmp = null;
	
			try {
				Rect outPadding = new Rect();
				// outPadding receives the nine-patch padding from the decoder and is passed on to
				// NinePatchDrawable; a stream that cannot be decoded yields a null bitmap and so a
				// null result.
				bmp = BitmapFactory.decodeStream(is, outPadding, null);
				if(null != bmp)
				{
					if(bmp.getNinePatchChunk() == null){
						returnDrawable = new BitmapDrawable(bmp);
					}else{
						returnDrawable = new NinePatchDrawable(bmp, bmp.getNinePatchChunk(), outPadding, path) ;
					}
				}
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return returnDrawable;
	}
}
