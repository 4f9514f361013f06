/*
 * Presents the coin-spending screen: the cached coin balance, a fixed one-item voucher list, a
 * grid of exchange offers fetched from the server, and entries to the rules, details and lottery
 * screens. loadExchangeList fills the grid asynchronously and registers this activity as the grid
 * adapter's listener, so a completed exchange comes back through onExchanged, which reloads the
 * offers and refreshes the balance. The "user_coins" preference holds the shared balance:
 * handleUserExp writes the server value there, and onCreate and onExchanged read it for display.
 * onResume calls loadUserExp, so the balance is fetched again each time the screen comes to the
 * foreground.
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
import com.cylalix.web.page.WebPageOpener;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.activity.base.BaseActivity;
import com.cylalix.adapter.FlowExchangeAdapter;
import com.cylalix.adapter.MoreExchangeAdapter;
import com.cylalix.bean.KFC;
import com.cylalix.bean.back.FlowExchangeBack;
import com.cylalix.bean.body.FlowExchangeBody;
import com.cylalix.bean.body.RootBody;
import com.cylalix.bean.body.ZteBody;
import com.cylalix.bean.req.LotteryReq;
import com.cylalix.bean.req.UserEXPReq;
import com.cylalix.bean.resp.LotteryResp;
import com.cylalix.bean.resp.UserExpResp;
import com.cylalix.loader.LotteryLoader;
import com.cylalix.loader.UserExpLoader;
import com.cylalix.log.PageLogger;
import com.cylalix.util.Preferences;
import com.cylalix.util.ToastUtil;
import com.cylalix.views.MyScrollView;
import com.cylalix.views.MyUserTitleView;
import com.cylalix.views.NoScrollGridView;
import com.cylalix.views.NoScrollListView;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.CipherHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Implements the exchange adapter's callback so that an exchange made in the grid reports its
 * price back through onExchanged.
 */
public class GoldHouseActiviy extends BaseActivity implements FlowExchangeAdapter.MediaScanCompletedListener {
    /**
     * Backing list for the voucher list view; bindViews creates and fills it, so it stays null
     * until that method has run.
     */
    private List<KFC> kfcList;


    private MyUserTitleView titleView;
    private NoScrollListView moreList;
    private NoScrollGridView flowExchangeGrid, otherExchangeGrid;
    private ImageButton messageButton;

    private MyScrollView scrollView;
    private RelativeLayout goldDetailLayout, goldRulesLayout, luckLayout;

    private TextView goldNumText;

    /**
     * Translucent status and navigation bars and the tint are applied only on API 23 and above; on
     * older devices this method does nothing.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void setupStatusBar() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            statusBarTint = new StatusBarTint(this);
            statusBarTint.setStatusBarTintColor(Color.parseColor("#98DCFE"));
            statusBarTint.setStatusBarTintEnabled(true);
        }
    }

    private StatusBarTint statusBarTint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goldhouse);
        PageLogger.logEvent(this, "4", "花金币_GoldHouseActivity");
        setImmersiveMode(true);
        statusBarHelper.setStatusBarMode(true, this);

        setupStatusBar();
        // Sets the same colour through StatusBarUtil on every API level, so the bar colour matches
        // whether or not setupStatusBar took effect.
        StatusBarUtil.setColor(this, Color.parseColor("#98DCFE"), true);

        // Must run before the MoreExchangeAdapter is created, because it both looks up moreList
        // and builds kfcList; in the other order the adapter would get a null list and moreList
        // would still be null.
        bindViews();


        MoreExchangeAdapter moreAdapter = new MoreExchangeAdapter(this, kfcList);
        moreList.setAdapter(moreAdapter);

        // Shows the last cached balance, or an empty string if none is stored yet; the server
        // value replaces it once loadUserExp, called from onResume, completes.
        goldNumText.setText(Preferences.getInstance().getString("user_coins", ""));

        scrollView.smoothScrollTo(0, 20);


        goldRulesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(GoldHouseActiviy.this, GoldRulesActivity.class);
            }
        });

        goldDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(GoldHouseActiviy.this, GoldDetailsActivity.class);
            }
        });

        messageButton.setImageResource(R.drawable.use_back_new);
        messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Starts the asynchronous offer request; the grid stays empty until the response arrives.
        loadExchangeList();

        luckLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLottery();
            }
        });
    }

    private void bindViews() {
        moreList = (NoScrollListView) findViewById(R.id.morelist);
        flowExchangeGrid = (NoScrollGridView) findViewById(R.id.flow_exchange);
        scrollView = (MyScrollView) findViewById(R.id.mScroll);
        goldRulesLayout = (RelativeLayout) findViewById(R.id.rl_gold_rules);
        luckLayout = (RelativeLayout) findViewById(R.id.rl_luck);
        goldDetailLayout = (RelativeLayout) findViewById(R.id.rl_golddetail);
        titleView = (MyUserTitleView) findViewById(com.czp.library.R.id.title);
        messageButton = (ImageButton) findViewById(R.id.btn_message);
        otherExchangeGrid = (NoScrollGridView) findViewById(R.id.other_exchange);
        goldNumText = (TextView) findViewById(R.id.gold_num);


        // The voucher list is built locally with a single hard-coded entry rather than fetched
        // from the server.
        kfcList = new ArrayList<KFC>();

        KFC kfc = new KFC();
        kfc.setKFC_detail("肯德基20元美食体验券");
        kfc.setKFC_price("200金币兑换");

        kfcList.add(kfc);
    }

    /**
     * Starts the target with a plain Intent and no extras: the first argument is the context that
     * launches, the second is the activity class to open.
     */
    @Override
    public void openActivity(Context subActivityClass, Class<?> superActivityClass) {
        Intent intent = new Intent(subActivityClass, superActivityClass);
        subActivityClass.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the balance each time the screen becomes visible, on first launch and after
        // returning from the rules, details or lottery screens.
        loadUserExp();
    }

