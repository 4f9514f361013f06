/*
 * Collects a feedback message and a feedback category, checks them, and posts them as a nested
 * request; on a response it shows a one-button dialog that closes the screen. On start,
 * initWithArguments calls loadUserInfo, which reads the stored profile values and then calls
 * bindTitleBarListeners to find the views and attach listeners. Pressing the submit button runs
 * validateInput, which calls submitFeedback only when every check passes. The spinner and the
 * three category text views all write the shared feedbackType field, so the last selection wins. A
 * mostly horizontal rightward fling passed in through onTouch also finishes the activity.
 */
package com.cmic.cmlife.ui.my;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cmic.cmlife.common.activity.BaseTitleBarActivity;
import com.cmic.cmlife.common.util.CommonDialogs;
import com.cmic.cmlife.common.util.CryptoHelper;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.model.my.MyApiRequests;
import com.cmic.cmlife.model.my.bean.callback.NetworkCallback;
import com.cmic.cmlife.model.my.bean.request.FeedBackReq;
import com.cmic.common.tool.data.android.NetworkUtil;
import com.cmic.common.tool.data.android.ToastUtil;
import com.cmic.common.tool.data.java.TimeUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cylalix.wicity.china.R;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 意见反馈
 */
@NBSInstrumented
public class FeedbackActivity extends BaseTitleBarActivity implements View.OnClickListener ,View.OnTouchListener{
	private EditText contentEdit;
	private String[] typeNames;
	private TextView countView;
	/**
	 * Limit used by both the text watcher and validateInput; the counter label in afterTextChanged
	 * writes 200 as a literal, so changing this also means changing that text.
	 */
	private int maxLength = 200;
	/**
	 * info is built in loadUserInfo from the stored profile values and replaced in submitFeedback;
	 * cityCode and userId are read into the request body.
	 */
	private String info,username,mobile,mail,passportId,userId,cityCode;
	
