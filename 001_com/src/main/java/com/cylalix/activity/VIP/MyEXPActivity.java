/*
 * Shows the user's experience screen: a level and progress header, a rules tab and a paged detail
 * tab. onCreate first fills the header from cached Preferences values. onResume then calls
 * loadUserExp, which fetches fresh member data, writes it back to the same preference keys and
 * redraws the header. loadExpFormat fills the rules tab once and splits the rules across two
 * lists, while loadExpDetails fills the detail tab with 8 rows and loadMoreExpDetails grows it
 * each time the list asks for more. Every request wraps a body in RootBody and ZteBody, is sent
 * asynchronously through Retrofit and is applied only when its result is "001000".
 */
package com.cylalix.activity.VIP;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.statusbar.util.StatusBarUtil;
import com.tint.statusbar.StatusBarTint;
import com.cylalix.ApiClient;
import com.cylalix.activity.base.BaseActivity;
import com.cylalix.adapter.ExpDetailAdapter;
import com.cylalix.adapter.ExpFormatAdapter;
import com.cylalix.bean.back.EXPandCoinBack;
import com.cylalix.bean.back.ExpDetailBack;
import com.cylalix.bean.back.ExpFormatBack;
import com.cylalix.bean.body.ExpDetailBody;
import com.cylalix.bean.body.ExpFormatBody;
import com.cylalix.bean.body.RootBody;
import com.cylalix.bean.body.UserEXPBody;
import com.cylalix.bean.body.ZteBody;
import com.cylalix.log.PageLogger;
import com.cylalix.util.Preferences;
import com.cylalix.views.LoadMoreListView;
import com.cylalix.views.MyRedProgressBar;
import com.cylalix.views.MyScrollView;
import com.cylalix.views.MyUserTitleView;
import com.cylalix.views.NoScrollListView;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on BaseActivity for setImmersiveMode, statusBarHelper and openActivity, which onCreate
 * and the task link use.
 */
public class MyEXPActivity extends BaseActivity {

    private ImageView backButton;
    private TextView expTextTab,expDetailTab;
    private NoScrollListView expFormatListLeft,expFormatListRight;
    private MyScrollView expTextScrollView;
    private LoadMoreListView expDetailList;
    private TextView expNumText;
    private TextView goTaskText;
    private MyRedProgressBar expProgressBar;
    private TextView currentLevelText,nextLevelText;
    private GradientDrawable expDetailTabBackground,expTextTabBackground;
    private MyUserTitleView titleView;
    /**
     * Both halves start as empty lists and are later replaced by subList views of the rules
     * response, so they share storage with that response list rather than holding copies.
     */
    private List<ExpFormatBack.RootBean.BodyBean.DataBean> expFormatFirstHalf,expFormatSecondHalf;
    private ExpDetailAdapter expDetailAdapter;
    /**
     * Holds the latest detail rows; each successful detail response replaces it whole, and rows
     * are never appended locally.
     */
    private List<ExpDetailBack.RootBean.BodyBean.DetailListBean> detailList;
    //下次加载更多时请求的明细条数
    private int detailCount = 16;
    /**
     * Created only on API 23 and newer; on older versions it stays null.
     */
    private StatusBarTint statusBarTinter;

