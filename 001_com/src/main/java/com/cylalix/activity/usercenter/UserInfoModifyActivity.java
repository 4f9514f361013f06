/*
 * Lets the user edit their profile. onCreate reads the session values from Preferences and a
 * serialized UserInfo from the launching intent, fills the form, and registers a receiver so that
 * the binding and city screens can send back an updated UserInfo. The userInfo field is shared
 * state: the date picker, the receiver and the click handler all modify or replace it, and the OK
 * button builds a new UserInfo from the form and sends it through SetUserInfoTask. A successful
 * save reopens the query screen and closes this one, and a rightward horizontal fling also closes
 * the page.
 */
package com.cylalix.activity.usercenter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cylalix.activity.base.BaseActivity;
import com.cmic.cmlife.ui.city.CitySelectActivity;
import com.cylalix.bean.req.SetUserInfo;
import com.cylalix.bean.resp.City;
import com.cylalix.bean.resp.CommonBean;
import com.cylalix.bean.resp.UserInfo;
import com.cylalix.manager.ActivityManager;
import com.cylalix.net.SetUserInfoTask;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.util.AppUtil;
import com.cylalix.util.DialogUtil;
import com.cylalix.util.DialogUtils;
import com.cylalix.util.Preferences;
import com.cylalix.util.ResultUtil;
import com.cylalix.util.ToastUtil;
import com.cylalix.wicity.china.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 修改个人信息
 * 
 */
