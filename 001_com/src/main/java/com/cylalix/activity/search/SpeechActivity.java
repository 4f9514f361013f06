/*
 * Voice search screen. Pressing the microphone configures the recognizer and starts listening, and
 * releasing it swaps the icon for a spinning loading image. Recognized fragments are joined into
 * speechText until the final one arrives. Non-empty text is saved to history and sent as three
 * parallel requests (general, goods and shops). Each request, whether it succeeds or fails, bumps
 * loadCount and pings the handler, which opens SearchResultActivityNew once all three have
 * reported. Errors or empty speech show the no-data row, and onResume restores the idle microphone
 * state.
 */
package com.cylalix.activity.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.cylalix.WicityApplication;
import com.cylalix.db.SearchHistoryHelper;
import com.cylalix.bean.req.GoodsAndShopReq;
import com.cylalix.bean.req.SearchNewReq;
import com.cylalix.bean.resp.SearchSchema;
import com.cylalix.net.WebLoader3;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.log.PageLogger;
import com.cylalix.util.AppUtil;
import com.cylalix.util.Preferences;
import com.cylalix.util.TextUtil;
import com.cylalix.util.ToastUtil;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.StringUtil;

import java.util.HashMap;

public class SpeechActivity extends Activity {

	private SpeechRecognizer recognizer;
	private String keyword;
	private boolean isRecognizing = false;
	private String sessionKey;
	private ImageView loadingImage, micImage;
	private TextView speechTip;
	private Animation loadingAnimation;
	private View speechRow, noDataRow, invalidTipRow;

	/**
	 * Responses from the three requests, keyed 2 for general, 1 for goods and 0 for shops; a
	 * failed request leaves its key absent.
	 */
	private HashMap<Integer, SearchSchema> searchResults;

	/**
	 * Buffer that onResult appends to; configureRecognizer resets it to "" before each session.
	 */
	private String speechText;
	private  InitListener initListener = null;

