/*
 * Settings screen that routes taps on its rows to other pages, an update check, a password reset
 * or a logout. initViews binds the rows and shows the logout and reset-password entries only when
 * the stored is_login flag is true. checkUpdate sends a request through UpdateCheckLoader, and
 * handleSchema stores the parsed updateClient. startUpdate then reads that field to choose between
 * opening the update page and showing a no-new-version toast. The notification switch sets the
 * static AppUtil.notifyMuted flag.
 */
package com.cylalix.activity.more;

import com.cylalix.control.content.JumpUtils;
import com.cylalix.control.content.LoginUtils;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.statusbar.util.StatusBarUtil;
import com.obvalin.rongfly.ui.sdk.ImSDK;
import com.cylalix.activity.base.BaseActivity;
import com.cylalix.activity.common.SwitchButton;
import com.cylalix.activity.login.JumpWapTools;
import com.cylalix.activity.widgettest.AppManagerActivity;
import com.cylalix.bean.req.CheckUpdate;
import com.cylalix.bean.resp.UpdateClient;
import com.cylalix.bean.resp.UpdateClientSchema;
import com.cylalix.framework.UpdateCheckLoader;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.log.PageLogger;
import com.cylalix.util.AppUtil;
import com.cylalix.util.Tools;
import com.cylalix.util.DialogUtil;
import com.cylalix.util.DialogUtils;
import com.cylalix.util.Preferences;
import com.cylalix.util.ToastUtil;
import com.cylalix.views.MoreItemLayout;
import com.cylalix.views.TitleView;
import com.cylalix.wicity.china.R;