	private Spinner typeSpinner;
	/**
	 * Null until a category is chosen; validateInput refuses to submit while it is empty.
	 */
	private String feedbackType;
	private TextView errorView;
	private TextView suggestView;
	private TextView otherView ;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_my_feedback;
	}

	/**
	 * Only onFling acts; every other callback returns false or does nothing, so those gestures are
	 * left unhandled.
	 */
	private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener()
    {
        @Override
        public boolean onDown(MotionEvent e)
        {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e)
        {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e)
        {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            // Flings steeper than about 30 degrees from horizontal (slope over 0.577) are left
            // unhandled. For example, dx 100 and dy 60 give 0.6, so this returns false. A fling
            // with no horizontal travel is left unhandled too.
            if(0 == e2.getX()-e1.getX() || Math.abs((e2.getY()-e1.getY()) / (e2.getX()-e1.getX())) > 0.577F)
            {
                return false;
            }

            // 水平速度大于0则解释为右划。向右退回
            if (velocityX > 0)
            {
                finish();
            }
            // True is returned for any near-horizontal fling, including leftward ones (velocityX
            // <= 0) that do not finish the activity.
            return true;
        }
    };

    /**
     * Receives events only through onTouch and reports recognized gestures to gestureListener.
     */
    private GestureDetector gestureDetector = new GestureDetector(gestureListener);
	
	@Override
	public void initData(Bundle paramBundle) {
		
	}

	@Override
	public void initWithArguments(Bundle paramBundle) {
		// loadUserInfo also binds the views, so the listeners and fields that submitFeedback reads
		// exist only after this runs.
		loadUserInfo();
	}

	private void loadUserInfo() {
		com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
		setTitle("反馈问题");
		// Every key is read with an empty-string default.
		username = SpUtils.getString("username", "");
		mobile = SpUtils.getString("mobnum", "");
		mail = SpUtils.getString("mail", "");
		passportId = SpUtils.getString("passportid", "");
		userId = SpUtils.getString("user_id", "");
		cityCode = SpUtils.getString("citycode", "");
		// Joins the four values with " ;" after each; e.g. passportId "p", mobile "m", mail "" and
		// username "u" give "p ;m ; ;u ;".
		info = passportId + " ;" + mobile + " ;" + mail + " ;" + username
				+ " ;";
		bindTitleBarListeners();
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
	    // Tracing starts before super.onCreate so the base class setup falls inside the traced
	    // span.
	    NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(paramBundle);
        NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		// 文字大小不随系统设置变化
		Resources resources = getResources();
		Configuration configuration = resources.getConfiguration();
		configuration.fontScale = 1.0f; // 1为标准大小。
		// Runs on every resume, so a system font-scale change made while the screen was hidden is
		// forced back to 1.0 when it returns.
		resources.updateConfiguration(configuration,
				resources.getDisplayMetrics());
        NBSAppInstrumentation.activityResumeEndIns();
	}

	public void bindTitleBarListeners() {
		// Uses findViewById, so this must run after the activity layout has been set.
		contentEdit = (EditText) findViewById(R.id.etValue);
		countView = (TextView) findViewById(R.id.tv_sum);
		findViewById(R.id.submit_button).setOnClickListener(this);
		contentEdit.addTextChangedListener(new TextWatcher() {
			private CharSequence beforeText;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				// Keeps a reference to the live text object, not a copy.
				beforeText = s;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The counter shows the current length over 200, e.g. 57 characters give "57/200".
				int len = s.length();
				countView.setText(len + "/200");
				selectionStart = contentEdit.getSelectionStart();
				selectionEnd = contentEdit.getSelectionEnd();
				// When over the limit, removes the character just before the cursor
				// (selectionStart - 1 up to selectionEnd), writes the text back and restores the
				// cursor; setText calls this watcher again with the shortened text.
				if (beforeText.length() > maxLength) {
					ToastUtil.showShortToast(getString(R.string.msg_out_range));
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					contentEdit.setText(s);
					contentEdit.setSelection(tempSelection);
				}
				// Also warns at exactly maxLength, so text over the limit shows this toast and the
				// one above.
				if (beforeText.length() >= maxLength) {
					ToastUtil.showShortToast(getString(R.string.msg_out_range));
				}
			}
		});
		

		typeSpinner = (Spinner) findViewById(R.id.spin_type);
		// typeNames and typeValues are parallel arrays: the adapter shows typeNames and a selected
		// position is looked up in typeValues.
		typeNames = getResources().getStringArray(R.array.opiniontype);
		final String[] typeValues = getResources().getStringArray(R.array.opiniontype_value);
	    OptionAdapter adapter = new OptionAdapter();
	    typeSpinner.setAdapter(adapter);
	    typeSpinner.setSelection(0);
	    typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				NBSActionInstrumentation.onItemSelectedEnter(view, position, this);
				// Overwrites any value set earlier by the three category text views.
				feedbackType = typeValues[position];
                NBSActionInstrumentation.onItemSelectedExit();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
	    });
	    
	    // errorView, suggestView and otherView form a single-choice group: a click turns the
	    // tapped view red with combo_text_bg and resets the other two to black on
	    // combo_text_white_bg.
	    errorView = (TextView) findViewById(R.id.complent_error);
	    errorView.setOnClickListener(new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
                // suggestView and otherView are assigned later in this method; that is fine
                // because a click can only arrive after bindTitleBarListeners has returned.
                errorView.setTextColor(Color.parseColor("#F74554"));
                suggestView.setTextColor(Color.BLACK);
                otherView.setTextColor(Color.BLACK);
                errorView.setBackground(getResources().getDrawable(R.drawable.combo_text_bg));
                suggestView.setBackground(getResources().getDrawable(R.drawable.combo_text_white_bg));
                otherView.setBackground(getResources().getDrawable(R.drawable.combo_text_white_bg));
                // Replaces whatever the spinner had set.
                feedbackType = "1";
            NBSActionInstrumentation.onClickEventExit();
        }
    });
	    
	    suggestView = (TextView) findViewById(R.id.complent_suggest);
	    suggestView.setOnClickListener(new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
                errorView.setTextColor(Color.BLACK);
                suggestView.setTextColor(Color.parseColor("#F74554"));
                otherView.setTextColor(Color.BLACK);
                errorView.setBackground(getResources().getDrawable(R.drawable.combo_text_white_bg));
                suggestView.setBackground(getResources().getDrawable(R.drawable.combo_text_bg));
                otherView.setBackground(getResources().getDrawable(R.drawable.combo_text_white_bg));
                feedbackType = "2";
            NBSActionInstrumentation.onClickEventExit();
        }
    });
	    
	    otherView = (TextView) findViewById(R.id.complent_other);
	    otherView.setOnClickListener(new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
                errorView.setTextColor(Color.BLACK);
                suggestView.setTextColor(Color.BLACK);
                otherView.setTextColor(Color.parseColor("#F74554"));
                errorView.setBackground(getResources().getDrawable(R.drawable.combo_text_white_bg));
                suggestView.setBackground(getResources().getDrawable(R.drawable.combo_text_white_bg));
                otherView.setBackground(getResources().getDrawable(R.drawable.combo_text_bg));
                feedbackType = "4";
            NBSActionInstrumentation.onClickEventExit();
        }
    });
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// The submit button is the only view registered with the activity itself as click
		// listener, so every call here is a submit attempt.
		validateInput();
        NBSActionInstrumentation.onClickEventExit();
	}
	
	private void validateInput() {
		// Whitespace is trimmed first, so whitespace-only text counts as empty.
		String content = contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.showShortToast(getString(R.string.msg_empty));
			return;
		}
		// Accepts up to maxLength + 1 trimmed characters: 201 passes, while 202 shows the
		// out-of-range toast.
		if (content.length() > maxLength + 1) {
			ToastUtil.showShortToast(getString(R.string.msg_out_range));
			return;
		}
		if(TextUtils.isEmpty(feedbackType)){
			ToastUtil.showShortToast(getString(R.string.type_empty));
			return;
		}
		
		// The network check comes last, so the offline toast only shows once the input itself is
		// acceptable.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			ToastUtil.showShortToast(getString(R.string.no_network_common));
			return;
		}
		submitFeedback();
	}
	
	private void submitFeedback() {
		// This local value shadows the mobile field; the stored number is re-read and encrypted,
		// while the email is sent as stored.
		String mobile = CryptoHelper
				.getInstance()
				.encrypt(SpUtils.getString("mobnum", ""));
		String email = SpUtils.getString("mail", "");
		FeedBackReq feedBackReq = new FeedBackReq();// bean类
		FeedBackReq.RootBean rootBean = new FeedBackReq.RootBean();// 第一层的封装 最外层
		FeedBackReq.RootBean.BodyBean bodyBean = new FeedBackReq.RootBean.BodyBean();// 第二层的封装
		bodyBean.setAreaCode(cityCode);
		// The same trimmed text that validateInput checked.
		bodyBean.setFeedbacktext(contentEdit.getText().toString()
				.trim()); // 反馈意见
		bodyBean.setClienttype("1"); // 客户端类型
		bodyBean.setPortaltype("3"); // 门户类型
		bodyBean.setUserid(userId); 
		bodyBean.setFeedback_type(feedbackType); // 意见类型
		bodyBean.setPhone(mobile); // 手机号码
		bodyBean.setEmail(email); // 邮箱
		rootBean.setBody(bodyBean);
		rootBean.setMsgname("feedbackreq"); // 消息名称 Feedbackreq
		// The timestamp is taken when the request is built, not when the button was pressed.
		rootBean.setTimestamp(TimeUtil.getTimestamp());
		feedBackReq.setRoot(rootBean);
		info = "gsma004";
		MyApiRequests.submitFeedBack( feedBackReq, new NetworkCallback<ResponseBody>(){
			@Override
			public void onRequest(Call<ResponseBody> call) {}

			@Override
			public void onResponse(Response<ResponseBody> response) {
				// The dialog's single button cancels it and then finishes the activity.
				CommonDialogs.showSingleButtonDialog(
                        hostActivity,
                        getString(R.string.validate_tip),
                        getString(R.string.opinion_submit_succeed), null,
                        getString(R.string.confirm_title),
                        new CommonDialogs.OnDialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                dialog.cancel();
                                finish();
                            }
                        });
			}
			
		});
	}

	/**
	 * Row count follows typeNames; getItem and getItemId both return the position itself, not the
	 * label.
	 */
	class OptionAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return typeNames.length;
		}
		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row view is inflated only when none is recycled; its TextView is cached in the
			// tag so reused rows skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(FeedbackActivity.this).inflate(
						R.layout.textview_item, null);
				holder.textView = (TextView) convertView.findViewById(R.id.text_content);
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Each row shows the name at its position, whether the view is new or reused.
			holder.textView.setText(typeNames[position]);
			return convertView;
		}
		class ViewHolder {
			TextView textView;
		}
	}

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Returns the detector's result, so the touched view treats the event as consumed only
        // when a gesture callback returned true.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded before normal key handling runs.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end hooks bracket super.onRestart so its duration is measured.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // The start is reported before super.onStart, and the end hook after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stop is reported before super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
