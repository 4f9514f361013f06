package com.cylalix.activity.usercenter;

import com.cylalix.control.content.JumpUtils;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.ApiClient;
import com.cylalix.activity.MainTabActivity;
import com.cylalix.activity.base.BaseActivity;
import com.cylalix.activity.login.JumpWapTools;
import com.cylalix.activity.login.WicityLoginActivity;
import com.cylalix.activity.login.dialog.TipStrings;
import com.cylalix.activity.more.JingPinActivity;
import com.cylalix.activity.more.MoreActivity;
import com.cylalix.activity.usercenter.message.UserMessageMainActivity;
import com.cylalix.bean.back.MailnumBack;
import com.cylalix.bean.body.MailnumBody;
import com.cylalix.bean.body.RootBody;
import com.cylalix.bean.body.ZteBody;
import com.cylalix.bean.req.QueryMsgCount;
import com.cylalix.bean.resp.AdvertisSchema;
import com.cylalix.bean.resp.QueryMsgCountResp;
import com.cylalix.framework.MsgCountLoader;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.log.LogUtils;
import com.cylalix.log.PageLogger;
import com.cylalix.util.AppUtil;
import com.cylalix.util.Preferences;
import com.cylalix.util.ResultUtil;
import com.cylalix.util.ToastUtil;
import com.cylalix.views.TitleView;
import com.cylalix.views.WebImageView;
import com.cylalix.wicity.china.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The "My" tab screen: shows login state, member class, the license row and unread mail and
 * message counts, and refreshes them on resume and on account broadcasts.
 */
public class UserMainActivity extends BaseActivity {
    private boolean isLogin=false;
    private ArrayList<AdvertisSchema> adverts=new ArrayList<AdvertisSchema>();
    private LinearLayout mailInfoLayout;
    private TextView mailCountView;
    private WebImageView userIcon;
    private ImageView vipIcon;

    private TextView nameView;
    private TextView mobileView;
    private TextView vipView;

    private TextView notLoginView;
    private int infoMessageCount;
    private TextView infoCountView;
    
    private TitleView titleView;
    
    private LinearLayout loginLayout;

    private ImageView pointView;

