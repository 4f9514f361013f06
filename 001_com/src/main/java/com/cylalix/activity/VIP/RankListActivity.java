/*
 * Shows a ranking screen with an experience ranking and a gold ranking that two tabs switch
 * between, below a profile header filled from cached Preferences values. loadExpRank and
 * loadGoldRank fetch both lists with the same getmemrankreq request. They pass different first
 * arguments (1 for the experience list, 2 for the gold list) and check the reply with different
 * strictness. The region sent is 1 when the screen opens or expRankRadio is clicked, and the
 * numeric citycode preference when goldRankRadio is clicked. Each accepted response replaces its
 * list's adapter.
 */
package com.cylalix.activity.VIP;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.statusbar.util.StatusBarUtil;
import com.tint.statusbar.StatusBarTint;
import com.cylalix.ApiClient;
import com.cylalix.activity.base.BaseActivity;
import com.cylalix.adapter.ExpRankAdapter;
import com.cylalix.adapter.GoldRankAdapter;
import com.cylalix.bean.back.RankListBack;
import com.cylalix.bean.body.RankListBody;
import com.cylalix.bean.body.RootBody;
import com.cylalix.bean.body.ZteBody;
import com.cylalix.log.PageLogger;
import com.cylalix.util.Preferences;
import com.cylalix.views.CircleImageView;
import com.cylalix.views.MyRadioButton;
import com.cylalix.views.MyScrollView;
import com.cylalix.views.NoScrollListView;
import com.cylalix.views.RankBannerView;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on BaseActivity for setImmersiveMode and statusBarHelper, both used in onCreate.
 */
public class RankListActivity extends BaseActivity {

    private LinearLayout expRankLayout,goldRankLayout;
    private ImageView backButton;
    private CircleImageView userLogo,userLogo1;
    private TextView nameText,nameText1,phoneText,phoneText1,levelText,expText,goldExpText;
    private TextView expTextTab,expDetailTab;
    private MyScrollView scrollView;
    /**
     * blueBackground stays attached to expTextTab and whiteBackground to expDetailTab for the
     * activity's whole life; only their fill colors swap, so the names describe just the starting
     * state.
     */
    private GradientDrawable blueBackground,whiteBackground;
    private MyRadioButton expRankRadio,goldRankRadio;
    private RankBannerView bannerView;
    private NoScrollListView expRankList,goldRankList;
    /**
     * Start empty and are replaced by the list from each accepted response.
     */
    private List<RankListBack.RootBean.BodyBean.DataBean> expRankData,goldRankData;
    /**
     * Read once in onCreate, so a later change to the citycode preference is not seen until the
     * activity is created again.
     */
    private String cityCode;
    private StatusBarTint statusBarTinter;