    /**
     * On Android 6.0 (M) and newer, makes the status and navigation bars translucent and tints the
     * status bar with the same light blue that StatusBarUtil applies in onCreate; on older
     * versions it does nothing.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            statusBarTinter = new StatusBarTint(this);
            statusBarTinter.setTintColor(Color.parseColor("#98DCFE"));
            statusBarTinter.setTintEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupStatusBar();
        StatusBarUtil.setColor(this,Color.parseColor("#98DCFE"),true);
        setContentView(R.layout.activity_myexp);
        PageLogger.logEvent(this, "4", "经验值_MyEXPActivity");
        setImmersiveMode(true);
        statusBarHelper.setStatusBarMode(true, this);

        initViews();
        detailList = new ArrayList<>();
        expFormatFirstHalf = new ArrayList<>();
        expFormatSecondHalf = new ArrayList<>();

        backButton.setImageResource(R.drawable.use_back_new);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The corner array holds x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so {10,10,0,0,0,0,10,10} rounds only the left corners of the left tab, and
        // the detail tab's array rounds only the right corners; the shared 2-px #97ddff stroke
        // outlines the two tabs as one control.
        expTextTabBackground = new GradientDrawable();
        expTextTabBackground.setColor(Color.parseColor("#97ddff"));//填充色
        expTextTabBackground.setCornerRadii(new float[]{10,10,0,0,0,0,10,10});
        expTextTabBackground.setStroke(2,Color.parseColor("#97ddff"));//边框

        expDetailTabBackground = new GradientDrawable();
        expDetailTabBackground.setColor(Color.parseColor("#ffffff"));//填充色
        expDetailTabBackground.setCornerRadii(new float[]{0,0,10,10,10,10,0,0});
        expDetailTabBackground.setStroke(2,Color.parseColor("#97ddff"));//边框

        // setBackground exists only from API 16 (Jelly Bean); older versions fall back to
        // setBackgroundDrawable with the same drawables.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            expTextTab.setBackground(expTextTabBackground);
            expDetailTab.setBackground(expDetailTabBackground);
        } else {
            expTextTab.setBackgroundDrawable(expTextTabBackground);
            expDetailTab.setBackgroundDrawable(expDetailTabBackground);
        }

        // Acts only when the rules panel is hidden, so a click on the tab that is already active
        // does nothing. The active tab gets white text and a #97ddff fill, the other gets #97ddff
        // text and a white fill, and the same two drawables are recolored in place and reassigned
        // instead of new ones being built.
        expTextTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (expTextScrollView.getVisibility()== View.GONE){
                    expTextScrollView.setVisibility(View.VISIBLE);
                    expDetailList.setVisibility(View.GONE);
                    expTextTab.setTextColor(getResources().getColorStateList(R.color.white));
                    expDetailTab.setTextColor(getResources().getColorStateList(R.color.c97ddff));
                    expDetailTabBackground.setColor(Color.parseColor("#ffffff"));//填充色
                    expTextTabBackground.setColor(Color.parseColor("#97ddff"));//填充色
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                        expTextTab.setBackground(expTextTabBackground);
                        expDetailTab.setBackground(expDetailTabBackground);
                    } else {
                        expTextTab.setBackgroundDrawable(expTextTabBackground);
                        expDetailTab.setBackgroundDrawable(expDetailTabBackground);
                    }
                }
            }
        });

        // Mirrors the rules-tab handler: it shows the detail list, hides the rules scroll view and
        // swaps the fills and text colors the other way.
        expDetailTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (expDetailList.getVisibility() == View.GONE){
                    expTextScrollView.setVisibility(View.GONE);
                    expDetailList.setVisibility(View.VISIBLE);
                    expDetailTab.setTextColor(getResources().getColorStateList(R.color.white));
                    expTextTab.setTextColor(getResources().getColorStateList(R.color.c97ddff));
                    expDetailTabBackground.setColor(Color.parseColor("#97ddff"));//填充色
                    expTextTabBackground.setColor(Color.parseColor("#ffffff"));//填充色
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                        expTextTab.setBackground(expTextTabBackground);
                        expDetailTab.setBackground(expDetailTabBackground);
                    } else {
                        expTextTab.setBackgroundDrawable(expTextTabBackground);
                        expDetailTab.setBackgroundDrawable(expDetailTabBackground);
                    }
                }
            }
        });

        // The level is shown without its first two characters, and that remaining text must parse
        // as an integer because the next level is computed as that number plus one; a stored value
        // ending in "5" after its two-character prefix shows 5 and 6.
        if (!"".equals(Preferences.getInstance().getString("user_level",""))){
            currentLevelText.setText(Preferences.getInstance().getString("user_level", "").substring(2));
            nextLevelText.setText((Integer.parseInt(Preferences.getInstance().getString("user_level", "").substring(2)) + 1) + "");
        }

        // Both values must be non-empty before parsing. The bar's maximum is user_exp_next and its
        // progress is user_exp, so an exp of 120 with a next value of 200 fills it 60%.
        if (!"".equals(Preferences.getInstance().getString("user_exp",""))&&!"".equals(Preferences.getInstance().getString("user_exp_next",""))){
            int nextExp = Integer.parseInt(Preferences.getInstance().getString("user_exp_next",""));
            int exp = Integer.parseInt(Preferences.getInstance().getString("user_exp", ""));
            expNumText.setText(""+exp);
            expProgressBar.setMax(nextExp);
            expProgressBar.setProgress(exp);
        }
        // The first page requests 8 rows with type 1; later pages come from the load-more listener
        // using the growing detailCount.
        loadExpDetails(8,1);
        expDetailList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onloadMore() {
                loadMoreExpDetails(detailCount,1);
            }
        });
        loadExpFormat();
        goTaskText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(MyEXPActivity.this,GoldTaskActivity.class);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so the cached header
        // values drawn in onCreate are replaced once the member request succeeds, and returning
        // from another screen refreshes them.
        loadUserExp();
    }

    /**
     * Binds views from activity_myexp and must run before onCreate sets any listener or text.
     * nextLevelText is looked up with an id from the com.dou361.dialogui R class instead of this
     * app's R.
     */
    private void initViews() {
        goTaskText = (TextView) findViewById(R.id.go_task);
        currentLevelText = (TextView) findViewById(R.id.tv_now);
        nextLevelText = (TextView) findViewById(com.dou361.dialogui.R.id.tv_next);
        expProgressBar = (MyRedProgressBar) findViewById(R.id.pr_lv);
        expNumText = (TextView) findViewById(R.id.tv_exp_num);
        backButton = (ImageView) findViewById(R.id.btn_message);
        titleView = (MyUserTitleView) findViewById(R.id.title);
        expTextScrollView = (MyScrollView) findViewById(R.id.ll_exp_read);
        expTextTab = (TextView) findViewById(R.id.tv_exp_text);
        expDetailTab = (TextView) findViewById(R.id.tv_exp_detail);

        expFormatListLeft = (NoScrollListView) findViewById(R.id.lv_exp_detail0);
        expFormatListRight = (NoScrollListView) findViewById(R.id.lv_exp_detail1);
        expDetailList = (LoadMoreListView) findViewById(R.id.lv_my_exp_detail);

    }