	private SearchHistoryHelper searchHistory;
	private  boolean initialized = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speech_new);

		speechRow = findViewById(R.id.speech_row);
		noDataRow = findViewById(R.id.speech_no_data_row);
		invalidTipRow = findViewById(R.id.speech_invalid_tip_row);
		loadingImage = (ImageView) findViewById(R.id.img_loading);
		searchHistory = SearchHistoryHelper.getInstace(SpeechActivity.this);
		micImage = (ImageView) findViewById(R.id.img_speech);
		speechTip = (TextView) findViewById(R.id.speech_tip);

		micImage.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {

				// Returning true below consumes ACTION_DOWN, which is what makes the view receive
				// the matching ACTION_UP. Pressing starts recognition, and releasing only changes
				// the UI while the recognizer keeps running until it ends on its own.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					speechTip.setVisibility(View.INVISIBLE);
					micImage.setBackgroundResource(R.drawable.img_mike2_selected);
					configureRecognizer();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					speechTip.setVisibility(View.GONE);
					micImage.setVisibility(View.GONE);
					loadingImage.setVisibility(View.VISIBLE);
					loadingAnimation = AnimationUtils.loadAnimation(
							SpeechActivity.this, R.anim.img_loading);

					LinearInterpolator lin = new LinearInterpolator();
					loadingAnimation.setInterpolator(lin);
					loadingImage.startAnimation(loadingAnimation);
				}
				return true;
			}
		});

		initListener = new InitListener() {

			@Override
			public void onInit(int code) {
				// Only a success code gets a working recognizer; any other code shows a toast, and
				// later start attempts still go to the same recognizer object.
				if (code == ErrorCode.SUCCESS) {
					initialized = true;
				} else {
					ToastUtil.showShortToast("语音功能初始化异常");
				}
			}
		};
		recognizer = SpeechRecognizer.createRecognizer(SpeechActivity.this, initListener);

	}

	@Override
	protected void onResume() {
		super.onResume();
		noDataRow.setVisibility(View.GONE);
		speechRow.setVisibility(View.VISIBLE);
		// Stops the spinner and shows the microphone again, so coming back from the result screen
		// starts from the idle state.
		loadingImage.clearAnimation();
		speechTip.setVisibility(View.VISIBLE);
		micImage.setVisibility(View.VISIBLE);
		loadingImage.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		// Cancels any ongoing session before releasing the recognizer's resources.
		if (recognizer != null) {
			recognizer.cancel();
			recognizer.destroy();
		}
		super.onDestroy();
	}

	public void backOnClick(View v) {
		SpeechActivity.this.finish();
	}

	RecognizerListener recognizerListener = new RecognizerListener() {

		@Override
		public void onBeginOfSpeech() {

		}

		@Override
		public void onEndOfSpeech() {
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			// With punctuation turned on in configureRecognizer, the full-width comma and full
			// stop are removed here, so the keyword is bare words. For example, a final fragment
			// "天气。" adds "天气".
			String text = results.getResultString();
			text = TextUtil.parseResult(text);
			text = text.replace("，", "");
			text = text.replace("。", "");
			speechText = speechText + text.trim();
			// Partial results only accumulate; the rest runs once, on the last fragment.
			if (!isLast) {
				return;
			}
			speechText = speechText.trim();
			if (!StringUtil.isEmpty(speechText)) {
				// Stops the recognizer before searching, so no further results are appended to
				// this keyword.
				recognizer.cancel();
				keyword = speechText;

				// 记录搜索历史
				searchHistory.addHistory(keyword);
				loadSearchResults(keyword);

			} else {
				if (speechText.length() > 10) {
					// 超出10字了
					speechRow.setVisibility(View.GONE);
					invalidTipRow.setVisibility(View.VISIBLE);
					loadingImage.clearAnimation();
					speechTip.setVisibility(View.VISIBLE);
					loadingImage.setVisibility(View.GONE);
					micImage.setVisibility(View.VISIBLE);
					micImage
							.setBackgroundResource(R.drawable.img_speech);
				} else {
					// Nothing was recognized, so the no-data row is shown and the microphone
					// returns to its idle look.
					noDataRow.setVisibility(View.VISIBLE);
					speechRow.setVisibility(View.GONE);
					loadingImage.clearAnimation();
					speechTip.setVisibility(View.VISIBLE);
					loadingImage.setVisibility(View.GONE);
					micImage.setVisibility(View.VISIBLE);
					micImage
							.setBackgroundResource(R.drawable.img_speech);
				}

			}

		}

		@Override
		public void onError(SpeechError error) {
			// Any recognizer error shows the same no-data state.
			if (error != null) {
				noDataRow.setVisibility(View.VISIBLE);
				speechRow.setVisibility(View.GONE);
				loadingImage.clearAnimation();
				speechTip.setVisibility(View.VISIBLE);
				micImage.setVisibility(View.VISIBLE);
				loadingImage.setVisibility(View.GONE);
			}
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, String msg) {
		}

		@Override
		public void onVolumeChanged(int volume) {
		}
	};

	/**
	 * 有讯飞的参数设置
	 */

	public void configureRecognizer() {
		// Without this reset the first append would concatenate onto null and produce a "null"
		// prefix, and a second session would append to the previous text.
		speechText = "";
		recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
		recognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		recognizer.setParameter(SpeechConstant.VAD_BOS, "4000");
		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
		recognizer.setParameter(SpeechConstant.VAD_EOS, "1000");
		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		recognizer.setParameter(SpeechConstant.ASR_PTT, "1");
		// 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
		recognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH,"/sdcard/iflytek/wavaudio.pcm");
		recognizer.setParameter("caller.appid", "YOUR_APP_ID");
		recognizer.startListening(recognizerListener);

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every listener callback sends a message, but only the third one navigates. For
			// example, goods success plus shop error plus general success gives loadCount 3, so
			// the result screen opens and the counter goes back to 0 for the next search.
			if (loadCount >= 3) {
				loadCount = 0;
				isRecognizing = false;
				Intent intent = new Intent(SpeechActivity.this,
						SearchResultActivityNew.class);
				intent.putExtra("datas", searchResults);
				intent.putExtra("keyword", keyword);
				// Picks the first tab: goods (key 1) if it has items, else shops (key 0), else tab
				// 2. A missing or null entry counts as having no items.
				SearchSchema goodsInfos = searchResults.get(1);
				SearchSchema shopInfos = searchResults.get(0);
				if (goodsInfos != null
						&& goodsInfos.getSearchResourceSchema() != null
						&& goodsInfos.getSearchResourceSchema().getGoodsInfos()
						.size() > 0) {
					intent.putExtra("tab", 1);
				} else if (shopInfos != null
						&& shopInfos.getSearchResourceSchema() != null
						&& shopInfos.getSearchResourceSchema().getShopInfos()
						.size() > 0) {
					intent.putExtra("tab", 0);
				} else {
					intent.putExtra("tab", 2);
				}
				startActivity(intent);
			}
		}
	};

	/**
	 * Shared by all three listeners in loadSearchResults and by the handler; it counts finished
	 * requests for the current search.
	 */
	private int loadCount = 0;

	@SuppressLint("UseSparseArrays")
	private void loadSearchResults(final String keyWord) {
		keyword = keyWord;
		// A new map for each search, so results from an earlier keyword never reach the new
		// intent.
		searchResults = new HashMap<Integer, SearchSchema>();
		String citycode = Preferences.getInstance().getString("citycode", "440100");
		String sessionId = Preferences.getInstance().getString("Sessionid", "");
		String appVersion = "android-V" + AppUtil.getVersionName(this);
		String ipAddress = WicityApplication.getInstance().getIpAddress2();
		String deviceId = AppUtil.getDeviceInfo(WicityApplication
				.getInstance());
		String mobnum = Preferences.getInstance().getString("mobnum", "");

		// Asks for 10 results per page, starting at page 1, for the general search.
		SearchNewReq req = new SearchNewReq(keyword, 10, 1, sessionKey, "1",
				citycode, appVersion, ipAddress, deviceId, sessionId, mobnum,
				"searchnewreq", "android");

		WebLoader3 loader = new WebLoader3(this, 1);
		loader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {
			@Override
			public void onLoadStart() {

			}

			// Failure still counts toward the three completions, so one bad request does not block
			// navigation; the log call is given null as the schema.
			@Override
			public void onLoadError(String error) {
				loadCount++;
				handler.obtainMessage(291).sendToTarget();
				PageLogger.logSearch(SpeechActivity.this,
						keyWord, null, 2);
			}

			@Override
			public void onLoadEnd() {

			}

			@Override
			public void onPaserEnd(Object object) {
				saveSchema((SearchSchema) object);
			}

			public void saveSchema(SearchSchema searchSchema) {
				loadCount++;
				// Stores the general response under key 2, which is the entry the result screen's
				// readers look up.
				searchResults.put(2, searchSchema);
				handler.obtainMessage(291).sendToTarget();
				PageLogger.logSearch(SpeechActivity.this,
						keyWord, searchSchema, 2);
			}
		});
		loader.startLoad("https://api.example/AppClientServer/service/rpc", "searchreq", "20071",
				req.getMessageStr());

		// 商品
		WebLoader3 goodsloader = new WebLoader3(this, 3);
		// Goods and shops use the same request class and method name and differ only in the type
		// argument, "3" or "4", and in the map key they write.
		GoodsAndShopReq goodsReq = new GoodsAndShopReq(keyWord, 1, 10, "3",
				citycode, "0");
		goodsloader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {
			@Override
			public void onLoadStart() {

			}

			@Override
			public void onLoadError(String error) {
				loadCount++;
				handler.obtainMessage(291).sendToTarget();
				PageLogger.logSearch(SpeechActivity.this,
						keyWord, null, 1);
			}

			@Override
			public void onLoadEnd() {
			}

			@Override
			public void onPaserEnd(Object object) {
				saveSchema((SearchSchema) object);
			}

			public void saveSchema(SearchSchema searchSchema) {
				loadCount++;
				// Goods result goes under key 1, the key the handler checks first when picking the
				// tab.
				searchResults.put(1, searchSchema);
				handler.obtainMessage(291).sendToTarget();
				PageLogger.logSearch(SpeechActivity.this,
						keyWord, searchSchema, 1);
			}
		});
		goodsloader.startLoad("http://api.example/AppClientServer/service/rpc", "goodssearchreq", "20071",
				goodsReq.getMessageStr());

		GoodsAndShopReq shopReq = new GoodsAndShopReq(keyWord, 1, 10, "4",
				citycode, "0");
		WebLoader3 shopLoader = new WebLoader3(this, 4);
		shopLoader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {
			@Override
			public void onLoadStart() {

			}

			@Override
			public void onLoadError(String error) {
				loadCount++;
				handler.obtainMessage(291).sendToTarget();
				PageLogger.logSearch(SpeechActivity.this,
						keyWord, null, 0);
			}

			@Override
			public void onLoadEnd() {

			}

			@Override
			public void onPaserEnd(Object object) {
				saveSchema((SearchSchema) object);
			}

			public void saveSchema(SearchSchema searchSchema) {
				loadCount++;
				// Shop result goes under key 0, checked by the handler only when goods has no
				// items.
				searchResults.put(0, searchSchema);
				handler.obtainMessage(291).sendToTarget();
				PageLogger.logSearch(SpeechActivity.this,
						keyWord, searchSchema, 0);
			}
		});

		shopLoader.startLoad("http://api.example/AppClientServer/service/rpc", "goodssearchreq", "20071",
				shopReq.getMessageStr());
	}
}
