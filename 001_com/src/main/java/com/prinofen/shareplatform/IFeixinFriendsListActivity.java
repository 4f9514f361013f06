/*
 * Fetches a contact list with the OAuth access token passed in the launching Intent and shows it
 * in a ListView. onCreate builds the views in code, reads the extras, then starts the load. A
 * spinner covers the hidden list until ContactLoader reports back through ContactListener. Each of
 * the three callbacks hides the spinner, and only onSuccess fills the list and reveals it.
 */
package com.prinofen.shareplatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.prinofen.shareplatform.adapter.FriendsListAdapter;
import com.prinofen.shareplatform.callback.listener.ContactListener;
import com.prinofen.shareplatform.net.ContactLoader;
import com.prinofen.shareplatform.model.PrinofenContactEntity;
import com.prinofen.shareplatform.model.OauthAccessToken;

import java.util.List;

public class IFeixinFriendsListActivity extends Activity{
	private static String logTag=IFeixinFriendsListActivity.class.getSimpleName();
	private ListView listView = null;
	private RelativeLayout loadingLayout = null;
	/**
	 * Intent extra keys that callers use when starting this activity. Of the three values read,
	 * only the access token is passed on to the loader.
	 */
	public static String EXTRA_KEY_APIKEY="api_key";
	public static String EXTRA_KEY_SECRETKEY = "secret_key";
	public static String EXTRA_KEY_ACCESSTOKEN="access_token";
	private String apiKey;
	private String secretKey;
	private OauthAccessToken accessToken;
	private FriendsListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view has to exist before loadContacts runs, because the listener callbacks
		// use listView and loadingLayout, which are created there.
		this.setContentView(createContentView());
		Intent it = getIntent();
		apiKey = it.getStringExtra(EXTRA_KEY_APIKEY);
		secretKey = it.getStringExtra(EXTRA_KEY_SECRETKEY);
		// The token arrives as a Serializable extra. If it is absent this gives null, and null is
		// handed to requestContacts as it is.
		accessToken = (OauthAccessToken) it.getSerializableExtra(EXTRA_KEY_ACCESSTOKEN);
		loadContacts();
	}
	
	/**
	 * Scales by display density and rounds half up by adding 0.5 before truncating. For example,
	 * 50 dp at density 1.5 gives 75 + 0.5 = 75.5, which truncates to 75 px.
	 */
	public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
	
	protected ViewGroup createContentView(){
		
		FrameLayout rootLayout = new FrameLayout(this);
		LayoutParams rootLp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLp);
		
		listView = new ListView(this);
		LayoutParams lp=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		listView.setLayoutParams(lp);
		// The list starts GONE so that only the spinner is visible until onSuccess shows it.
		listView.setVisibility(View.GONE);
		listView.setBackgroundColor(Color.WHITE);
		listView.setCacheColorHint(Color.WHITE);
		rootLayout.addView(listView);
		
		// The overlay is added after the list, so the FrameLayout draws it on top.
		loadingLayout = new RelativeLayout(this);
		LayoutParams loadingLp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		loadingLayout.setLayoutParams(loadingLp);
		loadingLayout.setGravity(Gravity.CENTER);
		ProgressBar progressBar = new ProgressBar(this);
		int size = dpToPx(this,50);
		FrameLayout.LayoutParams pb = new LayoutParams(size,size);
		progressBar.setLayoutParams(pb);
		loadingLayout.addView(progressBar);
		rootLayout.addView(loadingLayout);
		
		return rootLayout;
	}
	
	private void loadContacts(){
		ContactLoader loader = new ContactLoader(this);
		loader.requestContacts(accessToken,new ContactListener() {
			@Override
			public void onNetError(){
				// Both error paths only show a toast and hide the spinner, so the list stays GONE
				// and the screen is left empty.
				Toast.makeText(IFeixinFriendsListActivity.this, "NetErro", Toast.LENGTH_SHORT).show();
				loadingLayout.setVisibility(View.INVISIBLE);
			}
			
			@Override
			public void onFailed(){
				Toast.makeText(IFeixinFriendsListActivity.this, "onFailed", Toast.LENGTH_SHORT).show();
				loadingLayout.setVisibility(View.INVISIBLE);
			}
			
			@Override
			public void onSuccess(List<PrinofenContactEntity> data){
				// A new adapter is built on each success, using the application context rather
				// than the activity.
				adapter = new FriendsListAdapter(getApplicationContext(),data);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				listView.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.INVISIBLE);
			}
		});
		
	}

}