    /**
     * Runs only on Android 6.0 (M) and newer; on older versions statusBarTinter stays null and
     * only StatusBarUtil colors the bar.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 设置半透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);// 设置半透明导航栏
            statusBarTinter = new StatusBarTint(this);
            statusBarTinter.setTintColor(Color.parseColor("#98DCFE"));//设置一个颜色给系统栏
            statusBarTinter.setTintEnabled(true);// 启用状态栏着色
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ranklist);
        PageLogger.logEvent(this, "4", "排行榜_RankListActivity");
        setImmersiveMode(true);
        statusBarHelper.setStatusBarMode(true, RankListActivity.this);
        setupStatusBar();
        StatusBarUtil.setColor(this,Color.parseColor("#98DCFE"),true);
        expRankData = new ArrayList<>();
        goldRankData = new ArrayList<>();
        // Must run before any view field is used; the banner listener and loadAd below are the
        // first to use them.
        initViews();
        bannerView.setOnLoadAdView(new RankBannerView.OnLoadAdView() {
            @Override
            public void onViewVisible() {
                bannerView.setVisibility(View.GONE);
            }
        });
        bannerView.loadAd("1",false);
        // Scrolls to a vertical offset of 20 pixels, the same offset each tab switch returns to.
        scrollView.smoothScrollTo(0,20);
        cityCode = Preferences.getInstance().getString("citycode","");
        backButton.setImageResource(R.drawable.use_back_new);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        blueBackground = new GradientDrawable();
        blueBackground.setColor(Color.parseColor("#97ddff"));//填充色
        // The radius pairs run top-left, top-right, bottom-right, bottom-left, so the experience
        // tab gets rounded left corners and the gold tab rounded right corners.
        blueBackground.setCornerRadii(new float[]{10,10,0,0,0,0,10,10});
        blueBackground.setStroke(2,Color.parseColor("#97ddff"));//边框

        whiteBackground = new GradientDrawable();
        whiteBackground.setColor(Color.parseColor("#ffffff"));//填充色
        whiteBackground.setCornerRadii(new float[]{0,0,10,10,10,10,0,0});
        whiteBackground.setStroke(2,Color.parseColor("#97ddff"));//边框


        // setBackground exists only from API 16 (Jelly Bean); older versions use
        // setBackgroundDrawable with the same drawables.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            expTextTab.setBackground(blueBackground);
            expDetailTab.setBackground(whiteBackground);
        } else {
            expTextTab.setBackgroundDrawable(blueBackground);
            expDetailTab.setBackgroundDrawable(whiteBackground);
        }

        // Acts only when the experience layout is hidden. It shows that layout, hides the gold
        // one, gives this tab white text and a #97ddff fill and gives the other tab the reverse.
        expTextTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (expRankLayout.getVisibility()==View.GONE){
                    expRankLayout.setVisibility(View.VISIBLE);
                    goldRankLayout.setVisibility(View.GONE);
                    expTextTab.setTextColor(getResources().getColorStateList(R.color.white));
                    expDetailTab.setTextColor(getResources().getColorStateList(R.color.c97ddff));
                    whiteBackground.setColor(Color.parseColor("#ffffff"));//填充色
                    blueBackground.setColor(Color.parseColor("#97ddff"));//填充色
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                        expTextTab.setBackground(blueBackground);
                        expDetailTab.setBackground(whiteBackground);
                    } else {
                        expTextTab.setBackgroundDrawable(blueBackground);
                        expDetailTab.setBackgroundDrawable(whiteBackground);
                    }
                    scrollView.smoothScrollTo(0,20);
                }
            }
        });

        // Mirrors the experience-tab handler: whiteBackground now takes the #97ddff fill and
        // blueBackground turns white.
        expDetailTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (goldRankLayout.getVisibility()==View.GONE){
                    expRankLayout.setVisibility(View.GONE);
                    goldRankLayout.setVisibility(View.VISIBLE);
                    expDetailTab.setTextColor(getResources().getColorStateList(R.color.white));
                    expTextTab.setTextColor(getResources().getColorStateList(R.color.c97ddff));
                    whiteBackground.setColor(Color.parseColor("#97ddff"));//填充色
                    blueBackground.setColor(Color.parseColor("#ffffff"));//填充色
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                        expTextTab.setBackground(blueBackground);
                        expDetailTab.setBackground(whiteBackground);
                    } else {
                        expTextTab.setBackgroundDrawable(blueBackground);
                        expDetailTab.setBackgroundDrawable(whiteBackground);
                    }
                    scrollView.smoothScrollTo(0,20);
                }
            }
        });

        // Both lists load at once with region 1, so either tab already has data when first
        // switched to.
        loadExpRank(1,1);
        loadGoldRank(2,1);

        // Reloads both lists with region 1, the same request as when the screen opens.
        expRankRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadExpRank(1,1);
                loadGoldRank(2,1);
            }
        });
        goldRankRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads both lists for the stored city code. Nothing is reloaded unless citycode
                // is numeric, because Integer.parseInt throws on any other text, including "".
                try {
                    loadExpRank(1,Integer.parseInt(cityCode));
                    loadGoldRank(2,Integer.parseInt(cityCode));
                } catch (NumberFormatException e) {
                    Log.e("rank", "invalid citycode", e);
                }
            }
        });
        // The plain header views and their "1"-suffixed copies get the same cached name and phone
        // number.
        nameText1.setText(Preferences.getInstance().getString("username",""));
        nameText.setText(Preferences.getInstance().getString("username",""));
        phoneText1.setText(Preferences.getInstance().getString("mobnum",""));
        phoneText.setText(Preferences.getInstance().getString("mobnum",""));
        expText.setText(Preferences.getInstance().getString("user_exp",""));
        // The level is shown only when user_level is non-empty, with its first two characters
        // dropped.
        if (!"".equals(Preferences.getInstance().getString("user_level",""))){
            levelText.setText(Preferences.getInstance().getString("user_level", "").substring(2));
        }
        // Shows used_coins followed by "金币"; with no cached value only "金币" appears.
        goldExpText.setText(Preferences.getInstance().getString("used_coins","")+"金币");
        userLogo.setURLAsync(Preferences.getInstance().getString("userlogourl",""),true);
        userLogo1.setURLAsync(Preferences.getInstance().getString("userlogourl",""),true);
    }

    /**
     * Binds every view field from activity_ranklist.
     */
    private void initViews() {
        userLogo = (CircleImageView) findViewById(R.id.usr_logo);
        userLogo1 = (CircleImageView) findViewById(R.id.usr_logo1);
        nameText1 = (TextView) findViewById(R.id.tv_name1);
        phoneText1 = (TextView) findViewById(R.id.tv_phone1);
        expText = (TextView) findViewById(R.id.exp);
        levelText = (TextView) findViewById(R.id.tv_level);
        nameText = (TextView) findViewById(R.id.tv_name);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        goldExpText = (TextView) findViewById(R.id.gold_exp);
        bannerView = (RankBannerView) findViewById(R.id.bannerview);
        scrollView = (MyScrollView) findViewById(R.id.mScroll);
        expRankRadio = (MyRadioButton) findViewById(R.id.rb_c);
        goldRankRadio = (MyRadioButton) findViewById(R.id.rb_p);
        expRankLayout = (LinearLayout) findViewById(R.id.ll_exp_rank);
        goldRankLayout = (LinearLayout) findViewById(R.id.ll_gold_rank);
        backButton = (ImageView) findViewById(R.id.btn_message);
        expTextTab = (TextView) findViewById(R.id.tv_exp_text);
        expDetailTab = (TextView) findViewById(R.id.tv_exp_detail);
        expRankList = (NoScrollListView) findViewById(R.id.lv_exp_rank_list);
        goldRankList = (NoScrollListView) findViewById(R.id.lv_gold_rank_list);
    }

