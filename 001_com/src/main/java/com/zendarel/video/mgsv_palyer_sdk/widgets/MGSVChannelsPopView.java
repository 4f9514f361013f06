/*
 * Shows a tabbed, paged channel picker that loads its data over the network. initPopView connects
 * the tab strip to the pager and then requests station data for the given id. The network callback
 * parses the response into a shared field and posts a success or failure message to a weakly held
 * handler. On the handler's thread, the view then hides the spinner and either fills the adapter
 * and selects the starting page or shows the retry view. The retry button repeats the request, and
 * item clicks from the adapter reach the registered callback together with the selected tab index;
 * initPopView must run first because it creates the handler and binds every child view.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.zendarel.video.mgsv_palyer_sdk.R;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVViewClickCallbackInterface;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.zendarel.video.mgsv_palyer_sdk.widgets.network.MGSVServer;
import com.zendarel.video.mgsv_palyer_sdk.widgets.network.parse.MGSVParseTools;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.adapters.XTabChannelAdapter;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.bean.MGSVTVDataBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;

/**
 * Channel clicks reach the caller only through a callback set with
 * setChannelDataCallBackInterface; with none set, they are dropped.
 */
@NBSInstrumented
public class MGSVChannelsPopView extends MGSVBaseLinearLayout {
	/**
	 * Message codes that the network callback posts and MyHandler switches on to choose the
	 * success or failure branch.
	 */
	private static final int HANDLER_GET_STATION_SUCCESS = 3;
	private static final int HANDLER_GET_STATION_FAIL = 4;
	/**
	 * Written by the network success callback and read later on the handler's thread when the
	 * adapter is filled; it is null after a response that fails to parse.
	 */
	private MGSVTVDataBean mMGSVTVDataBean;
	private Context mContext;
	private ProgressBar loadingView;
	private View errViewRetry;

	private XTabLayout xTabLayout;
	private ViewPager vpChannelContent;
	private XTabChannelAdapter mChannelAdapter;
	private IMGSVViewClickCallbackInterface mChannelPopViewInterface;
	/**
	 * Page to select once data arrives; -1 means none was given, and page 1 is selected instead.
	 */
	private int stationPosition;
	/**
	 * Kept for the retry button, which reloads with this id or shows the error view again when the
	 * id is empty.
	 */
	private String vomsID;
	private String pId;

	public MGSVChannelsPopView(Context context) {
		super(context);
	}

	public MGSVChannelsPopView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public MGSVChannelsPopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Created in initPopView with the no-argument Handler constructor, so it is bound to the
	 * looper of the thread that calls initPopView.
	 */
	private MyHandler handler;
	/**
	 * Holds the view only weakly, so a queued message does not keep a discarded view reachable; if
	 * the view is gone, the message is dropped.
	 */
	private static class MyHandler extends Handler {

		private final WeakReference<MGSVChannelsPopView> mMGSVChannels;

		private MyHandler(MGSVChannelsPopView mgsvChannels) {
			mMGSVChannels = new WeakReference<>(mgsvChannels);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			MGSVChannelsPopView mgsvChannels = mMGSVChannels.get();
			if (mgsvChannels != null) {
				// Any code other than the two station codes is ignored.
				switch (msg.what) {
					case HANDLER_GET_STATION_SUCCESS:
						mgsvChannels.setStationDataSuccess(msg.obj);
						break;
					case HANDLER_GET_STATION_FAIL:
						mgsvChannels.setStationDataFail();
						break;
				}
			}
		}
	}

	/**
	 * The spinner and error view are toggled independently: loading is (true, false), failure is
	 * (false, true) and success is (false, false).
	 */
	private void setLoading(boolean isloading, boolean isLoadFailMsg) {
		loadingView.setVisibility(isloading ? View.VISIBLE : View.GONE);
		errViewRetry.setVisibility(isLoadFailMsg ? View.VISIBLE : View.GONE);
	}

	private void setStationDataFail() {
		setLoading(false, true);
	}