public class MoreActivity extends BaseActivity implements View.OnClickListener,SwitchButton.OnChangedListener{
    private MoreItemLayout opinionLayout,resetPasswordLayout,versionUpdateLayout,aboutLayout;
    private UpdateClient updateClient;
    private RelativeLayout msgLayout;
    private TitleView titleView;
    private TextView logoutText;
    private SwitchButton switchButton;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Records a page-view event before the layout is set.
        PageLogger.logEvent(this,"4","更多_MoreActivity");
		this.setContentView(R.layout.more_activity);
        StatusBarUtil.setColor(this, Color.parseColor("#757575"),true);
        statusBarHelper.setStatusBarMode(true, this);
        setBackEnabled(true);
        initViews();
        // The message row is hidden after initViews, whatever the login state.
        msgLayout.setVisibility(View.GONE);
	}
	
	private void initViews(){
        msgLayout = (RelativeLayout) findViewById(R.id.msg_layout);
        switchButton = (SwitchButton) findViewById(R.id.more_right_btn);
        logoutText = (TextView) findViewById(R.id.tv_loginout);
        switchButton.setOnChangedListener(this);

        // The title view is looked up with a library's resource id rather than this app's R, and
        // both its text and the view itself are hidden.
        titleView = (TitleView) findViewById(com.czp.library.R.id.title);
        titleView.setTextVisible(View.GONE);
        titleView.setVisible(View.GONE);
        resetPasswordLayout = (MoreItemLayout) findViewById(R.id.title_resetpassword_layout);
        resetPasswordLayout.setOnClickListener(this);
		opinionLayout = (MoreItemLayout) findViewById(R.id.title_opinion_layout);
		opinionLayout.setOnClickListener(this);
		versionUpdateLayout = (MoreItemLayout) findViewById(R.id.version_update_layout);
		versionUpdateLayout.setOnClickListener(this);
		aboutLayout = (MoreItemLayout) findViewById(R.id.about_layout);
		aboutLayout.setOnClickListener(this);
        // Login state is read once here; after a logout, logout2 hides the same two rows itself.
        if(Preferences.getInstance().getBoolean("is_login", false)){
            logoutText.setVisibility(View.VISIBLE);

            resetPasswordLayout.setVisibility(View.VISIBLE);

        }else{
            logoutText.setVisibility(View.GONE);
            resetPasswordLayout.setVisibility(View.GONE);
        }

	}

	@Override
	public void onClick(View view) {
		// Dispatches by view id; a click from a view whose id has no case does nothing.
		switch(view.getId()){
		case R.id.about_layout:
			openPage(AboutActivity.class);
			break;
		case R.id.title_resetpassword_layout:
			resetPassword();
			break;
		case R.id.title_opinion_layout:
			openPage(WicityOpinionActivity.class);
			break;
		case R.id.version_update_layout:
			checkUpdate();
			break;
        case R.id.widget_test:
            openPage(AppManagerActivity.class);
            break;
        case R.id.tv_loginout:
            logout2();
            break;
		}
	}

	/**
	 * Acts only after the user confirms the warning dialog. It clears login state and sends the
	 * logout broadcast before it hides the logged-in rows and turns off both auto-login flags.
	 * Only after finish does it call JumpUtils.ssoNotLogin, with this activity as context.
	 */
	private void logout2() {
        DialogUtils.showOneButtonDialog(MoreActivity.this,
                getString(R.string.logout_warning),
                new DialogUtil.DialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        Tools.finishActivity();
                        LoginUtils.clearExitLogin();
                        //发送注销广播
                        sendBroadcast(new Intent("com.cylalix.wicity.china.wicity_logout_success"));
                        logoutText.setVisibility(View.GONE);
                        resetPasswordLayout.setVisibility(View.GONE);
                        Preferences.getInstance().putBoolean("dynamic_autoLogin",false);
                        Preferences.getInstance().putBoolean("static_autoLogin",false);
                        // The IM logout is skipped when the IM SDK reports that it has never
                        // logged in.
                        if(!ImSDK.getInstance().neverLogged()){
                            ImSDK.getInstance().logout();
                        }
                        finish();
                        JumpUtils.ssoNotLogin(MoreActivity.this);
                    }
                }
        );
    }

	private void openPage(Class<?> targetClass){
		startActivity(new Intent(this,targetClass));
	}
	
	private void checkUpdate(){
		// The request carries the installed version code and name, the platform string and the OS
		// release; the other arguments are fixed values.
		CheckUpdate update = new CheckUpdate(AppUtil.getVersionCode(
                this),
                "android", android.os.Build.VERSION.RELEASE, AppUtil
                .getVersionName(this), "1",
                "", "0");
        UpdateCheckLoader loader = new UpdateCheckLoader(
                this);
        loader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {

            @Override
            public void onLoadStart() {
            }

            @Override
            public void onPaserEnd(Object result) {
                handleSchema((UpdateClientSchema) result);
            }

            @Override
            public void onLoadEnd() {
            }

            // Load errors are ignored, so a failed check shows no message.
            @Override
            public void onLoadError(String error) {
            }

            public void handleSchema(UpdateClientSchema schema) {
                // An empty schema and an empty update client both mean there is nothing newer, and
                // both show the same toast.
                if (AppUtil.isEmpty(schema)) {
                    ToastUtil
                            .showShortToast(getString(R.string.update_not_new_version));
                    return;
                }
                // Kept in a field because startUpdate reads it from there rather than taking a
                // parameter.
                updateClient = schema.getUpdateClient();
                if (AppUtil.isEmpty(updateClient)) {
                    ToastUtil
                            .showShortToast(getString(R.string.update_not_new_version));
                } else {
                    startUpdate();
                }
            }
        });
        loader.startLoad("https://rpc-server.example/AppClientServer/service/rpc",
                "checkupdatereq", "2009", update.getMessageStr());
    }
	
	/**
	 * Opens the update page only when Tools reports this package updatable to newVersion and a
	 * download URL exists; every other path shows the no-new-version toast.
	 */
	private void startUpdate(){
		int newVersion = updateClient.getNewVersion();
		String downUrl = updateClient.getDownurl();
		boolean update = Tools.isApplicationUpdatable(this,
                this.getPackageName(), newVersion);
        if (update) {
            if(!AppUtil.isEmpty(downUrl)){

                Intent i = new Intent();
                i.setClass(this, WicityUpdateClientActivity.class);
                i.putExtra("updateDesc", updateClient.getDesc());
                i.putExtra("downloadUrl", downUrl);
                // The update flag sets isCheck: "1" gives false and "2" gives true. Any other or
                // empty flag leaves the extra out, so the update page falls back to whatever
                // default it reads.
                if (!AppUtil.isEmpty(updateClient.getUpdateFlag())
                        && updateClient
                        .getUpdateFlag().equals("1")) {
                    i.putExtra("isCheck", false);
                } else if (!AppUtil.isEmpty(updateClient
                        .getUpdateFlag())
                        && updateClient
                        .getUpdateFlag().equals("2")) {
                    i.putExtra("isCheck", true);
                }
                startActivity(i);
            }else{
                ToastUtil
                        .showShortToast(getString(R.string.update_not_new_version));
            }
        } else {
            ToastUtil
                    .showShortToast(getString(R.string.update_not_new_version));
        }
	}
	
	private void resetPassword(){

        // Stored ids that are missing are passed as empty strings.
        JumpWapTools.modifyPsd(MoreActivity.this, Preferences.getInstance().getString("user_passid", ""),
                Preferences.getInstance().getString("user_login_num", ""));

	}

    @Override
    public void onChanged(boolean checkState) {
        // Checked means notifications are on, so notifyMuted is set to the opposite of checkState;
        // the flag is static and shared with all code that reads AppUtil.
        if(checkState){
            Toast.makeText(MoreActivity.this, "消息通知已打开", Toast.LENGTH_SHORT).show();
            AppUtil.notifyMuted = false;
        }else{
            Toast.makeText(MoreActivity.this, "消息通知已关闭", Toast.LENGTH_SHORT).show();
            AppUtil.notifyMuted = true;
        }
    }
}