    private void loadExpRank(int pageIndex,int region){
        String userId = Preferences.getInstance().getString("user_id","");
        // RankListBody takes region first, the user id second and pageIndex last, each converted
        // to text, so loadExpRank(1,1) sends "1", the user id and "1".
        RankListBody bodyBean = new RankListBody(region+"",userId,pageIndex+"");
        ZteBody zteBody = new ZteBody(new RootBody(bodyBean,"getmemrankreq","80003"));
        ApiClient.getService().getMemberRank(zteBody).enqueue(new Callback<RankListBack>() {
            @Override
            public void onResponse(Call<RankListBack> call, Response<RankListBack> response) {
                // Only a result of "001000" replaces the experience list; otherwise the previous
                // adapter stays.
                if (response!=null&&response.body()!=null&&"001000".equals(response.body().getRoot().getResult())){
                    expRankData = response.body().getRoot().getBody().getData();
                    // Each accepted response gets a new adapter, and setAdapter replaces the old
                    // one.
                    ExpRankAdapter expRankAdapter = new ExpRankAdapter(expRankData,RankListActivity.this);
                    expRankAdapter.notifyDataSetChanged();
                    expRankList.setAdapter(expRankAdapter);
                }
            }

            // A network failure leaves the experience list unchanged.
            @Override
            public void onFailure(Call<RankListBack> call, Throwable t) {
            }
        });
    }
    /**
     * Builds the same request as loadExpRank, with 2 as the pageIndex when called from this class.
     */
    private void loadGoldRank(int pageIndex,int region){
        String userId = Preferences.getInstance().getString("user_id","");
        RankListBody bodyBean = new RankListBody(region+"",userId,pageIndex+"");
        ZteBody zteBody = new ZteBody(new RootBody(bodyBean,"getmemrankreq","80003"));
        // Serializes the whole request envelope, including the user id, with Gson and writes it to
        // logcat at error level under the tag "req".
        Log.e("req",new Gson().toJson(zteBody).toString());
        ApiClient.getService().getMemberRank(zteBody).enqueue(new Callback<RankListBack>() {
            @Override
            public void onResponse(Call<RankListBack> call, Response<RankListBack> response) {
                // Unlike the experience list, no result code is checked here. Any non-null
                // response with a body is read for its data.
                if (response!=null&&response.body()!=null&&response.body().getRoot().getBody()!=null){
                    goldRankData = response.body().getRoot().getBody().getData();
                    // Each accepted response gets a new GoldRankAdapter set on goldRankList,
                    // replacing the previous one.
                    GoldRankAdapter goldRankAdapter = new GoldRankAdapter(goldRankData,RankListActivity.this);
                    goldRankAdapter.notifyDataSetChanged();
                    goldRankList.setAdapter(goldRankAdapter);
                }
            }

            // A network failure leaves the gold list unchanged.
            @Override
            public void onFailure(Call<RankListBack> call, Throwable t) {
            }
        });
    }
}
