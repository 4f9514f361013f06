/*
 * Shows a list of nearby-service columns for one city and sends taps on them to web pages, app
 * schemas, a marketing page or a login-gated store page. The city code comes from the
 * "fpp_city_code" preference on a first launch and from "citycode" after that. loadSideData
 * fetches the list over Retrofit, while showCachedSide fills the list at once from a greenDAO row
 * that an earlier fetch saved. Both loaders set the shared sideList field, which
 * SideItemClickListener reads by position, so a tap resolves against whichever list was set most
 * recently. Marketing and store taps make one more network request before JumpUtils opens the URL
 * it returns.
 */
package com.cylalix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cylalix.ApiClient;
import com.cylalix.WicityApplication;
import com.cylalix.activity.base.BaseActivity;
import com.cylalix.activity.login.WicityLoginActivity;
import com.cylalix.web.page.WebPageOpener;
import com.cylalix.control.content.JumpUtils;
import com.cylalix.adapter.SideColumnAdapter;
import com.cylalix.bean.AdJumpResp;
import com.cylalix.bean.SideEntity;
import com.cylalix.bean.SideEntityDao;
import com.cylalix.bean.back.H5LoginBack;
import com.cylalix.bean.back.SideBack;
import com.cylalix.bean.body.H5LoginBody;
import com.cylalix.bean.body.RootBody;
import com.cylalix.bean.body.SideBean;
import com.cylalix.bean.body.ZteBody;
import com.cylalix.bean.req.AdJumpReq;
import com.cylalix.bean.resp.SideColumnSchema;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.manager.AdJumpManager;
import com.cylalix.log.PageLogger;
import com.cylalix.util.AppUtil;
import com.cylalix.util.Preferences;
import com.cylalix.util.ToastUtil;
import com.cylalix.views.MyCustomDialog;
import com.cylalix.views.TitleViewNew;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.CipherHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SideActivityNew extends BaseActivity {
    private TitleViewNew titleView;
    private ListView sideListView;
    private Context context;
    /**
     * Items currently shown. Each successful fetch or cache read replaces this list, and the click
     * listener indexes it with the tapped row position.
     */
    List<SideColumnSchema> sideList;

    /**
     * This is read once, when the instance is created. Clearing the preference in onCreate does
     * not change this field; onResume clears it after its first-launch pass, so later resumes on
     * the same instance read "citycode".
     */
    boolean isFirstLaunch = Preferences.getInstance().getBoolean(
            "is_first_launcher", true);

    String cityCode = "";
    String stateCode = "1110";

    /**
     * greenDAO access to the per-city cache rows, taken from the application's DAO session when
     * the activity instance is created.
     */
    private SideEntityDao sideEntityDao = WicityApplication.getDaoSession().getSideEntityDao();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_side_new);
        setImmersiveMode(true);
        PageLogger.logEvent(this,"4","身边_SideActivity");
        initViews();
        titleView.setLeftButtonGone();
        context = this;
        // The request is only enqueued here, so the cached list is shown first and the network
        // list replaces it when its callback arrives. The cache is read only once "sideflag" is
        // set, which cacheSideList does after its first successful write.
        if (isFirstLaunch) {
            Preferences.getInstance().putBoolean("is_first_launcher", false);
            cityCode = Preferences.getInstance().getString("fpp_city_code", "");
            // An empty code skips the request, since nothing can be fetched or cached under it.
            if(cityCode.length()>0)
                loadSideData(cityCode);
            if(Preferences.getInstance().getBoolean("sideflag",false)){
                try {
                    showCachedSide(cityCode);
                }catch (Exception e){
                    Log.e("error",e.getMessage());
                }
            }

        } else {
            cityCode = Preferences.getInstance().getString("citycode", "");
            if(cityCode.length()>0)
                loadSideData(cityCode);
            if(Preferences.getInstance().getBoolean("sideflag",false)){
                showCachedSide(cityCode);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed: instead of finishing, the activity broadcasts a request to switch the
        // main screen to tab 0 and returns true. Every other key returns false, so it is reported
        // as unhandled.
        boolean b = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent("com.cylalix.wicity.china.main_tabchange");
                intent.putExtra("show_tab_index", 0);
                sendBroadcast(intent);
                b = true;
                break;
        }
        return b;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on a fresh start the list is requested a
        // second time here, through the same branch onCreate took.
        if (!isFirstLaunch) {
            cityCode = Preferences.getInstance().getString("citycode", "");
            if(cityCode.length()>0)
                loadSideData(cityCode);
            if(Preferences.getInstance().getBoolean("sideflag",false)){
                showCachedSide(cityCode);
            }
        } else {
            Preferences.getInstance().putBoolean("is_first_launcher", false);
            isFirstLaunch = false;
            cityCode = Preferences.getInstance().getString("fpp_city_code", "");
            if(cityCode.length()>0)
                loadSideData(cityCode);
            if(Preferences.getInstance().getBoolean("sideflag",false)){
                try {
                    showCachedSide(cityCode);
                }catch (Exception e){
                    Log.e("error",e.getMessage());
                }
            }
        }
    }

    private void initViews() {
        titleView = (TitleViewNew) findViewById(com.czp.library.R.id.title);
        sideListView = (ListView) findViewById(R.id.lv_side);
    }

    private void loadSideData(String cityCode) {

        // The client info is concatenated with "" to make it a String. The city code is the only
        // argument that differs between calls.
        SideBean sideBean = new SideBean("3", "v4.4.6", AppUtil.getClientInfo(this) + "", cityCode);
        RootBody rootBody = new RootBody(sideBean, "getSideInforeq");

        ZteBody zteBody = new ZteBody(rootBody);

        Call<SideBack> sideBackCall = ApiClient.getService().getSideInfo(zteBody);

        sideBackCall.enqueue(new Callback<SideBack>() {
            // Retrofit delivers this callback on the Android main thread, which is why it can set
            // the adapter on the ListView directly.
            @Override
            public void onResponse(Call<SideBack> call, Response<SideBack> response) {
                SideBack sideBack = response.body();
                // Only the "001000" result counts as success. Any other result, a null body or
                // onFailure leaves the list already shown in place.
                if (sideBack != null && "001000".equals(response.body().getRoot().getResult())) {
                    sideList = sideBack.getRoot().getBody().getList();
                    SideColumnAdapter sideAdapter = new SideColumnAdapter(context, sideList);
                    sideListView.setAdapter(sideAdapter);
                    sideListView.setOnItemClickListener(new SideItemClickListener());
                    // The cache row is keyed by the code this request was sent with.
                    cacheSideList(sideList,cityCode);
                }

            }

            @Override
            public void onFailure(Call<SideBack> call, Throwable t) {
                Log.e("side", t.getMessage());
            }
        });
    }

    private void cacheSideList(List<SideColumnSchema> sidelist, String cityCode) {
        // The numeric city code doubles as the row id, so a new fetch for the same city replaces
        // the earlier row: "310100" becomes row id 310100. A code that is not a decimal number
        // makes parseLong throw here, before the try block.
        long dbid = Long.parseLong(cityCode);
        SideEntity sideEntity = new SideEntity();
        Map<String, List<SideColumnSchema>> param = new HashMap<>();
        // The list is wrapped in a one-key map so the stored JSON has the form {"sidelist":[...]},
        // which showCachedSide reads back under the same key.
        param.put("sidelist", sidelist);
        Gson gson = new Gson();
        String sideStr = gson.toJson(param);
        sideEntity.setJson(sideStr);
        sideEntity.setCitycode(cityCode);
        sideEntity.setDbid(dbid);
        try {
            sideEntityDao.insertOrReplace(sideEntity);
            // Set only after a successful write, so the flag tells later launches that a cache row
            // may exist.
            Preferences.getInstance().putBoolean("sideflag", true);
        }catch (Exception e){
            Log.e("error",e.getMessage());
        }

    }

    private void showCachedSide(String cityCode) {
        // unique() returns null when no row matches the code. Because the code is also the row id,
        // at most one row is written per city.
        SideEntity sideEntity = sideEntityDao.queryBuilder().where(SideEntityDao.Properties.Citycode.eq(cityCode)).build().unique();
        if(sideEntity!=null){
            String sideStr = sideEntity.getJson();
            if(!TextUtils.isEmpty(sideStr)){
                Gson gson = new Gson();
                // The TypeToken keeps the generic type, so Gson builds SideColumnSchema objects
                // rather than plain maps.
                Map<String, List<SideColumnSchema>> root = gson.fromJson(sideStr,new TypeToken<Map<String, List<SideColumnSchema>>>(){}.getType());
                List<SideColumnSchema> result = root.get("sidelist");
                // the click listener reads the items from sideList
                sideList = result;
                SideColumnAdapter sideAdapter = new SideColumnAdapter(context, result);
                sideListView.setAdapter(sideAdapter);
                sideListView.setOnItemClickListener(new SideItemClickListener());
            }
        }
    }

    /**
     * 处理每一个模块的点击事件
     */
    class SideItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The branch is chosen by url prefix before the type is looked at:
            // "MARKETING_ACTIVITY" first, then "MARKING_STORING", and otherwise the type code.
            SideColumnSchema sideColumnSchema = sideList.get(position);
            if (sideColumnSchema.getUrl().startsWith("MARKETING_ACTIVITY")) {
                // The prefix is 18 characters long, so starting at index 19 also drops the one
                // character that follows it. What remains is the activity code.
                String activityCode = sideColumnSchema.getUrl().substring(19, sideColumnSchema.getUrl().length());
                openMarketingActivity(activityCode);
            } else if (sideColumnSchema.getUrl().startsWith("MARKING_STORING")) {
                // The url is split on "#QP#". For "MARKING_STORING#QP#a#QP#b", part 1 "a" is the
                // page opened for guests and part 2 "b" is the promo code sent for logged-in
                // users.
                String webType = sideColumnSchema.getUrl().split("#QP#")[1];
                String promoCode = sideColumnSchema.getUrl().split("#QP#")[2];
                // 判断用户是否登录，没有登录的情况下，直接用WebPageOpener打开url
                String userId = Preferences.getInstance().getString("user_id", "");
                if (TextUtils.isEmpty(userId)) {
                    JumpUtils.jumpWap(SideActivityNew.this,webType , "商圈");
                }else{
                    // 登录的情况下，向服务器发送promoCode和用户id请求，加密后获取相应的url
                    openStoringPage(promoCode, userId);
                }

            } else {

                if (sideColumnSchema == null)
                    return;

                // Types "1001", "2002" and "3003" go to a location column, an app schema and a
                // plain url column. Any other type does nothing.
                if ("1001".equals(sideColumnSchema.getType())) {
                    WebPageOpener.openLocationColumn(sideColumnSchema, context);
                } else if ("2002".equals(sideColumnSchema
                        .getType())) {
                    WebPageOpener.openAppSchema(sideColumnSchema.getAppSchema(),
                            context, "");
                } else if ("3003".equals(sideColumnSchema
                        .getType())) {
                    WebPageOpener.openUrlColumn(sideColumnSchema, context);
                }
            }
        }
    }

    /**
     * 打开H5商贸网站
     */
    private void openStoringPage(String linkUrl, String userId) {
        // The user id is encrypted before it is sent. The promo code travels as the second
        // RootBody argument.
        String cipherId = CipherHelper.getInstance().encrypt(userId);
        H5LoginBody h5LoginBody = new H5LoginBody("001", cipherId, "b_h5_url", "002");
        final ZteBody zteBody = new ZteBody(new RootBody(h5LoginBody, linkUrl));

        Call<H5LoginBack> sideCall = ApiClient.getService().h5Login(zteBody);
        sideCall.enqueue(new Callback<H5LoginBack>() {
            @Override
            public void onResponse(Call<H5LoginBack> call, Response<H5LoginBack> response) {
                // A null response, body, root or rs object ends the callback with no message to
                // the user.
                if (response == null || response.body() == null || response.body().getRoot() == null || response.body().getRoot().getBody()
                        .getRs() == null) {
                    return;
                }
                // A result other than "001000" shows nothing. Success with a null or empty url
                // shows the not-yet-open toast instead of jumping.
                if ("001000".equals(response.body().getRoot().getResult())) {
                    // 进行没有返回url的判断
                    if (response.body().getRoot().getBody().getRs().getUrl() != null && !"".equals
                            (response.body().getRoot().getBody().getRs().getUrl())) {
                        JumpUtils.jumpWap(SideActivityNew.this, response.body().getRoot().getBody().getRs().getUrl(), "商圈");
                    } else {
                        ToastUtil.showShortToast("活动暂未开启");
                    }
                }
            }

            @Override
            public void onFailure(Call<H5LoginBack> call, Throwable t) {
                Log.e("errrrrrrr", t.getLocalizedMessage());
            }
        });
    }

    /**
     * 打开H5营销网站
     *
     * @param activityCode
     */
    private void openMarketingActivity(String activityCode) {
        String userId = Preferences.getInstance().getString("user_id", "");
        // Without a stored user id, a confirm dialog is shown and no request is made. Confirming
        // opens the login screen, and nothing retries the tap afterwards.
        if (userId == null || "".equals(userId)) {
            final MyCustomDialog dialog = new MyCustomDialog(this, R.style.CommonDialog);
            dialog.setMyMessage("当前应用需要登录才能使用，是否登录?");
            dialog.setOnLeftClickListenr("取消", new MyCustomDialog.OnLeftClickListener() {
                @Override
                public void OnLeftClick() {
                    dialog.dismiss();
                }
            });
            dialog.setOnRightClickListener("确定", new MyCustomDialog.OnRightClickListener() {
                @Override
                public void OnRightClick() {
                    openActivity(SideActivityNew.this, WicityLoginActivity.class);
                    dialog.dismiss();
                }
            });
            dialog.show();
            return;
        }

        // The manager reports the parsed reply through onPaserEnd. The start, error and end hooks
        // are empty, so only a parsed reply has a visible effect.
        AdJumpManager webLoader6 = new AdJumpManager(this);
        AdJumpReq head = new AdJumpReq(userId, activityCode);
        webLoader6.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadError(String errorMessage) {
            }

            @Override
            public void onLoadEnd() {
                // 这个方法不进行处理，在onPaserEnd方法里面进行书写
            }

            @Override
            public void onPaserEnd(Object object) {
                handleActivityResp((AdJumpResp) object);
            }
        });
        // The activity code is sent both as a separate argument and inside the message built from
        // the user id.
        webLoader6.startLoad("https://api.example/AppClientServer/service/rpc", activityCode, "80060", head.getMessageStr());
    }

    /**
     * 对获取到的url进行处理
     *
     * @param adJumpResp
     */
    private void handleActivityResp(AdJumpResp adJumpResp) {

        // A null reply does nothing, so only a parsed response leads to either a jump or a toast.
        if (adJumpResp != null) {
            if (adJumpResp.getActivityUrl() != null && !"".equals(adJumpResp.getActivityUrl())) {
                JumpUtils.jumpWap(SideActivityNew.this, adJumpResp.getActivityUrl(), "活动");
            } else {
                // 进行url返回为null的时候，显示活动暂未开启
                ToastUtil.showShortToast("活动暂未开启");
            }
        }

    }

    /**
     * Starts the given activity class from the given context with no extras. The login dialog uses
     * it.
     */
    public void openActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }
}
