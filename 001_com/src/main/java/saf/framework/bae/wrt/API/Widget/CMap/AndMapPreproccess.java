/*
 * Keeps one AMap MapView behind a lazily created singleton and passes activity lifecycle calls on
 * to it. onCreate must come first: it stores the context and state bundle and builds the view only
 * while the static initTag is 0. onDestroy tears the view down and clears initTag and the
 * singleton, so the next getInstance and onCreate build a new view.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.maps.MapView;

public class AndMapPreproccess 
{
	static private AndMapPreproccess _instance=null;
	
	static private int   initTag = 0;
	
	private MapView aMapView=null;
	private Context context;
	private Bundle   savedInstanceState;
	
	private AndMapPreproccess()
	{
	}
	
	public MapView getMapView()
	{
 		// Goes through getInstance, so after onDestroy has cleared the singleton this returns the
 		// new instance's view, which stays null until that instance's onCreate runs.
 		return getInstance().aMapView;
	}
	
	public static synchronized  AndMapPreproccess getInstance() 
	{
		if (_instance==null)
		{
			_instance= new AndMapPreproccess();
		}
		return _instance;
	}   
	
	public void onCreate(Context context,  
	                      Bundle savedInstanceState)
	{
		Log.e("sc","mapview  oncreate");
		this.context = context;
		this.savedInstanceState=savedInstanceState;
		
		initMap();
	}
	
	private synchronized void initMap()
	{
		// initTag is static, so a second onCreate before onDestroy keeps the existing view and
		// only replaces the stored context and bundle.
		if( initTag ==0 )
		{
			if ( aMapView == null )
			{
				aMapView= new MapView(context);
				aMapView.onCreate(savedInstanceState);
			}
			Log.e("sc","----------init---------------");
			initTag =1;
		}
	}
	 
	 
	public void onResume() 
	{
		if ( aMapView!=null)
		   aMapView.onResume();
	}

	 
	public void onPause() 
	{
		if ( aMapView!=null)
		   aMapView.onPause();
	}

	 
	 
	public void onDestroy() 
	{
		if ( aMapView!=null)
		{
		   aMapView.onDestroy();
		   initTag= 0;//reset
		   aMapView=null;
		   _instance=null;
		}
	}

	 
	public void onLowMemory() 
	{
		if ( aMapView!=null )
		   aMapView.onLowMemory();
	}
 
	public void onSaveInstanceState(Bundle outState) 
	{
		if ( aMapView!=null)
		{
			savedInstanceState=outState;
		  aMapView.onSaveInstanceState(outState);
		}
	}
 
  
}