public class UserInfoModifyActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    private EditText nickNameView;
    private TextView birthdayView;
    private EditText mobileView;
    private EditText emailView;
    private TextView cityView;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private Button mobileBindButton;
    private Button emailBindButton;
    private Button nameBindButton;
    /**
     * Holds "0" for male or "1" for female, as set by the radio listeners; it starts as the value
     * from the incoming UserInfo.
     */
    private String sex;
    private Button okButton;
    private String passportId;
    private String userId;
    private String sessionId;
    List<City> cities = null;
    /**
     * Seeds the date picker and keeps the last picked date; it starts at the current time, not at
     * the stored birthday, so the first picker opens on today.
     */
    private Calendar calendar = Calendar.getInstance();
    private String username;
    private String mail;
    private String mobnum;
    private String areaCode;
    private String cityText;
    /**
     * A yyyyMMdd string, written by saveBirthday and by readInputs.
     */
    private String birthday;
    private String areaName;

    private Dialog loadingDialog;
    /**
     * Created on the first invalid date, then reshown for later ones instead of being built again.
     */
    Dialog errorDialog;

    // 缓存用的数据
    private UserInfo userInfo;
    /**
     * Refreshed from the text fields at the start of every click; the bind buttons use these
     * values to choose which screen to open.
     */
    private String usernameInput;
    private String mobileInput;
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before fillFields because fillFields writes into the views it looks
        // up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_modify);
        initViews();
        passportId = Preferences.getInstance().getString("passportid", "");
        sessionId = Preferences.getInstance().getString("usessionid", "");
        // The "userInfo" extra is required: without it this is null and the next line throws a
        // NullPointerException.
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        userId = userInfo.getUserID();
        areaCode = userInfo.getAreacode();
        sex = userInfo.getSex();
        areaName = userInfo.getAreaName();
        // Clears the shared change flag on entry so that only saves or bindings started here set
        // it again.
        AppUtil.userInfoChanged=false;
        fillFields();

        // Paired with unregisterReceivers in onDestroy.
        registerReceivers();

        //手势事件
    	LinearLayout myLayout = (LinearLayout) this.findViewById(R.id.modify_layout);
    	// Being long-clickable makes the layout consume ACTION_DOWN after the listener returns
    	// false, so later move and up events still reach onTouch and the gesture detector can see
    	// a whole fling.
    	myLayout.setLongClickable(true);
    	myLayout.setOnTouchListener(this);
    }
    
    
    //手势事件
	private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {

		@Override
		public boolean onSingleTapUp(MotionEvent ev) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent ev) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent ev) {
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
			// Example: a drag from (100,300) to (300,350) gives deltaX 200 and deltaY 50, a ratio
			// of 0.25, which is under 0.577 (about tan 30°), so it counts as horizontal.
			float deltaX = e2.getX() - e1.getX();
			float deltaY = e2.getY() - e1.getY();
			boolean handled;
			// only a mostly horizontal fling counts; one to the right closes the page
			if (0.0F == deltaX || Math.abs(deltaY / deltaX) > 0.577F) {
				handled = false;
			} else {
				// A leftward fling is still reported as handled but does nothing.
				if (velocityX > 0.0F) {
					finish();
				}
				handled = true;
			}
			return handled;
		}

		@Override
		public boolean onDown(MotionEvent ev) {
			return false;
		}
	};
	/**
	 * Fed only from onTouch, with every touch on the layout.
	 */
	private GestureDetector gestureDetector = new GestureDetector(gestureListener);
    
    /**
     * This activity is the single click listener, and onClick tells the sources apart by view
     * identity.
     */
    private void initViews() {
        birthdayView = (TextView) findViewById(R.id.birthday_value);
        nickNameView = (EditText) findViewById(R.id.nick_name_value);
        emailView = (EditText) findViewById(R.id.email_value);
        mobileView = (EditText) findViewById(R.id.mobilephone_value);
        cityView = (TextView) findViewById(R.id.city_name_value);
        cityView.setText(areaName);
        maleRadio = (RadioButton) findViewById(R.id.radio_male);
        femaleRadio = (RadioButton) findViewById(R.id.radio_female);
        okButton = (Button) findViewById(R.id.btn_ok);
        mobileBindButton = (Button) findViewById(R.id.update_mobilephone_bind);
        emailBindButton = (Button) findViewById(R.id.update_email_bind);
        nameBindButton = (Button) findViewById(R.id.update_name_bind);

        nameBindButton.setOnClickListener(this);
        birthdayView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        okButton.setOnClickListener(this);
        mobileBindButton.setOnClickListener(this);
        emailBindButton.setOnClickListener(this);
        // Each listener acts only when its button becomes checked, so unchecking the other radio
        // never overwrites sex.
        maleRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sex = "0";
                }
            }
        });
        femaleRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sex = "1";
                }
            }
        });
    }

    /**
     * Requires userInfo and sex to be non-null, because sex.equals would throw; any value other
     * than "0" selects female.
     */
    private void fillFields() {
        nickNameView.setText(userInfo.getUsername());
        birthdayView.setText(AppUtil.formatDate(userInfo.getBirthday()));
        emailView.setText(userInfo.getMail());
        mobileView.setText(userInfo.getMobnum());
        cityView.setText(userInfo.getAreaName());
        if (sex.equals("0")) {
            maleRadio.setChecked(true);
        } else {
            femaleRadio.setChecked(true);
        }
        // An empty value relabels its button with login_account_submit; a non-empty one keeps the
        // layout's text.
        if (AppUtil.isEmpty(userInfo.getMobnum())) {
            mobileBindButton.setText(getString(R.string.login_account_submit));
        }
        if (AppUtil.isEmpty(userInfo.getUsername())) {
            nameBindButton.setText(getString(R.string.login_account_submit));
        }
        if (AppUtil.isEmpty(userInfo.getMail())) {
            emailBindButton.setText(getString(R.string.login_account_submit));
        }
    }

    private void showDatePicker() {
        // Above API 10 the dialog uses the MyAppTHeme style; older versions use the default theme.
        // Both branches write the picked date into calendar and validate it in saveBirthday.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            new DatePickerDialog(UserInfoModifyActivity.this, R.style.MyAppTHeme, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    calendar.set(Calendar.YEAR, year);
                    // monthOfYear is zero-based, as Calendar.MONTH expects, so it is stored
                    // unchanged.
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    saveBirthday();
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        } else {
            new DatePickerDialog(UserInfoModifyActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    saveBirthday();
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    /**
     * Formats calendar as yyyyMMdd and parses it back to get midnight of that day, then accepts it
     * only if that is before the moment this method began. Picking today is accepted, while
     * picking tomorrow is rejected and leaves userInfo and the view unchanged.
     */
    private void saveBirthday() {
        Date nowDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        birthday = sdf.format(calendar.getTime());
        Date date = null;
        try {
            date = sdf.parse(birthday);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null && date.before(nowDate)) {
            // Stored in userInfo rather than only in the view, because readInputs takes the
            // birthday from userInfo and the view holds formatted text.
            userInfo.setBirthday(birthday);
            String birthday2 = AppUtil.formatDate(birthday);
            birthdayView.setText(birthday2);
        } else {
            if (errorDialog == null) {
                errorDialog = DialogUtils.showOneButtonDialog(this, "", getString(R.string.error_date));
            } else {
                errorDialog.show();
            }
        }
    }

    /**
     * 提交
     */
    private void submitUserInfo(UserInfo userInfo) {
        // The loading dialog is dismissed either in onLoadError or in handleResult.
        showLoading();
        SetUserInfo req = new SetUserInfo(sessionId, userInfo);
        SetUserInfoTask task = new SetUserInfoTask(this);
        task.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadError(final String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            public void onLoadEnd() {
            }

            @Override
            public void onPaserEnd(Object obj) {
                // The parsed response object is cast to CommonBean, so a different type would
                // throw ClassCastException here.
                handleResult((CommonBean) obj);
            }

            public void handleResult(CommonBean bean) {
                hideLoading();
                if (bean != null) {
                    // On success it opens a new query screen, finishes this one, and asks
                    // ActivityManager to finish the activity registered under the query screen's
                    // class name.
                    if (ResultUtil.SUCCESS.equals(bean.getResult())) {
                        Intent intent = new Intent();
                        intent.setClass(UserInfoModifyActivity.this, UserInfoQueryActivity.class);
                        startActivity(intent);
                        finish();
                        ActivityManager.getInstance().finishActivity(UserInfoQueryActivity.class.getName());
                    } else {
                        showToast(ResultUtil.getErrorMessage(bean.getResult()));
                    }
                } else {
                    // A null bean means no usable response, so a generic failure message is shown.
                    showToast(getString(R.string.modify_fail));
                }
            }

        });
        String url = "https://api.example/AppClientServer/service/rpc";
        // Sends the request message with the method name "setuserinforeq" and the code shown; the
        // result comes back through onPaserEnd or onLoadError.
        task.startLoad(url, "setuserinforeq", "20041", req.getMessageStr());

    }

    @Override
    public void onClick(View view) {
        // These three inputs are captured on every click, including clicks that do not use them.
        usernameInput = nickNameView.getText().toString();
        mobileInput = mobileView.getText().toString();
        email = emailView.getText().toString();
        if (view == birthdayView) {
            showDatePicker();
        } else if (view == cityView) {
            Intent intent = new Intent();
            intent.setClass(UserInfoModifyActivity.this, CitySelectActivity.class);
            intent.putExtra("userInfo", userInfo);
            startActivity(intent);
        } else if (view == okButton) {
            if (readInputs()) {
                AppUtil.userInfoChanged=true;
                // Replaces the shared userInfo with a new object holding only the fields set
                // below, so values such as the area name are not carried over. The nickname goes
                // into setName, not setUsername.
                userInfo = new UserInfo();
                userInfo.setName(username);
                userInfo.setMail(mail);
                userInfo.setMobnum(mobnum);
                userInfo.setAreacode(areaCode);
                userInfo.setBirthday(birthday);
                userInfo.setSex(sex);
                userInfo.setPassPortID(passportId);
                userInfo.setUserID(userId);
                submitUserInfo(userInfo);
            }
        } else if (view == mobileBindButton) {
            // The mobile button refuses to act while the email field is empty. Otherwise it opens
            // BindMobileActivity for an empty mobile field, or UserInfoBindingPhoneActivity for a
            // filled one.
            if ((email == null) || ("".equals(email))) {
                showToast(getString(R.string.user_unique_account));
            } else {
            	AppUtil.userInfoChanged=true;
                Intent intent = new Intent();
                if ((mobileInput == null) || ("".equals(mobileInput))) {
                    intent.setClass(UserInfoModifyActivity.this, BindMobileActivity.class);
                } else {
                    intent.setClass(UserInfoModifyActivity.this.getApplicationContext(),
                            UserInfoBindingPhoneActivity.class);
                }
                intent.putExtra("userInfo", userInfo);
                startActivity(intent);
            }
        } else if (view == emailBindButton) {
            // Mirrors the mobile branch: it needs a mobile number first, then picks
            // BindEmailActivity or UserInfoBindingEmailActivity depending on whether the email
            // field is empty.
            if ((mobileInput == null) || ("".equals(mobileInput))) {
                showToast(getString(R.string.user_unique_account));
            } else {
            	AppUtil.userInfoChanged=true;
                Intent intent = new Intent();
                if ((email == null) || ("".equals(email))) {
                    intent.setClass(UserInfoModifyActivity.this.getApplicationContext(), BindEmailActivity.class);
                } else {
                    intent.setClass(UserInfoModifyActivity.this.getApplicationContext(),
                            UserInfoBindingEmailActivity.class);
                }
                intent.putExtra("userInfo", userInfo);
                startActivity(intent);
            }
        } else if (view == nameBindButton) {
        	// The nickname button has no precondition and always opens the username binding
        	// screen.
        	AppUtil.userInfoChanged=true;
            Intent intent = new Intent();
            intent.setClass(UserInfoModifyActivity.this.getApplicationContext(), UserInfoBindingUsernameActivity.class);
            intent.putExtra("userInfo", userInfo);
            startActivity(intent);
        }

    }

    /**
     * Copies the form text into the submit fields. The birthday comes from userInfo because the
     * view shows formatted text. result is never changed, so OK always proceeds to submit.
     */
    private boolean readInputs() {
        boolean result = true;
        username = nickNameView.getText().toString();
        mail = emailView.getText().toString();
        mobnum = mobileView.getText().toString();
        cityText = cityView.getText().toString();
        birthday = userInfo.getBirthday();
        return result;
    }

    private void showLoading() {
        loadingDialog = DialogUtils.showLoadingDialog(this);
    }

    private void hideLoading() {
        DialogUtil.dismiss(loadingDialog);
    }

    private void showToast(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here keeps the receiver from outliving the activity.
        super.onDestroy();
        unregisterReceivers();
    }

    /**
     * 注册绑定成功后的刷新页面事件
     */
    private void registerReceivers() {
        // There is one action for each child screen that can report a change: nickname, email,
        // phone and city.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cylalix.wicity.china.wicity_userinfo_bindusername");
        filter.addAction("com.cylalix.wicity.china.wicity_userinfo_bindemail");
        filter.addAction("com.cylalix.wicity.china.wicity_userinfo_bindephone");
        filter.addAction("com.cylalix.wicity.china.wicity_userinfo_city");
        // From Android 13 a dynamic receiver must declare whether it is exported, and
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app. Older versions instead
        // require senders to hold a permission named after the package, and the null handler runs
        // onReceive on the main thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(userInfoReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(userInfoReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * 取消注册绑定成功事件
     */
    private void unregisterReceivers() {
        if (userInfoReceiver != null) {
            unregisterReceiver(userInfoReceiver);
        }
    }

    private final BroadcastReceiver userInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each branch replaces userInfo with the UserInfo extra and refreshes one field. It is
            // skipped while userInfo is null, and it throws if the extra is missing.
            if ("com.cylalix.wicity.china.wicity_userinfo_bindusername".equals(intent.getAction())) {
                // 昵称绑定成功
                if (userInfo != null) {
                    userInfo = (UserInfo) intent.getSerializableExtra("userInfo");
                    nickNameView.setText(userInfo.getUsername());
                    if (AppUtil.isEmpty(userInfo.getUsername())) {
                        nameBindButton.setText(getString(R.string.login_account_submit));
                    }
                }
            } else if ("com.cylalix.wicity.china.wicity_userinfo_bindemail".equals(intent.getAction())) {
                // 邮箱绑定成功
                if (userInfo != null) {
                    userInfo = (UserInfo) intent.getSerializableExtra("userInfo");
                    emailView.setText(userInfo.getMail());
                    if (AppUtil.isEmpty(userInfo.getMail())) {
                        emailBindButton.setText(getString(R.string.login_account_submit));
                    }
                }
            } else if ("com.cylalix.wicity.china.wicity_userinfo_bindephone".equals(intent.getAction())) {
                // 手机绑定成功
                if (userInfo != null) {
                    userInfo = (UserInfo) intent.getSerializableExtra("userInfo");
                    mobileView.setText(userInfo.getMobnum());
                    if (AppUtil.isEmpty(userInfo.getMobnum())) {
                        mobileBindButton.setText(getString(R.string.login_account_submit));
                    }
                }
            } else if ("com.cylalix.wicity.china.wicity_userinfo_city".equals(intent.getAction())) {
                // 城市信息修改成功
                if (userInfo != null) {
                    userInfo = (UserInfo) intent.getSerializableExtra("userInfo");
                    // Updating areaCode here is what makes the next OK submission send the newly
                    // chosen city.
                    areaCode = userInfo.getAreacode();
                    cityView.setText(userInfo.getAreaName());
                }
            }
        }

    };


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns true only for a fling the listener handled; otherwise the layout's own touch
		// handling runs.
		return gestureDetector.onTouchEvent(event);
	}
}