    /**
     * Builds the request as three nested wrappers (FlowExchangeBody with the user id, RootBody
     * tagged "getexchangelistreq", then ZteBody) and sends it with enqueue, so the method returns
     * at once and the callback runs later.
     */
    private void loadExchangeList() {
        String userId = Preferences.getInstance().getString("user_id", "");
        FlowExchangeBody flowExchangeBody = new FlowExchangeBody(userId);
        RootBody rootBody = new RootBody(flowExchangeBody, "getexchangelistreq");
        ZteBody zteBody = new ZteBody(rootBody);

        retrofit2.Call<FlowExchangeBack> call = ApiClient.getService().getExchangeList(zteBody);
        call.enqueue(new retrofit2.Callback<FlowExchangeBack>() {
            @Override
            public void onResponse(retrofit2.Call<FlowExchangeBack> call, Response<FlowExchangeBack> response) {
                // A missing body, missing inner body, null list or empty list all return early and
                // leave whatever adapter the grid already had, so an earlier offer list stays on
                // screen if a refresh returns nothing.
                if (response.body() == null || response.body().root.body == null || response.body().root.body.exchangeList == null ||
                        response.body().root.body.exchangeList.size() == 0) {
                    return;
                }
                // This activity is passed both as the context and as the listener, together with
                // the server's exchange rule; each successful load replaces the old adapter with a
                // fresh one.
                FlowExchangeAdapter flowAdpter = new FlowExchangeAdapter(response.body().root.body.exchangeList,
                        GoldHouseActiviy.this, GoldHouseActiviy.this, response.body().root.body.exchangeRule);
                flowExchangeGrid.setAdapter(flowAdpter);
            }

            // Network failures are ignored, and the grid keeps its current contents.
            @Override
            public void onFailure(retrofit2.Call<FlowExchangeBack> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches the lottery page address for the current user and opens it in a web page, or shows a
     * toast when the server returns no address.
     */
    private void openLottery() {
        String userId = Preferences.getInstance().getString("user_id", "");
        // Unlike the balance request, the lottery request carries the user id encrypted by
        // CipherHelper.
        String enc_userId = CipherHelper.getInstance().encrypt(userId);
        LotteryLoader mLoader = new LotteryLoader(this);
        LotteryReq lotteryReq = new LotteryReq(enc_userId);
        mLoader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {

            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadEnd() {

            }

            @Override
            public void onLoadError(String meg) {

            }

            // Only the parse-end callback acts; the start, end and error callbacks are empty, so a
            // failed load shows nothing to the user.
            @Override
            public void onPaserEnd(Object object) {
                handleLotteryResult((LotteryResp) object);

            }

            // A null response does nothing, and a null or empty activity URL produces the toast
            // instead of a web page.
            public void handleLotteryResult(LotteryResp lotteryResp) {
                if (lotteryResp != null) {
                    if (lotteryResp.getActivityUrl() != null && !"".equals(lotteryResp.getActivityUrl())) {
                        WebPageOpener.openUrl(GoldHouseActiviy.this, lotteryResp.getActivityUrl(), "幸运抽奖");
                    } else {
                        ToastUtil.showShortToast("活动暂未开启");
                    }

                }
            }
        });
        mLoader.startLoad("https://api.example/AppClientServer/service/rpc", "getlotterypagereq", "80009",
                lotteryReq.getMessageStr());
    }

    /**
     * Called by the exchange grid after an exchange. It reloads the offers, lowers the displayed
     * balance at once from the cached value, and then calls loadUserExp, whose result overwrites
     * both the preference and the text.
     */
    @Override
    public void onExchanged(int price) {
        loadExchangeList();
        // The subtraction changes only the text; the preference keeps its old value until
        // loadUserExp stores the server figure. Example: a cached "500" and a price of 200 show
        // "300".
        goldNumText.setText((Integer.parseInt(Preferences.getInstance().getString("user_coins", "")) - price) + "");

        loadUserExp();
    }

    /**
     * Asks the server for the user's member info and, on success, stores its point value as the
     * new "user_coins" and shows it.
     */
    private void loadUserExp() {
        String userId = Preferences.getInstance().getString("user_id", "");
        UserExpLoader mLoader = new UserExpLoader(this);
        // The request uses the plain user id, not the encrypted form that openLottery sends.
        UserEXPReq userEXPReq = new UserEXPReq(userId);
        mLoader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {

            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadEnd() {

            }

            @Override
            public void onLoadError(String meg) {

            }

            @Override
            public void onPaserEnd(Object object) {
                handleUserExp((UserExpResp) object);
            }

            public void handleUserExp(UserExpResp resp) {
                if (resp != null) {
                    // A response without info or without a point value leaves the cached and
                    // displayed balance unchanged.
                    if (resp.getExpInfo() == null || resp.getExpInfo().getPoint() == null) {
                        return;
                    }
                    // Stored before display so that later reads, such as the subtraction in
                    // onExchanged, start from the server value.
                    Preferences.getInstance().putString("user_coins", resp.getExpInfo().getPoint());
                    goldNumText.setText(Preferences.getInstance().getString("user_coins", ""));
                }
            }
        });
        mLoader.startLoad("https://api.example/AppClientServer/service/rpc", "getmeminforeq", "80006",
                userEXPReq.getMessageStr());
    }
}
