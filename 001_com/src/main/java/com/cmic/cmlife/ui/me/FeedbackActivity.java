/*
 * Collects free-text feedback plus a feedback type and submits them to a server as a feedback
 * request. initData calls loadUserInfo, which reads the stored account fields from preferences and
 * then calls initViews to wire the text counter, the type spinner and three quick-pick tabs. The
 * spinner and the tabs all write the shared feedbackType field, and the last one used wins. A
 * click delivered to the activity runs validateAndSubmit, which calls sendFeedback only when every
 * check passes. A mostly horizontal rightward fling passed in through onTouch closes the screen,
 * and the NBS instrumentation calls wrap the lifecycle, click and key methods.
 */
package com.cmic.cmlife.ui.me;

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

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.activity.BaseTitleBarActivity;
import com.cmic.cmlife.common.util.DialogUtil;
import com.cmic.cmlife.common.util.MobileNumberCodec;
import com.cmic.cmlife.common.util.PreferenceUtil;
import com.cmic.cmlife.common.util.DrawableUtil;
import com.cmic.cmlife.model.me.bean.callback.RequestCallback;
import com.cmic.cmlife.model.me.bean.request.FeedBackReq;
import com.cmic.cmlife.model.me.MeConstants;
import com.cmic.common.tool.data.android.ToastUtil;
import com.cmic.common.tool.data.java.DateUtil;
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
public class FeedbackActivity extends BaseTitleBarActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Character limit shared by the input watcher and validateAndSubmit; the counter label writes
     * the same 200 as a literal, so changing this value alone leaves the label out of step.
     */
    private int maxLength = 200;
    private EditText feedbackInput;

    private Spinner typeSpinner;
    private String[] typeNames; // 反馈类型名称数组

    private String username;
    private String mobileNumber; // 手机号码明文
    private String passportId;
    private String userId;
    private String cityCode; // 地市编码
    private String mail; // 邮箱地址
    private String userInfo;

    /**
     * Type code sent with the request; it stays null until the spinner reports a selection or a
     * tab is clicked, and validateAndSubmit rejects it while empty.
     */
    private String feedbackType;
    private TextView countText, errorTab, suggestTab, otherTab;

    /**
     * Only onFling does anything; every other callback is left with its default behaviour.
     */
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float distanceX = e2.getX() - e1.getX();
            float distanceY = e2.getY() - e1.getY();
            // 0.577 is roughly tan(30°), so a fling counts only when it stays within about 30
            // degrees of horizontal. For example, dx = 100 and dy = 50 gives a ratio of 0.5, which
            // is handled, while dy = 80 gives 0.8, which is ignored, and so is a fling with dx 0.
            if (0 == distanceX || Math.abs(distanceY / distanceX) > 0.577F) return false; // 30.0度

            // A positive horizontal velocity means the finger moved toward the right, so only a
            // rightward fling closes the screen; a qualifying leftward fling still returns true
            // but does nothing.
            if (velocityX > 0) {
                finish();
            }
            return true;
        }
    };
    /**
     * Created once as a field so the same detector keeps its gesture state across the separate
     * events that onTouch feeds it.
     */
    private GestureDetector gestureDetector = new GestureDetector(gestureListener);


    /**
     * The preference fields must be loaded before initViews runs, because the views' listeners and
     * sendFeedback read them later; any missing key falls back to an empty string.
     */
    private void loadUserInfo() {
        ARouter.getInstance().inject(this);
        setTitleText("反馈问题");
        username = PreferenceUtil.getString("username", "");
        mobileNumber = PreferenceUtil.getString("mobnum", ""); // 手机号码明文
        mail = PreferenceUtil.getString("mail", ""); // 邮箱地址
        passportId = PreferenceUtil.getString("passportid", "");
        userId = PreferenceUtil.getString("user_id", ""); // 用户编码
        cityCode = PreferenceUtil.getString("citycode", ""); // 地市编码
        // Joins the four values with " ;" after each one; for example passportId "p", mobile "m",
        // mail "e" and username "u" give "p ;m ;e ;u ;".
        userInfo = passportId + " ;" + mobileNumber + " ;" + mail + " ;" + username + " ;";

        initViews();
    }

    /**
     * Runs the checks in order and keeps only the first failure, so one tap shows at most one
     * toast.
     */
    private void validateAndSubmit() {
        String content = feedbackInput.getText().toString().trim();

        int strVal = 0;
        if (TextUtils.isEmpty(content)) {
            strVal = R.string.msg_empty;
        } else if (content.length() > maxLength + 1) {
            strVal = R.string.msg_out_range;
        } else if (TextUtils.isEmpty(feedbackType)) {
            strVal = R.string.type_empty;
        } else {
            // The network is checked last, so text and type problems are reported even while
            // offline; on success the early return skips the toast below.
            if (DrawableUtil.isNetworkAvailable(this)) {
                sendFeedback();
                return;
            } else {
                strVal = R.string.net_error;
            }
        }
        // Each path that reaches this line has set strVal to a message resource, so it is never
        // left at 0 here.
        ToastUtil.show(this, getString(strVal));
    }

    private void sendFeedback() {
        // Reads the number from preferences again and sends it only after encoding it, rather than
        // sending the plaintext mobileNumber field.
        String phone = MobileNumberCodec.getInstance().encode(PreferenceUtil.getString("mobnum", ""));
        String email = PreferenceUtil.getString("mail", "");

        FeedBackReq quest = new FeedBackReq();
        FeedBackReq.RootBean root = new FeedBackReq.RootBean();
        FeedBackReq.RootBean.BodyBean body = new FeedBackReq.RootBean.BodyBean();

        body.setAreaCode(cityCode);
        // Trims the text again here, giving the same string that validateAndSubmit checked.
        body.setFeedbacktext(feedbackInput.getText().toString().trim());
        body.setClienttype("1");
        body.setPortaltype("3");
        body.setUserid(userId);
        // Carries whichever type was chosen last, from the spinner or from a tab.
        body.setFeedback_type(feedbackType);
        body.setPhone(phone);
        body.setEmail(email);

        root.setBody(body);
        root.setMsgname("feedbackreq");
        root.setTimestamp(DateUtil.getTimestamp());
        quest.setRoot(root);
        userInfo = "gsma004";

        // The dialog and finish() happen only on success. A failure shows a toast and leaves the screen as it is.
        MeConstants.submitFeedback(quest, new RequestCallback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call) {
                ToastUtil.show(FeedbackActivity.this, getString(R.string.net_error));
            }

            @Override
            public void onSuccess(Response<ResponseBody> response) {
                // The confirm button both cancels the dialog and finishes the activity, so the
                // user returns to the previous screen only after acknowledging.
                DialogUtil.showDialog(context, getString(R.string.validate_tip), getString(R.string.opinion_submit_succeed),
                        null, getString(R.string.confirm_title), new DialogUtil.DialogClickListener() {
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
     * Everything this screen sets up runs from here; loadUserInfo also binds the views.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        loadUserInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_feedback;
    }

    /**
     * Left empty because view binding happens in initViews, called from loadUserInfo.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
    }

    public void initViews() {
        feedbackInput = (EditText) findViewById(R.id.etValue);
        countText = (TextView) findViewById(R.id.tv_sum);

        /* 反馈主体内容 */
        feedbackInput.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                temp = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int number = editable.length();
                // Shows the current length against the fixed limit, for example 57 characters
                // gives "57/200".
                countText.setText(number + "/200");

                editStart = feedbackInput.getSelectionStart();
                editEnd = feedbackInput.getSelectionEnd();
                if (temp.length() > maxLength) {
                    ToastUtil.show(FeedbackActivity.this, "您已超过最大字数限制");
                    // Removes the character just before the cursor through the end of the
                    // selection; for example, typing a 201st character at the end leaves the
                    // cursor at 201, so delete(200, 201) drops that character.
                    editable.delete(editStart - 1, editEnd);
                    int s = editEnd;
                    feedbackInput.setText(editable);
                    feedbackInput.setSelection(s);
                }
                if (temp.length() > maxLength) {
                    ToastUtil.show(FeedbackActivity.this, "您已超过最大字数限制");
                }
            }
        });

        /* 反馈类型选择 */
        typeSpinner = (Spinner) findViewById(R.id.spin_type);
        // typeNames and typeValues are parallel arrays: the adapter shows typeNames[i], and
        // selecting row i sends typeValues[i], so both must keep the same order and length.
        typeNames = getResources().getStringArray(R.array.opiniontype);
        final String[] typeValues = getResources().getStringArray(R.array.opiniontype_value);
        OpinionTypeAdapter adapter = new OpinionTypeAdapter();
        typeSpinner.setAdapter(adapter);
        typeSpinner.setSelection(0);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemSelectedEnter(view, position, this);
                // Maps the row position to its code, for example position 2 gives typeValues[2].
                feedbackType = typeValues[position];
                NBSActionInstrumentation.onItemSelectedExit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        /* 反馈类型-快捷选项 */
        errorTab = (TextView) findViewById(R.id.complent_error);
        // Each tab highlights itself, resets the other two and sets a fixed type code directly,
        // without moving the spinner, so the spinner may still show an earlier choice.
        errorTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                NBSActionInstrumentation.onClickEventEnter(arg0, this);
                errorTab.setTextColor(Color.parseColor("#F74554"));
                // suggestTab and otherTab are assigned further down, but this listener runs only
                // on a click after initViews returns, so both are set by then.
                suggestTab.setTextColor(Color.BLACK);
                otherTab.setTextColor(Color.BLACK);
                errorTab.setBackground(getResources().getDrawable(R.drawable.combo_text_bg));
                suggestTab.setBackground(getResources().getDrawable(R.drawable.combo_text_white_bg));
                otherTab.setBackground(getResources().getDrawable(R.drawable.combo_text_white_bg));

                feedbackType = "1";
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        suggestTab = (TextView) findViewById(R.id.complent_suggest);
        suggestTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                NBSActionInstrumentation.onClickEventEnter(arg0, this);
                errorTab.setTextColor(Color.BLACK);
                suggestTab.setTextColor(Color.parseColor("#F74554"));
                otherTab.setTextColor(Color.BLACK);
                errorTab.setBackground(getResources().getDrawable(R.drawable.combo_text_white_bg));
                suggestTab.setBackground(getResources().getDrawable(R.drawable.combo_text_bg));
                otherTab.setBackground(getResources().getDrawable(R.drawable.combo_text_white_bg));

                feedbackType = "2";
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        otherTab = (TextView) findViewById(R.id.complent_other);
        otherTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                NBSActionInstrumentation.onClickEventEnter(arg0, this);
                errorTab.setTextColor(Color.BLACK);
                suggestTab.setTextColor(Color.BLACK);
                otherTab.setTextColor(Color.parseColor("#F74554"));
                errorTab.setBackground(getResources().getDrawable(R.drawable.combo_text_white_bg));
                suggestTab.setBackground(getResources().getDrawable(R.drawable.combo_text_white_bg));
                otherTab.setBackground(getResources().getDrawable(R.drawable.combo_text_bg));

                feedbackType = "4";
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Any view that has this activity as its click listener triggers validation and submit.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        validateAndSubmit();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns whether the detector consumed the event, which is true only for a fling that
        // onFling accepts.
        return gestureDetector.onTouchEvent(event);
    }

    /*******************************************************************************
     * 反馈类型适配器
     *******************************************************************************/
    class OpinionTypeAdapter extends BaseAdapter {

        /**
         * Caches the row's TextView in the view tag so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView textContent;
        }

        @Override
        public int getCount() {
            // Row count comes from typeNames, so it must be loaded before the spinner asks for
            // rows; initViews assigns it before calling setAdapter.
            return typeNames.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself as the item; callers get an Integer, not the type name.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder = null;
            // A null convertView means no row is available to recycle, so a new one is inflated
            // and tagged; otherwise the holder stored in the tag is reused.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(FeedbackActivity.this).inflate(R.layout.textview_item, null);
                holder.textContent = (TextView) view.findViewById(R.id.text_content);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.textContent.setText(typeNames[position]);
            return view;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then falls back to the default key handling, including back.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class's own setup falls inside the
        // traced span.
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());

        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        // Brackets the resume work so the time spent between begin and end is measured.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());

        super.onResume();
        //先获取到当前的资源管理器
        Resources resources = getResources();
        //然后获取到设置
        Configuration configuration = resources.getConfiguration();

        //设置字体大小不跟随系统字体大小
        configuration.fontScale = 1.0f;
        // Reapplied on every resume because the user can change the system font size while the app
        // is in the background; text then keeps its designed size.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onRestart() {
        // Brackets super.onRestart in the same way as the other lifecycle methods.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());

        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStop() {
        // Reports the stop before super.onStop so the monitor sees the activity leave the
        // foreground.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());

        super.onStop();
    }
}
