/*
 * Shows the user's gold coin balance and a list of coin records, with a back button and pull-up
 * loading of more records. The balance first comes from the cached "user_coins" preference, and
 * refreshUserInfo refreshes it on every resume while also storing other member values. Records
 * come from the point-record request, and each successful reply replaces pointList and installs a
 * new adapter rather than appending. Loading more asks for page 1 again with the larger count held
 * in pageSize, so the whole list is fetched anew each time.
 */
package com.cylalix.activity.VIP;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.statusbar.util.StatusBarUtil;
import com.tint.statusbar.StatusBarTint;
import com.cylalix.ApiClient;
import com.cylalix.activity.base.BaseActivity;
import com.cylalix.adapter.PointListAdapter;
import com.cylalix.bean.back.EXPandCoinBack;
import com.cylalix.bean.back.GoldDetailsBack;
import com.cylalix.bean.body.GoldDetailsBody;
import com.cylalix.bean.body.RootBody;
import com.cylalix.bean.body.UserEXPBody;
import com.cylalix.bean.body.ZteBody;
import com.cylalix.log.PageLogger;
import com.cylalix.util.Preferences;
import com.cylalix.views.LoadMoreListView;
import com.cylalix.views.MyUserTitleView;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoldDetailsActivity extends BaseActivity {

    private TextView goldNumView;
    private ImageButton messageButton;
    private RelativeLayout goldHouseLayout;
    private LoadMoreListView detailListView;
    /**
     * Replaced as a whole by each successful record reply and never appended to.
     */
    private List<GoldDetailsBack.RootBean.BodyBean.PointListBean> pointList;
    private MyUserTitleView userTitleView;
    /**
     * Record count for the next load-more request. It starts at 20 and grows by 10 after each
     * successful load-more, so requests ask for 20, then 30, then 40 records.
     */
    private int pageSize = 20;


    @TargetApi(Build.VERSION_CODES.M)
    private void setupStatusBar(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        statusBarHelper = new StatusBarTint(this);
        statusBarHelper.setTintColor(Color.parseColor("#98DCFE"));
        statusBarHelper.setTintEnabled(true);
        }
    }
    /**
     * This private field hides the inherited statusBarHelper. setupStatusBar writes this one,
     * while onCreate reaches the inherited one through super.
     */
    private StatusBarTint statusBarHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_detail);
        setupStatusBar();
        // Applied on every API level, after the tint set up above.
        StatusBarUtil.setColor(this, Color.parseColor("#98DCFE"), true);

        PageLogger.logEvent(this,"4","金币明细_GoldDetailsActivity");

        setImmersiveMode(true);
        super.statusBarHelper.setStatusBarMode(true, this);
        bindViews();
        // Shows the cached balance right away. refreshUserInfo overwrites it once the member-info
        // reply arrives.
        goldNumView.setText(Preferences.getInstance().getString("user_coins",""));
        //设置返回键
        messageButton.setImageResource(R.drawable.use_back_new);
        messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pointList = new ArrayList<>();
        // Requests the first page of 10 records. onResume, which follows onCreate, requests the
        // same page again.
        loadGoldRecords(10,1);
        //上拉加载
        detailListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onloadMore() {
                // Always page 1 with a growing count, so the reply holds the earlier records plus
                // the new ones.
                loadMoreGoldRecords(pageSize,1);
            }
        });
    }

    private void bindViews() {
        goldNumView = (TextView) findViewById(R.id.gold_num);
        messageButton = (ImageButton) findViewById(R.id.btn_message);
        goldHouseLayout = (RelativeLayout) findViewById(R.id.rl_togoldhouse);
        userTitleView = (MyUserTitleView) findViewById(com.czp.library.R.id.title);
        detailListView = (LoadMoreListView) findViewById(R.id.lv_my_gold_detail);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first 10 records on every return to the screen, which also swaps a list
        // grown by load-more back to those 10.
        loadGoldRecords(10,1);
        refreshUserInfo();
    }

    /**
     * 每次进入都刷新用户数据
     */
    private void refreshUserInfo(){
        final String userId = Preferences.getInstance().getString("user_id", "");
        UserEXPBody userEXPBody = new UserEXPBody(userId);
        ZteBody zteBody = new ZteBody(new RootBody(userEXPBody, "getmeminforeq", "80006"));
        Call<EXPandCoinBack> call = ApiClient.getService().getMemberInfo(zteBody);
        call.enqueue(new Callback<EXPandCoinBack>() {
            @Override
            public void onResponse(Call<EXPandCoinBack> call, Response<EXPandCoinBack> response) {
                // Only a "001000" result updates anything. Five member values are stored in
                // preferences, then the balance view is reset only if the stored coin count is
                // non-empty, so an empty value keeps the previous text.
                if (response.body() != null && "001000".equals(response.body().getRoot().getResult())) {
                        // 需要将成长值和用户金币存储在内部
                        Preferences.getInstance().putString("user_exp", response.body().getRoot().getBody().getExp());
                        Preferences.getInstance().putString("user_coins", response.body().getRoot().getBody().getPoint());
                        Preferences.getInstance().putString("used_coins",response.body().getRoot().getBody().getUsedCoins());
                        Preferences.getInstance().putString("user_exp_next", response.body().getRoot().getBody().getNextgradExp());
                        Preferences.getInstance().putString("user_level",response.body().getRoot().getBody().getLevelCode());
                    if (Preferences.getInstance().getString("user_coins", "") != null && !"".equals(Preferences.getInstance().getString("user_coins", ""))) {
                        goldNumView.setText(Preferences.getInstance().getString("user_coins", ""));
                    }
                }
            }
            @Override
            public void onFailure(Call<EXPandCoinBack> call, Throwable t) {

            }
        });

    }
    /**
     * 加载更多金币记录
     */
    private void loadMoreGoldRecords(int count, int page){
        String uId = Preferences.getInstance().getString("user_id", "");
        // Count and page are sent as strings, and the second field is always "1".
        GoldDetailsBody goldDetailsBody = new GoldDetailsBody(count+"", "1", page+"", uId);
        ZteBody body = new ZteBody(new RootBody(goldDetailsBody, "getpointrecordreq", "80000"));
        Call<GoldDetailsBack> call = ApiClient.getService().getPointRecord(body);
        call.enqueue(new Callback<GoldDetailsBack>() {
            @Override
            public void onResponse(Call<GoldDetailsBack> call, Response<GoldDetailsBack> response) {
                if (response != null && response.body() != null) {
                    if ("001000".equals(response.body().getRoot().getResult())) {
                        pointList = response.body().getRoot().getBody().getPointList();
                        PointListAdapter adapter = new PointListAdapter(pointList, GoldDetailsActivity.this);
                        detailListView.setAdapter(adapter);
                        //定位到内容更新首行
                        detailListView.setSelection(pointList.size()-3);
                        // Grows only after a successful reply, so a failed load-more asks for the
                        // same count next time.
                        pageSize+=10;
                        detailListView.setLoadCompleted();


                    }

                }
            }

            @Override
            public void onFailure(Call<GoldDetailsBack> call, Throwable t) {
            }
        });
    }

    /**
     * 加载金币记录
     */
    private void loadGoldRecords(int count, int page) {
        String uId = Preferences.getInstance().getString("user_id", "");
        GoldDetailsBody goldDetailsBody = new GoldDetailsBody(count+"", "1", page+"", uId);
        ZteBody body = new ZteBody(new RootBody(goldDetailsBody, "getpointrecordreq", "80000"));
        Call<GoldDetailsBack> call = ApiClient.getService().getPointRecord(body);
        call.enqueue(new Callback<GoldDetailsBack>() {
            @Override
            public void onResponse(Call<GoldDetailsBack> call, Response<GoldDetailsBack> response) {
                if (response != null && response.body() != null) {
                    if ("001000".equals(response.body().getRoot().getResult())) {
                        // Unlike the load-more path, this neither moves the selection nor changes
                        // pageSize.
                        pointList = response.body().getRoot().getBody().getPointList();
                        PointListAdapter adapter = new PointListAdapter(pointList, GoldDetailsActivity.this);
                        detailListView.setAdapter(adapter);

                    }

                }
            }

            @Override
            public void onFailure(Call<GoldDetailsBack> call, Throwable t) {
            }
        });
    }

    /**
     * Dispatches by view id. Only the gold-house row is handled, and it opens the gold task list.
     */
    public void onClick(View view) {
        switch (view.getId()){
            //跳转至金币任务列表
            case R.id.rl_togoldhouse:
                openActivity(this,GoldTaskActivity.class);
                break;
        }
    }

    @Override
    public void openActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

}
