package com.cylalix.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.statusbar.util.StatusBarUtil;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.event.EBInbox;
import com.obvalin.rongfly.ui.sdk.ImSDK;
import com.google.gson.Gson;
import com.cylalix.ApiClient;
import com.cylalix.activity.bae.AppWapActivity;
import com.cylalix.activity.bae.BrowserWapActivity;
import com.cylalix.bean.back.MessageNumBack;
import com.cylalix.bean.body.MessageNumBody;
import com.cylalix.bean.body.RootBody;
import com.cylalix.bean.body.ZteBody;
import com.cylalix.util.AppUtil;
import com.cylalix.util.Preferences;
import com.cylalix.views.MessageButton;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.CipherHelper;

import de.greenrobot.event.EventBus;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@JsonIgnoreProperties(ignoreUnknown = true)

public class MessageHistoryAct extends FragmentActivity {
    private Toolbar toolbar;
    private TextView titleView;
    private TextView descriptionView;
    private TextView timeView;
    private TextView unreadCountView;
    private boolean hasLoaded = false;
    private boolean needRefresh = true;
    private String passportId = Preferences.getInstance().getString("user_id", "");
    private MessageButton messageButton;
    View titleLayout;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_ly);
        StatusBarUtil.setColor(this, Color.parseColor("#2e8abb"), true);


        initViews();
        initData();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 123);
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        titleLayout = View.inflate(this, R.layout.message_title_layout, null);

        titleView = (TextView) titleLayout.findViewById(R.id.tv_title);
        descriptionView = (TextView) titleLayout.findViewById(R.id.tv_description);
        timeView = (TextView) titleLayout.findViewById(R.id.tv_time);

        unreadCountView = (TextView) findViewById(R.id.tv_msg_unreadcount);


        messageButton = (MessageButton) titleLayout.findViewById(R.id.messagebtn);
        messageButton.setImage(R.drawable.icon_inviting_activity);
        messageButton.setMessageCount(100);
        toolbar.setNavigationIcon(R.drawable.back_left);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    private void initData() {
        AppUtil.showLoading(this);
        loadMessageNum();
        EventBus.getDefault().register(this);
        ImSDK.getInstance().updateInboxData();
        needRefresh = false;//清除需要更新标识，因为已经请求了
    }

    /**
     * 加载消息数
     */
    private void loadMessageNum() {
        String userId = Preferences.getInstance().getString("user_id", "");
        String storeToken = CipherHelper.getInstance().encrypt(userId);
        CipherHelper.getInstance().encrypt("603");
        MessageNumBody msgBody= new MessageNumBody(storeToken,"1","1","002");
        ZteBody zteBody=new ZteBody(new RootBody(msgBody,"businessmsglistreq","400001"));

        String access_token = Preferences.getInstance().getString("login_access_token", "");
        if (!TextUtils.isEmpty(access_token)) {
            access_token = CipherHelper.getInstance().decrypt(access_token);
        } else {
            access_token = "";
        }
        String str = new Gson().toJson(zteBody);
        String sign = md5Hex(str + "YOUR_SIGN_SALT" + access_token + "==");
        Log.e("json",str);
        ApiClient.getService(sign,
                Preferences.getInstance().getString("login_access_code", ""),"businessmsglistreq")
                .queryMessageNum(zteBody)
                .enqueue(new Callback<MessageNumBack>() {
                    @Override
                    public void onResponse(Call<MessageNumBack> call, Response<MessageNumBack> response) {

                        timeView.setText("");
                        descriptionView.setText("");
                        messageButton.setImage(R.drawable.icon_inviting_activity);
                        messageButton.setMessageCount(Integer.parseInt(response.body().getRoot().getBody().getUnReadNum()));
                        titleLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(userId)) {
                                    String url = response.body().getRoot().getBody().getBs_url() + "?storeToken=" + storeToken;
                                    Intent intent = new Intent(MessageHistoryAct.this, AppWapActivity.class);
                                    intent.putExtra("isShowsTitle", true);
                                    intent.putExtra("StartWidgetUUID", url);
                                    intent.putExtra("ad_id", "gone");
                                    intent.putExtra("rule", 1);
                                    startActivity(intent);
                                }
                            }
                        });

                        if (response != null && response.body() != null && response.body().getRoot() != null && response.body().getRoot().getBody() != null
                                && response.body().getRoot().getBody().getMsgList() != null && response.body().getRoot().getBody().getMsgList().size() > 0) {

                            List<MessageNumBack.RootBean.BodyBean.MsgListBean> msgList = response.body().getRoot().getBody().getMsgList();
                            descriptionView.setText(msgList.get(0).getContent());
                            if (!TextUtils.isEmpty(msgList.get(0).getPushTime())) {
                                String time=msgList.get(0).getPushTime().substring(2,10).replace("-","/");
                                timeView.setText(time);
                            }
                            messageButton.setImage(R.drawable.icon_inviting_activity);
                            titleLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!TextUtils.isEmpty(userId)) {
                                        String url = response.body().getRoot().getBody().getBs_url() + "?storeToken=" + storeToken;
                                        Intent intent = new Intent(MessageHistoryAct.this, BrowserWapActivity.class);
                                        intent.putExtra("isShowsTitle", true);
                                        intent.putExtra("StartWidgetUUID", url);
                                        intent.putExtra("ad_id", "gone");
                                        intent.putExtra("rule", 1);
                                        startActivity(intent);
                                    }
                                }
                            });

                            AppUtil.hideLoading();
                        }
                        AppUtil.hideLoading();
                        ImSDK.getInstance().addHeader(MessageHistoryAct.this,titleLayout);
                    }

                    @Override
                    public void onFailure(Call<MessageNumBack> call, Throwable t) {
                        Log.e("h5message",t.getMessage());
                        AppUtil.hideLoading();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImSDK.getInstance().updateInboxData();
        ImSDK.getInstance().removeHeader(this,titleLayout);
        if (needRefresh) {
            loadMessageNum();
        }
        needRefresh = true;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 通知
     */
    public void onEventMainThread(EBInbox inbox) {
        LogObvalin.d("msg", "接到通知" + inbox);
        switch (inbox.getEvent()) {
            default:
                return;
        }
    }

    private static String md5Hex(String src) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        byte[] bs = md5.digest(src.getBytes());
        return toHexString(bs);
    }


    private static String toHexString(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; ++i) {
            String s = Integer.toHexString(b[i] & 0xFF);
            if (s.length() == 1)
                sb.append("0").append(s);
            else
                sb.append(s);
        }
        return sb.toString();
    }

}
