/*
 * Feedback form: the user types text of up to 200 characters, picks a type from a spinner and
 * submits both through FeedbackLoader. A rightward horizontal fling closes the page. onCreate
 * reads user and city details from Preferences, and the spinner listener stores the chosen type's
 * value. validateAndSubmit checks the text and the type before submitFeedback sends them. The
 * reply leads to a success dialog that closes the activity, a specific toast for one result code,
 * or a failure dialog when nothing was parsed; a text watcher keeps a live count and trims input
 * past the limit.
 */
package com.cylalix.activity.more;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.statusbar.util.StatusBarUtil;
import com.cylalix.activity.base.BaseActivity;
import com.cylalix.bean.req.FeedBack;
import com.cylalix.bean.resp.CommonBean;
import com.cylalix.loader.FeedbackLoader;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.util.DialogUtil;
import com.cylalix.util.Preferences;
import com.cylalix.util.ResultUtil;
import com.cylalix.util.ToastUtil;
import com.cylalix.views.SwitchCityProgressDialog;
import com.cylalix.wicity.china.R;

public class WicityOpinionActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener{
    private EditText inputEdit;
    private GestureDetector gestureDetector;
    private Spinner typeSpinner;
    private String[] typeNames;
    private String userName, email, mobileNum;
    private TextView countText;
    private String cityCode;
    private String feedbackType;
    /**
     * Limit used by the watcher for trimming; the counter text and the validation check use their
     * own number literals.
     */
    private int maxLength = 200;

    /**
     * Used by the success dialog: cancelling the dialog and finishing the activity returns the
     * user once a submit succeeds.
     */
    DialogUtil.DialogClickListener dismissListener = new DialogUtil.DialogClickListener() {

        @Override
        public void onClick(Dialog dialog) {
            dialog.cancel();
            finish();
        }
    };
    private String serviceCode;
    private String passportId;
    private String userId;