	/**
	 * The null check is on the posted object, but the adapter is filled from the field that
	 * onSuccess stored, which holds the same instance.
	 */
	private void setStationDataSuccess(Object mMGSVTVDataBean) {
		setLoading(false, false);

		if (mMGSVTVDataBean == null) {
			return;
		}

		this.mChannelAdapter.setData(this.mMGSVTVDataBean.getLiveList(), this.mMGSVTVDataBean.getDataList(), pId);
		// Posting the selection to the pager's queue runs it after the current pass, once the
		// adapter holds the new data; for example, stationPosition -1 selects page 1 and
		// stationPosition 3 selects page 3.
		vpChannelContent.post(new Runnable() {
			@Override
			public void run() {
				if(stationPosition == -1){
					vpChannelContent.setCurrentItem(1);
				}else{
					vpChannelContent.setCurrentItem(stationPosition);
				}
			}
		});
	}

	private void setTVData(String vomsid) {
		setLoading(true, false);

		// Both callbacks only build a message and hand it to the handler, so every view change
		// happens on the handler's thread rather than wherever the network code calls back.
		MGSVServer.getMGSVServer(mContext).getTVData(vomsid, new MGSVNetHandler() {
			@Override
			public void onSuccess(String response) {
				// A null parse result is reported as a failure, which shows the retry view.
				MGSVChannelsPopView.this.mMGSVTVDataBean = MGSVParseTools.parseMGSVTVDataBean(response);
				Message msg = handler.obtainMessage();
				if (MGSVChannelsPopView.this.mMGSVTVDataBean != null) {
					msg.obj = MGSVChannelsPopView.this.mMGSVTVDataBean;
					msg.what = HANDLER_GET_STATION_SUCCESS;
				} else {
					msg.what = HANDLER_GET_STATION_FAIL;
				}
				msg.sendToTarget();
			}

			@Override
			public void onFail(String error) {
				Message msg = handler.obtainMessage();
				msg.what = HANDLER_GET_STATION_FAIL;
				msg.sendToTarget();
			}
		});
	}

	@Override
	protected int getResLayoutId() {
		return R.layout.mgsv_video_channels_popup;
	}

	/**
	 * Must be called before any other method: it stores the request parameters, creates the
	 * handler, binds every child view and then starts the first load.
	 */
	public void initPopView(Context context, int stationPosition, String vomsid, String pId) {
		this.mContext = context;
		this.stationPosition = stationPosition;
		this.vomsID = vomsid;
		this.pId = pId;
		handler = new MyHandler(this);

		xTabLayout = (XTabLayout) findViewById(R.id.xTablayout_item);
		vpChannelContent = (ViewPager) findViewById(R.id.vp_channel_content);

		mChannelAdapter = new XTabChannelAdapter(getContext());
		// Adapter clicks are forwarded with the tab currently selected in the tab strip as the
		// second argument, in place of the adapter's own second argument.
		mChannelAdapter.setChannelDataCallBackInterface(new IMGSVViewClickCallbackInterface() {
			@Override
			public void onItemClick(Object o, Object o1) {
				if (MGSVChannelsPopView.this.mChannelPopViewInterface != null) {
					Integer selectedTabPosition = MGSVChannelsPopView.this.xTabLayout.getSelectedTabPosition();
					MGSVChannelsPopView.this.mChannelPopViewInterface.onItemClick(o,selectedTabPosition);
				}
			}
		});

		xTabLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
		vpChannelContent.setAdapter(mChannelAdapter);
		xTabLayout.setupWithViewPager(vpChannelContent);
		vpChannelContent.setOverScrollMode(View.OVER_SCROLL_NEVER);


		//在xml中定义，实际显示时可控制
		loadingView = (ProgressBar) bindView(R.id.pb_loading_channel);
		this.errViewRetry = bindView(R.id.err_view_retry);
		// The retry button reports to this view's onClick.
		errViewRetry.findViewById(R.id.retry_button).setOnClickListener(this);

		setTVData(vomsid);
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		if (v.getId() == R.id.retry_button) {
			// With no id there is nothing to request, so the error view stays visible.
			if (!TextUtils.isEmpty(vomsID)) {
				setTVData(this.vomsID);

			} else {
				setLoading(false, true);
			}
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	public void setChannelDataCallBackInterface(IMGSVViewClickCallbackInterface ChannelPopViewInterface) {
		this.mChannelPopViewInterface = ChannelPopViewInterface;
	}
}