    /**
     * 获取经验值规则
     */
    private void loadExpFormat(){
        // Sends the user id with a fixed first field of "1" under the request name
        // getlevelformatreq.
        String userId = Preferences.getInstance().getString("user_id","");
        ExpFormatBody body = new ExpFormatBody("1",userId);
        ZteBody zteBody = new ZteBody(new RootBody(body,"getlevelformatreq","80002"));
        ApiClient.getService().getLevelFormat(zteBody).enqueue(new Callback<ExpFormatBack>() {
            @Override
            public void onResponse(Call<ExpFormatBack> call, Response<ExpFormatBack> response) {
                // A null or empty data list leaves both rule columns as they were, and so does any
                // result other than "001000".
                if (response!=null&&response.body()!=null&&"001000".equals(response.body().getRoot().getResult())){
                    if (response.body().getRoot().getBody().getData()!=null&&response.body().getRoot().getBody().getData().size()>0){
                        //规则分成左右两列显示
                        int size = response.body().getRoot().getBody().getData().size();
                        // With a size of 5, size/2 is 2, so the left column gets items 0–1 and the
                        // right column gets 2–4. Integer division means an odd count always puts
                        // the extra item in the right column.
                        expFormatFirstHalf = response.body().getRoot().getBody().getData().subList(0,size/2);
                        expFormatSecondHalf = response.body().getRoot().getBody().getData().subList(size/2,size);
                        ExpFormatAdapter expFormatAdapterLeft = new ExpFormatAdapter(expFormatFirstHalf,MyEXPActivity.this);
                        ExpFormatAdapter expFormatAdapterRight = new ExpFormatAdapter(expFormatSecondHalf,MyEXPActivity.this);
                        expFormatListLeft.setAdapter(expFormatAdapterLeft);
                        expFormatListRight.setAdapter(expFormatAdapterRight);
                    }
                }
            }

            // A network failure is ignored, and the rule columns keep whatever they held.
            @Override
            public void onFailure(Call<ExpFormatBack> call, Throwable t) {
            }
        });
    }