    private SwitchCityProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion);
        StatusBarUtil.setColor(this, Color.parseColor("#757575"),true);
        setBackEnabled(true);
        statusBarHelper.setStatusBarMode(true, this);
        userName = Preferences.getInstance().getString("username", "");
        mobileNum = Preferences.getInstance().getString("mobnum", "");
        email = Preferences.getInstance().getString("mail", "");
        passportId = Preferences.getInstance().getString("passportid", "");
        userId = Preferences.getInstance().getString("user_id", "");
        cityCode = Preferences.getInstance().getString("citycode", "");
        String temp = " ;";
        // Joins the stored ids with " ;"; submitFeedback overwrites this value before it builds a
        // request.
        serviceCode = passportId + temp + mobileNum + temp + email + temp
                + userName + temp;
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Resources res = getResources();

        Configuration config=res.getConfiguration();
        // Resets the font scale to 1 on every resume, overriding the system font size setting for
        // this activity's resources.
        config.fontScale=1f;  //1表示正常显示
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    public void initViews() {
        // This detector only gets events through onTouch, from views that use this activity as
        // their touch listener.
        gestureDetector = new GestureDetector(gestureListener);
        inputEdit = (EditText) findViewById(R.id.etValue);
        countText = (TextView) findViewById(R.id.tv_num);
        inputEdit.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;// 监听前的文本
            private int editStart ;//光标开始位置
            private int editEnd ;//光标结束位置
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;
            }
            @Override
            public void afterTextChanged(Editable s) {
                int number = s.length();
                // The counter shows the raw length over 200, so it can read above the limit until
                // the text is trimmed.
                countText.setText(number + "/" + 200);
                editStart = inputEdit.getSelectionStart();
                editEnd = inputEdit.getSelectionEnd();
                // Over the limit, the excess is cut from just before the cursor, so overflow from
                // a paste is dropped. Example: pasting 8 characters at position 10 into 198
                // characters gives 206, an excess of 6 and a cursor at 18. Characters 12 to 18 are
                // removed, so only the first 2 pasted characters stay.
                if (temp.length() > maxLength) {
                    ToastUtil.showShortToast("您已超过最大字数限制");
                    int excess = s.length() - maxLength;
                    int deleteStart = Math.max(0, editEnd - excess);
                    s.delete(deleteStart, deleteStart + excess);
                    int tempSelection = deleteStart;
                    // setText runs this watcher again on the trimmed text, which is now exactly
                    // 200 long and is not trimmed a second time; the cursor is then put back where
                    // the cut began.
                    inputEdit.setText(s);
                    inputEdit.setSelection(tempSelection);
                }
                // Also fires at exactly 200, so reaching the limit by typing warns without any
                // trimming.
                if (temp.length() >= maxLength) {
                    ToastUtil.showShortToast("您已超过最大字数限制");
                }
            }
        });
        typeSpinner = (Spinner) findViewById(R.id.spin_type);

        typeNames = getResources().getStringArray(R.array.opiniontype);
        // Parallel to typeNames: the adapter shows names by position and the listener reads the
        // value at the same position. Both arrays must therefore share one order, and values must
        // have at least as many entries.
        final String[] values = getResources().getStringArray(R.array.opiniontype_value);

        OpinionTypeAdapter adapter = new OpinionTypeAdapter();
        typeSpinner.setAdapter(adapter);
        // feedbackType stays null until the spinner reports a selection to the listener below.
        typeSpinner.setSelection(0);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                feedbackType = values[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click sent to this listener submits, whichever view it comes from.
        validateAndSubmit();
    }

    private void validateAndSubmit() {
        // Validation works on the trimmed text, while submitFeedback sends the untrimmed text.
        String content = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast(getString(R.string.msg_empty));
        } else if (content.length() > 201) {
            ToastUtil.showShortToast(getString(R.string.msg_out_range));
        } else if (TextUtils.isEmpty(feedbackType)) {
            ToastUtil.showShortToast(getString(R.string.type_empty));
        } else {
            submitFeedback();
        }
    }

    private void submitFeedback() {
        serviceCode = "gsma004";
        // userId and cityCode were read from Preferences in onCreate; two fixed arguments and the
        // selected type complete the request.
        FeedBack feedBack = new FeedBack(
                userId, "2", "1",
                inputEdit.getText().toString(),
                cityCode);
        feedBack.setFeedback_type(feedbackType);
        FeedbackLoader loader = new FeedbackLoader(this);
        loader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {
            @Override

            public void onPaserEnd(Object result) {
                handleResult((CommonBean) result);
            }

            @Override
            public void onLoadStart() {

                // The progress dialog opens on the loader's start callback and closes both on
                // error and when a result is handled.
                showProgress();
            }

            @Override
            public void onLoadError(String error) {

                hideProgress();
                ToastUtil.showShortToast(error);
            }

            @Override
            public void onLoadEnd() {
            }

            public void handleResult(CommonBean result) {
                hideProgress();
                if (result != null) {
                    // On success a tip dialog opens, and its button runs dismissListener, which
                    // closes the page.
                    if (ResultUtil.isSuccess(result.getResult())) {
                        DialogUtil
                                .showTipDialog(WicityOpinionActivity.this,
                                        WicityOpinionActivity.this.getResources()
                                                .getString(R.string.validate_tip),
                                        WicityOpinionActivity.this.getResources()
                                                .getString(R.string.opinion_submit_succeed),getString(R.string.ok), dismissListener);
                    } else{
                        // Among failure codes only "202002" gets a message; any other failure code
                        // shows nothing.
                        if("202002".equals(result.getResult())){
                            Toast.makeText(WicityOpinionActivity.this, getString(R.string.opinion_not_invalid), Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    // A null result means nothing was parsed; a failure dialog with no button
                    // listener is shown.
                    DialogUtil.showDialog(WicityOpinionActivity.this,
                            WicityOpinionActivity.this.getResources().getString(
                                    R.string.validate_tip), WicityOpinionActivity.this
                                    .getResources().getString(R.string.bind_failture),getString(R.string.ok), null, null, null);
                }
            }
        });
        loader.startLoad("https://rpc-server.example/AppClientServer/service/rpc",
                "feedbackreq", "20056", feedBack.getMessageStr());
    }

    private void showProgress() {
        // One dialog is created on first use and reused for every later submission.
        if (progressDialog == null) {
            progressDialog = new SwitchCityProgressDialog(this);
        }
        progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns the detector's result, so a fling it handles consumes the touch event.
        return gestureDetector.onTouchEvent(event);
    }

    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {

            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            // dx keeps its sign to give the direction, while dy is absolute for the slope test.
            // Example: dx 100 with dy 50 gives 0.5 and is handled, while dy 60 gives 0.6 and is
            // ignored; a dx of 0 is rejected before the division.
            final float totalDx = (e2.getX() - e1.getX());
            final float totalDy = Math.abs(e2.getY() - e1.getY());

            // 非水平方向的滑动不处理
            if (0 == totalDx || Math.abs(totalDy / totalDx) > 0.577f) {
                return false;
            }
            // Only a rightward fling closes the page; a leftward horizontal fling is still
            // reported as handled but does nothing.
            if (velocityX > 0) {
                finish();
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }
    };

    /**
     * Spinner adapter over typeNames; items are identified by position, which matches how the
     * selection listener indexes the values array.
     */
    class OpinionTypeAdapter extends BaseAdapter {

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
            // Reuses the recycled row and its cached TextView when the spinner passes one in, and
            // inflates only for a new row.
            ViewHolder holder=null;
            if(convertView==null){

                holder = new ViewHolder();
                convertView = LayoutInflater.from(WicityOpinionActivity.this).inflate(
                        R.layout.textview_item, null);

                holder.textView = (TextView) convertView.findViewById(R.id.text_content);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(typeNames[position]);
            return convertView;
        }
        class ViewHolder{
            TextView textView;
        }

    }
}