    private LinearLayout licenseLayout;
    private TextView licenseView;
    /**
     * Starts at -1 until updateLoginState or a license broadcast sets it; 0 hides the license row,
     * 1 shows "bind", any other value shows "update".
     */
    private int licenseType=-1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_my_user);
        PageLogger.logEvent(this, "4", "我的_UserMainActivity");

        infoMessageCount= Preferences.getInstance().getInt("my_info_message",0);
        initViews();
        
        // Registered after initViews because the receiver updates views; onDestroy unregisters the
        // same receiver, so the two calls must stay paired.
        registerReceivers();
    }
	
    @Override
    protected void onResume() {
        super.onResume();
        // Order matters: loadMailCount sees isLogin as last set by updateLoginState, while
        // loadMsgCount re-reads is_login, and loadUserIcon then relies on that refreshed value.
        mobileNum = Preferences.getInstance().getString("mobnum", "");
		loadMailCount(mobileNum);
		loadMsgCount();
		loadUserIcon();
        String userName = Preferences.getInstance().getString("username", "");
        mobileNum = Preferences.getInstance().getString("mobnum", "");
        String email = Preferences.getInstance().getString("mail", "");
        // A mobile number wins over an email; when both are empty the earlier text is left as it
        // was.
        if (!TextUtils.isEmpty(mobileNum)) {
            mobileView.setText("手机号码：" + mobileNum);
        } else {
            if (!TextUtils.isEmpty(email)) {
                mobileView.setText("邮箱：" + email);
            }
        }
        nameView.setText(userName);
	}

    private void initViews(){
        loginLayout=(LinearLayout) findViewById(R.id.ll_isLogin);
        nameView=(TextView) findViewById(com.obvalin.rongfly.R.id.tv_name);
        mobileView=(TextView) findViewById(R.id.tv_moblie);
        notLoginView=(TextView) findViewById(R.id.tv_not_login);
        vipIcon=(ImageView) findViewById(R.id.iv_vip);
        userIcon=(WebImageView) findViewById(R.id.iv_userIcon);
        vipView=(TextView) findViewById(R.id.tv_vip);
        titleView=(TitleView) findViewById(com.czp.library.R.id.title);
        titleView.setLeftButtonGone();
        licenseLayout=(LinearLayout) findViewById(R.id.ll_lisence);
        licenseView=(TextView) findViewById(R.id.tv_lisence);
        infoCountView=(TextView) findViewById(R.id.tv_infocount);
        mailInfoLayout=(LinearLayout)findViewById(R.id.ll_mymailinfo);
        mailCountView=(TextView) findViewById(R.id.tv_mailcount);
        // Must run after the views it touches are looked up; it never touches pointView, so
        // pointView can be found afterwards.
        updateLoginState();
        pointView=(ImageView) findViewById(R.id.point);
        titleView.setRightButtonImg(R.drawable.ic_setting_dark);
        titleView.setVisible(View.VISIBLE); // the settings button, which TitleView hides until shown
        titleView.setRightListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityTo(UserMainActivity.this, MoreActivity.class);
			}
		});
    }

    /**
     * Rebuilds the header from preferences; called once at creation and again for every broadcast
     * except the license one.
     */
    private void updateLoginState(){
    	isLogin=Preferences.getInstance().getBoolean("is_login", false);
    	if (isLogin) {
            notLoginView.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            String userName = Preferences.getInstance().getString("username", "");
            mobileNum = Preferences.getInstance().getString("mobnum", "");
            String icon = Preferences.getInstance().getString("userlogourl", "");
            // Trimmed so a whitespace-only class counts as empty and hides both badges.
            String userClass = Preferences.getInstance().getString("user_class", "").trim();
            String email = Preferences.getInstance().getString("mail", "");
            if (!AppUtil.isBlank(icon)) {
                userIcon.setUserURLAsync(icon, true);
            } else {
                userIcon.setImageResource(R.drawable.my_icon);
            }
            if (!TextUtils.isEmpty(mobileNum)) {
                mobileView.setText("手机号码：" + mobileNum);
            } else {
                if (!TextUtils.isEmpty(email)) {
                    mobileView.setText("邮箱：" + email);
                }
            }
            nameView.setText(userName);
            // Empty hides the badge; "0" and "1" use INVISIBLE so the row keeps its space; "2" to
            // "4" show it; any other value leaves the badge as it was.
            if ("".equals(userClass)) {
                vipView.setVisibility(View.GONE);
                vipIcon.setVisibility(View.GONE);
            } else if ("0".equals(userClass) || "1".equals(userClass)) {
                vipView.setVisibility(View.INVISIBLE);
                vipIcon.setVisibility(View.INVISIBLE);
                vipIcon.setBackgroundResource(R.drawable.vip_not);
                vipView.setText(R.string.vip_not);
            } else if ("2".equals(userClass)) {
                vipView.setVisibility(View.VISIBLE);
                vipIcon.setVisibility(View.VISIBLE);
                vipView.setText(R.string.vip_yin);
                vipIcon.setBackgroundResource(R.drawable.vip_putong);
            } else if ("3".equals(userClass)) {
                vipView.setVisibility(View.VISIBLE);
                vipIcon.setVisibility(View.VISIBLE);
                vipIcon.setBackgroundResource(R.drawable.vip_jinyin);
                vipView.setText(R.string.vip_god);
            } else if ("4".equals(userClass)) {
                vipView.setVisibility(View.VISIBLE);
                vipIcon.setVisibility(View.VISIBLE);
                vipIcon.setBackgroundResource(R.drawable.vip_zhizeng);
                vipView.setText(R.string.vip_zuanshi);
            }
            // Defaults to 0 here, so a missing preference hides the license row.
            licenseType=Preferences.getInstance().getInt("lisence_type", 0);
            if (licenseType == 0) {
                licenseLayout.setVisibility(View.GONE);
            } else if (licenseType == 1) {
                licenseLayout.setVisibility(View.VISIBLE);
                licenseView.setText(R.string.bind_lis);
            } else {
                licenseLayout.setVisibility(View.VISIBLE);
                licenseView.setText(R.string.update_lis);
            }
    	} else {
            notLoginView.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            userIcon.setImageResource(R.drawable.my_icon);
            licenseLayout.setVisibility(View.GONE);
            infoCountView.setVisibility(View.GONE);
            mailInfoLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Picks the action by view id. Entries that need an account show a toast and open login when
     * logged out; the VIP entry does nothing when logged in.
     */
    public void onClick(View v) {
        switch (v.getId()) {
		case R.id.rl_login:
			if (isLogin) {
				startActivityTo(this, UserInfoQueryActivity.class);
			}else {
				startActivityTo(this, WicityLoginActivity.class);
			}
			break;
		case R.id.ll_lisence:
            // Type 1 opens the license dialog with the login number; every other type opens the
            // bind dialog with the stored mobile and email.
            if (licenseType == 1) {
                TipStrings.doConnectYOngguan(this, Preferences.getInstance().getString("user_login_num", ""));
            } else {
                JumpWapTools.upDateLicense(UserMainActivity.this, Preferences.getInstance().getString("mobnum", ""), Preferences.getInstance().getString("mail", ""),false);
            }
			break;
		case R.id.ll_vip_show:
			if (!isLogin) {
                ToastUtil.showShortToast(R.string.please_login);
				startActivityTo(UserMainActivity.this, WicityLoginActivity.class);
			}
			break;
        case R.id.ll_ticket:
            if (isLogin) {
                UserBillsActivity.launch(UserMainActivity.this);
            } else {
                ToastUtil.showShortToast(R.string.please_login);
                startActivityTo(UserMainActivity.this, WicityLoginActivity.class);
            }
            break;
		case R.id.ll_order:
			if (isLogin) {
				UserOrdersActivity.start(UserMainActivity.this);
			}else {
                ToastUtil.showShortToast(R.string.please_login);
				startActivityTo(UserMainActivity.this, WicityLoginActivity.class);
			}
			break;
        case R.id.ll_myinfo:
            startActivityTo(UserMainActivity.this, UserMessageMainActivity.class);
            break;
        case R.id.ll_mymailinfo:
            queryMailList();
            break;
        case R.id.ll_app_collection:
            if (isLogin) {
                // The "type" extra selects which favourites list opens; the same screen serves
                // apps, shops and goods.
                Intent intent=new Intent(this,NewCollectionMyFavActivityNew2.class);
                intent.putExtra("type", "ResourceSchema");
                startActivity(intent);
            } else {
                ToastUtil.showShortToast(R.string.please_login);
                startActivityTo(UserMainActivity.this, WicityLoginActivity.class);
            }
            break;
        case R.id.ll_shanghu_collection:
            if (isLogin) {
                Intent intent=new Intent(this,NewCollectionMyFavActivityNew2.class);
                intent.putExtra("type", "ShopInfo");
                startActivity(intent);
            } else {
                ToastUtil.showShortToast(R.string.please_login);
                startActivityTo(UserMainActivity.this, WicityLoginActivity.class);
            }
            break;
        case R.id.ll_shangping_collection:
            if (isLogin) {
                Intent intent=new Intent(this,NewCollectionMyFavActivityNew2.class);
                intent.putExtra("type", "GoodsInfo");
                startActivity(intent);
            } else {
                ToastUtil.showShortToast(R.string.please_login);
                startActivityTo(UserMainActivity.this, WicityLoginActivity.class);
            }
            break;
        case R.id.ll_jinping:
            startActivityTo(UserMainActivity.this, JingPinActivity.class);
            break;
        default:
            break;
        }
    }
    String mobileNum;
    
    
    /**
     * Fetches the mail list address and opens it in a web page. An empty result, a load error or a
     * parse failure opens nothing.
     */
    private void queryMailList() {
        String mobnum = Preferences.getInstance().getString("mobnum", "");
        AbstractWebManager<String> loader = new AbstractWebManager<String>(this) {

            @Override
            protected String paserXML(InputStream instream) {
                return paserXMLImp(instream);
            }

            protected String paserXMLImp(InputStream instream) {
                // Assumes the loader hands over a ByteArrayInputStream; for that class available()
                // is the full remaining length, so one read takes the whole body.
                ByteArrayInputStream bint = (ByteArrayInputStream) instream;
                String str = "";
                try {
                    byte[] bs = new byte[instream.available()];
                    bint.read(bs);
                    // Decodes with the platform default charset; on IOException the empty string
                    // is returned and then ignored.
                    str = new String(bs);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return str;
            }
        };
        loader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {

            @Override
            public void onPaserEnd(Object result) {
                onPaserEndImp((String) result);
            }

            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadError(String error) {
            }

            @Override
            public void onLoadEnd() {
            }

            public void onPaserEndImp(String result) {
                if (!TextUtils.isEmpty(result)) {
                    JumpUtils.jumpWap(UserMainActivity.this, result,"139邮箱","关闭");
                }
            }
        });
        // Message name and transaction id must match the ones written into the XML body by
        // buildMailListRequest.
        loader.startLoad("querymaillistreq", "1401195313811", buildMailListRequest(mobnum));
    }
    
    private void registerReceivers() {
        // Any of these actions except the license one triggers a full updateLoginState.
        IntentFilter filter = new IntentFilter("com.cylalix.wicity.china.wicity_login_success");
        filter.addAction("com.cylalix.wicity.wicity_vip_change");
        filter.addAction("com.cylalix.wicity.china.wicity_userinfo_bindusername");
        filter.addAction("com.cylalix.wicity.china.wicity_userinfo_bindemail");
        filter.addAction("com.cylalix.wicity.china.wicity_userinfo_bindephone");
        filter.addAction("com.cylalix.wicity.china.wicity_cancle_account");
        filter.addAction("com.cylalix.wicity.china.wicity_userinfo_chageavatar");
        filter.addAction("com.cylalix.action.has_read");
        filter.addAction("com.cylalix.bind.license");
        filter.addAction("com.cylalix.wicity.china.wicity_logout_success");//登出
        filter.addAction("com.cylalix.changcity.success");
        filter.addAction("android.action.MAIL_CHANGE");
        registerReceiver(receiver, filter);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.updateEndVisitLog(this, "我的_UserMainActivity");

        unregisterReceiver(receiver);
    }
    
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	// Only clears the flag; the call to updateLoginState below still re-reads is_login
        	// from preferences.
        	if ("com.cylalix.wicity.china.wicity_logout_success".equals(intent.getAction())) {//登出广播
				isLogin=false;
			}
        	// A license broadcast only redraws the license row. A missing "type" extra counts as 0
        	// and hides it.
        	if ("com.cylalix.bind.license".equals(intent.getAction())) {
				licenseType=intent.getIntExtra("type", 0);
				if (licenseType==0) {
					licenseLayout.setVisibility(View.GONE);
				}else if (licenseType==1) {
					licenseLayout.setVisibility(View.VISIBLE);
					licenseView.setText(R.string.bind_lis);
				}else {
					licenseLayout.setVisibility(View.VISIBLE);
					licenseView.setText(R.string.update_lis);
				}
			}else {
				updateLoginState();
			}

        }
    };
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does not close this tab screen; it asks the main tab host to switch to tab 0 and
		// consumes the key. Other keys are reported as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i=new Intent("com.cylalix.wicity.china.main_tabchange");
			i.putExtra("show_tab_index", 0);
			sendBroadcast(i);
			return true;
		}
		return false;
	}

    /**
     * Queries only for a logged-in user with a valid mobile number; otherwise the mail row is
     * hidden and the tab's mail flag cleared.
     */
    private void loadMailCount(String phoneNum) {
        if (isLogin && AppUtil.isMobileNumber(phoneNum)) {
        	MailnumBody body = new MailnumBody(phoneNum);
            RootBody rootBody = new RootBody(body, "querymailnumreq", "1401195313811");
            ZteBody request = new ZteBody(rootBody);
            ApiClient.getService().queryMailnum(request).enqueue(new retrofit2.Callback<MailnumBack>() {
           @Override
           public void onResponse(Call<MailnumBack> call, Response<MailnumBack> response) {
               MailnumBack body = response.body();
               //返回邮箱未读数量，成功才显示，失败隐藏
               if (body!=null && body.isSuccess()) {
                   mailInfoLayout.setVisibility(View.VISIBLE);
                       // count must be a decimal integer after trimming; the badge shows only when
                       // it is above 0.
                       if (Integer.parseInt(body.count.trim()) > 0) {
                           MainTabActivity.getInstance().setHasMail(true);
                           mailCountView.setVisibility(View.VISIBLE);
                           mailCountView.setText("" + body.count);
                       } else {
                           MainTabActivity.getInstance().setHasMail(false);
                           mailCountView.setVisibility(View.GONE);
                       }
                   } else {
                       mailInfoLayout.setVisibility(View.GONE);
                       MainTabActivity.getInstance().setHasMail(false);
                   }
               }
               // A network failure leaves the row and the tab flag unchanged.
               @Override
               public void onFailure(Call<MailnumBack> call, Throwable t) {
            }
        });
        } else {
            mailInfoLayout.setVisibility(View.GONE);
            MainTabActivity.getInstance().setHasMail(false);
        }

    }
    
    /**
     * Logged-in users query by passport id; anonymous users send the device id with anonymousFlag
     * "1". The city code falls back to a fixed default.
     */
    private void loadMsgCount(){
        isLogin=Preferences.getInstance().getBoolean("is_login", false);
        String passportid="";
        String anonymousFlag="";
        if(isLogin){
            passportid= Preferences.getInstance().getString("passportid", "");
        } else {
            passportid= AppUtil.getDeviceInfo(this);
            anonymousFlag="1";
        }

        String userid= Preferences.getInstance().getString("user_id", "");
        String citycode=Preferences.getInstance().getString("citycode", "440100");
        QueryMsgCount msgCount=new QueryMsgCount(userid,anonymousFlag,citycode,passportid);
        MsgCountLoader loader = new MsgCountLoader(this);
        loader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {
            @Override
            public void onPaserEnd(Object result) {
                onPaserEndImp((QueryMsgCountResp) result);
            }
            @Override
            public void onLoadStart() {
            }
            @Override
            public void onLoadError(String error) {
            }
            @Override
            public void onLoadEnd() {

            }

            public void onPaserEndImp(QueryMsgCountResp result) {
                if(null != result && ResultUtil.isSuccess(result.getResult())){ //请求消息数成功
                	// With unread messages, logged-in users see the count, anonymous users only a
                	// dot; a zero count hides both. A null or failed result changes nothing.
                	if (result.getUnreadcount()>0) {
                    	MainTabActivity.getInstance().setHasUnreadMessage(true);
                        if (isLogin) {
                            infoCountView.setVisibility(View.VISIBLE);
                            pointView.setVisibility(View.GONE);
                            infoCountView.setBackgroundResource(R.drawable.my_info_bg);
                            infoCountView.setText(String.valueOf(result.getUnreadcount()));
                        } else {
                            infoCountView.setVisibility(View.GONE);
                            pointView.setVisibility(View.VISIBLE);
                            pointView.setBackgroundResource(R.drawable.dian);
                        }
    				} else {
    		            MainTabActivity.getInstance().setHasUnreadMessage(false);
                        infoCountView.setVisibility(View.GONE);
                        pointView.setVisibility(View.GONE);
    				}
                }
            }
        });
        loader.startLoad("https://api.example/AppClientServer/service/rpc", "querymsgcountreq", "201209101200002221", msgCount.getMessageStr());

    }
    
    /**
     * Builds the XML envelope for querymaillistreq; result and resultdesc are sent empty and the
     * mobile number is the only body field.
     */
    public  String buildMailListRequest(String mobnum){
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version='1.0' encoding='UTF-8'?>");
        sb.append("<root>");
        sb.append("<timestamp>").append(AppUtil.getTimestamp()).append("</timestamp>");
        sb.append("<transactionid>").append("1401195313811").append("</transactionid>");
        sb.append("<msgname>").append("querymaillistreq").append("</msgname>");
        sb.append("<result></result><resultdesc></resultdesc>");
        sb.append("<body>");
        sb.append("<mobile>").append(mobnum).append("</mobile>");
        sb.append("</body>");
        sb.append("</root>");
        return sb.toString();
    }

    private void loadUserIcon(){
        // Null default so a missing key is told apart; a blank URL also falls back to the default
        // icon.
        String userIcon= Preferences.getInstance().getString("userlogourl", null);
        if (isLogin && userIcon != null && !AppUtil.isBlank(userIcon)) {
            this.userIcon.setUserURLAsync(userIcon, true);
        } else {
        	this.userIcon.setImageResource(R.drawable.my_icon); //显示默认图标
        }
    }
}