    /**
     * 经验值加载更多
     */
    private void loadMoreExpDetails(int count,int type){
        // Sends the same request as loadExpDetails but with the larger count, then handles the
        // result differently: it moves the selection, raises detailCount and ends the list's
        // loading state.
        String userId = Preferences.getInstance().getString("user_id","");
        ExpDetailBody expDetailBody = new ExpDetailBody(type+"",count+"",userId);
        ZteBody zteBody = new ZteBody(new RootBody(expDetailBody,"getexpdetailreq","80001"));
        ApiClient.getService().getExpDetail(zteBody).enqueue(new Callback<ExpDetailBack>() {
            @Override
            public void onResponse(Call<ExpDetailBack> call, Response<ExpDetailBack> response) {
                if (response!=null&&response.body()!=null&&"001000".equals(response.body().getRoot().getResult())){
                    // The response list replaces the shown rows outright; the list grows only
                    // because the requested count is larger each time.
                    detailList = response.body().getRoot().getBody().getDetailList();
                    expDetailAdapter = new ExpDetailAdapter(detailList,MyEXPActivity.this);
                    expDetailList.setAdapter(expDetailAdapter);
                    expDetailAdapter = new ExpDetailAdapter(detailList,MyEXPActivity.this);
                    expDetailAdapter.notifyDataSetChanged();
                    expDetailList.setAdapter(expDetailAdapter);
                    // setLoadCompleted is also called on a non-success result and on a failure, so
                    // the list's load-more state is ended in every outcome.
                    expDetailList.setLoadCompleted();
                    // Selecting index size-3 brings the item three from the end to the top of the
                    // list; with 24 rows it selects row 21.
                    expDetailList.setSelection(detailList.size()-3);
                    // Only a successful response raises the next count, so a failed load-more
                    // repeats the same count on the next attempt.
                    detailCount += 8;
                } else {
                    expDetailList.setLoadCompleted();
                }
            }
            @Override
            public void onFailure(Call<ExpDetailBack> call, Throwable t) {
                expDetailList.setLoadCompleted();
            }
        });
    }
    /**
     * 加载经验值明细
     */
    private void loadExpDetails(int count,int type){
        // Loads the first detail page. Unlike the load-more path, it neither calls
        // setLoadCompleted nor changes detailCount.
        String userId = Preferences.getInstance().getString("user_id","");
        ExpDetailBody expDetailBody = new ExpDetailBody(type+"",count+"",userId);
        ZteBody zteBody = new ZteBody(new RootBody(expDetailBody,"getexpdetailreq","80001"));
        ApiClient.getService().getExpDetail(zteBody).enqueue(new Callback<ExpDetailBack>() {
            @Override
            public void onResponse(Call<ExpDetailBack> call, Response<ExpDetailBack> response) {
                if (response!=null&&response.body()!=null&&"001000".equals(response.body().getRoot().getResult())){
                    detailList = response.body().getRoot().getBody().getDetailList();
                    expDetailAdapter = new ExpDetailAdapter(detailList,MyEXPActivity.this);
                    expDetailList.setAdapter(expDetailAdapter);
                }
            }
            @Override
            public void onFailure(Call<ExpDetailBack> call, Throwable t) {
            }
        });
    }


    /**
     * Refreshes member data, caches it in Preferences under user_exp, user_coins, used_coins,
     * user_exp_next and user_level, then redraws the header from those keys using the same level
     * and progress rules as onCreate.
     */
    private void loadUserExp(){
        String userId = Preferences.getInstance().getString("user_id","");
        UserEXPBody expBody = new UserEXPBody(userId);
        ZteBody zteBody = new ZteBody(new RootBody(expBody,"getmeminforeq","80006"));
        ApiClient.getService().getMemberInfo(zteBody).enqueue(new Callback<EXPandCoinBack>() {
            @Override
            public void onResponse(Call<EXPandCoinBack> call, Response<EXPandCoinBack> response) {
                // Nothing is written unless there is a body, the result is "001000" and the inner
                // body is non-null, so a partial response never overwrites the cached values.
                if(response.body()!=null&&"001000".equals(response.body().getRoot().getResult())&&response.body().getRoot().getBody()!=null){
                    Preferences.getInstance().putString("user_exp", response.body().getRoot().getBody().getExp());
                    Preferences.getInstance().putString("user_coins", response.body().getRoot().getBody().getPoint());
                    Preferences.getInstance().putString("used_coins", response.body().getRoot().getBody().getUsedCoins());
                    Preferences.getInstance().putString("user_exp_next", response.body().getRoot().getBody().getNextgradExp());
                    Preferences.getInstance().putString("user_level", response.body().getRoot().getBody().getLevelCode());
                    // Re-reads the keys just written, so the header shows exactly what was cached.
                    if (!"".equals(Preferences.getInstance().getString("user_level",""))){
                        currentLevelText.setText(Preferences.getInstance().getString("user_level", "").substring(2)+"");
                        nextLevelText.setText((Integer.parseInt(Preferences.getInstance().getString("user_level", "").substring(2)) + 1) + "");
                    }

                    if (!"".equals(Preferences.getInstance().getString("user_exp",""))&&!"".equals(Preferences.getInstance().getString("user_exp_next",""))){
                        int nextExp = Integer.parseInt(Preferences.getInstance().getString("user_exp_next",""));
                        int exp = Integer.parseInt(Preferences.getInstance().getString("user_exp", ""));
                        expNumText.setText(""+exp);
                        expProgressBar.setMax(nextExp);
                        expProgressBar.setProgress(exp);
                    }
                }
            }

            // On failure, the cached values drawn in onCreate stay on screen.
            @Override
            public void onFailure(Call<EXPandCoinBack> call, Throwable t) {
            }
        });
    }

}
