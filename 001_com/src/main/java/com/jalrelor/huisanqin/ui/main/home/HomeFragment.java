/*
 * Home screen fragment that first paints home floors cached from the last successful load, then
 * fetches the index page for the current city and, depending on the floor codes it contains,
 * starts the waterfall and recommended-list requests that fill the rest of HomeAdapter. City
 * changes travel through appVm.cityData, whose observer reloads the content. Location results can
 * also propose a switch, either through a dialog or through the external city picker that
 * locationResultLauncher starts. Pull-to-refresh and reselecting the home tab both end in
 * refreshCity. The fields hasTikFloor, tikList and moreFloor carry state from the index callback
 * to the follow-up requests, and scroll position restyles the title bar.
 */
package com.jalrelor.huisanqin.ui.main.home;

import provider.CityProviderService;
import provider.DialogUtilProvider;
import provider.TokenCallback;
import provider.TokenProvider;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.core.widget.PopupWindowCompat;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrelor.huisanqin.base.AppInfo;
import com.jalrelor.huisanqin.base.BaseApplication;
import com.jalrelor.huisanqin.base.BaseFragment;
import com.jalrelor.huisanqin.bean.CityBean;
import com.jalrelor.huisanqin.bean.FloorsBean;
import com.jalrelor.huisanqin.bean.PageBean;
import com.jalrelor.huisanqin.bean.ShareInfoBean;
import com.jalrelor.huisanqin.bean.TikBean;
import com.jalrelor.huisanqin.bean.UnMsgBean;
import com.jalrelor.huisanqin.bean.WaterfallBean;
import com.jalrelor.huisanqin.databinding.BottomSheetShareBinding;
import com.jalrelor.huisanqin.databinding.FragmentHomeBinding;
import com.jalrelor.huisanqin.databinding.HomeMenuBinding;
import com.jalrelor.huisanqin.databinding.PopCityBinding;
import com.jalrelor.huisanqin.net.NetClient;
import com.jalrelor.huisanqin.net.NetworkError;
import com.jalrelor.huisanqin.ui.dialog.NoticeDialog;
import com.jalrelor.huisanqin.ui.main.MainFragment;
import com.jalrelor.huisanqin.ui.main.home.adapter.HomeAdapter;
import com.jalrelor.huisanqin.util.Constants;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smart.refresh.header.ClassicsHeader;

import callback.RefreshCallback;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.Disposable;

import app.util3.WeChatShareHelper;
import app.util3.WebtrendsTracker;
import app.util3.AppUtils;
import app.util3.LocationHelper;
import app.util3.PrefsJson;

import retrofit2.HttpException;

import app.res.DrawableIds;
import app.res.LayoutIds;
import x0.StringIds;
import app.res.ViewIds;

import com.alibaba.android.arouter.launcher.ARouter;

@NBSInstrumented
public class HomeFragment extends BaseFragment<FragmentHomeBinding> {
    /**
     * Each request kind keeps its Disposable, so a new request of that kind first disposes a
     * pending one and an older response cannot overwrite a newer one.
     */
    private Disposable indexDisposable;
    private Disposable recommendDisposable;
    private Disposable waterfallDisposable;
    /**
     * Banner entries from the HSQAPPF020 floor without its first element; onResume hands them to
     * bannerView again.
     */
    private List<FloorsBean.ModularsDTO> modulars;
    private int headerBottom = 0;
    /**
     * Starts empty and is replaced by the cached or fetched recommended list; the tik section is
     * only set when it holds at least one item.
     */
    private List<TikBean> tikList = new ArrayList<>();
    /**
     * Set true when the index response has an HSQAPPF023 floor. While it is true, the index
     * callbacks leave finishing the pull-to-refresh to the recommended-list request.
     */
    boolean hasTikFloor = false;
    /**
     * The HSQAPPF024 floor, which is removed from the floor list and whose first modular becomes
     * the trailing "more" tile of the waterfall.
     */
    private FloorsBean moreFloor;
    private ActivityResultLauncher<Intent> locationResultLauncher;
    private PopCityBinding popCityBinding;
    private HomeAdapter homeAdapter;
    /**
     * The same instance added in onResume is kept here so onPause can remove exactly that
     * listener.
     */
    private ViewTreeObserver.OnPreDrawListener barPreDrawListener;

    /**
     * Wires pull-to-refresh: the custom header hides the title bar and placeholder while dragging,
     * refreshing reloads the current city, and tab reselection triggers autoRefresh, which runs
     * the same refresh path.
     */
    private void initRefresh(){
        binding.smartRefresh.setRefreshHeader(new ClassicsHeader(getActivity()){
            @Override
            public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight){
                super.onMoving(isDragging, percent, offset, headerHeight, extendHeight);
                // Thresholds are fractions of the header's trigger distance. For example, dragging
                // at 0.4 hides only the placeholder, dragging at 0.6 hides both, and releasing at
                // or below 0.5 shows both again.
                if (isDragging&&percent>0.5){
                    binding.bar.setVisibility(View.INVISIBLE);
                }
                if(isDragging && percent>0.3) {
                    binding.placeholderView.setVisibility(View.GONE);
                }
                if (!isDragging&&percent<=0.5){
                    binding.bar.setVisibility(View.VISIBLE);
                    binding.placeholderView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Reads the city from AppInfo at refresh time, so it reflects any switch made since init.
        binding.smartRefresh.setOnRefreshListener(refreshLayout -> refreshCity(AppInfo.getInstance().getNowCity()));
        // Stored in a static field of MainFragment, so only the most recently registered callback
        // is reachable from there.
        setRefreshCallback(new RefreshCallback(){
            @Override
            public void onFinish(){
                binding.smartRefresh.autoRefresh();
            }
        });
    }

    /**
     * Three outcomes. A city whose code equals the loc_load text means locating is in progress, so
     * nothing happens. The DEFAULT_OK code asks for fine location permission and locates once it
     * is granted. Any other city is republished, saved in AppInfo and persisted.
     */
    private void refreshCity(CityBean nowCity){
        if(getString(StringIds.loc_load).equals(nowCity.getCode())){
            return;
        }
        if(Constants.DEFAULT_OK.equals(nowCity.getCode())){
            showPermisson(Manifest.permission.ACCESS_FINE_LOCATION, getString(StringIds.loc_txt),
                    getString(StringIds.error_loc_txt),
                    result -> {
                        if (result){
                            startLocating();
                        }
                    });
        }else {
            // Posting to cityData fires the observer in init, which rebinds the city and calls
            // loadCityContent; that is what reloads the page.
            appVm.cityData.postValue(nowCity);
            AppInfo.getInstance().setNowCity(nowCity);
            PrefsJson.putSecureString(getContext(), Constants.SAVE_CITY, PrefsJson.toJson(nowCity));
        }
    }

    /**
     * Needs at least two modulars; fewer leaves the banner and icons unchanged. The first
     * element's picture goes to topVideo, and the banner gets everything after it, last element
     * included. For example, with 5 modulars, index 0 feeds topVideo, indices 1 to 4 feed the
     * banner, and index 4's picture also feeds menuIcon. An empty picture URL hides the matching
     * view.
     */
    private void bindBanners(List<FloorsBean.ModularsDTO> modulars) {
        if (modulars==null||modulars.size()<2) return;
        int bannerIndex0 = 0;
        int bannerIndex1 = modulars.size()-1;
        // subList is a view backed by the passed list, so later changes to that list show through
        // this field.
        this.modulars = modulars.subList(bannerIndex0+1,bannerIndex1+1);
        binding.bannerView.setDatas(this.modulars);
        String video = modulars.get(bannerIndex0).getInfoPicurl();
        String messageIcon = modulars.get(bannerIndex1).getInfoPicurl();
        if (!TextUtils.isEmpty(video)){
            binding.topVideo.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(video).centerCrop().into(binding.topVideo);
        }else {
            binding.topVideo.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(messageIcon)){
            binding.menuIcon.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(messageIcon).centerCrop().into(binding.menuIcon);
        }else {
            binding.menuIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the page from the JSON that loadIndexData stored under "cacheBean", so content
     * appears before the network answers. It applies the same moreFloor removal and banner binding
     * as the live path. When there is no cache, only updateCheckMtd runs.
     */
    private void loadCachedHome(){
        String cacheBean = PrefsJson.getSecureString(BaseApplication.getApp(), "cacheBean");
        if (!TextUtils.isEmpty(cacheBean)){//处理数据
            PageBean pageBean = NBSGsonInstrumentation.fromJson(new Gson(),cacheBean,new TypeToken<PageBean>(){}.getType());
            List<FloorsBean> floors = pageBean.getFloors();
            for (FloorsBean fb:floors){
                if("HSQAPPF024".equals(fb.getFloorCode())){
                    this.moreFloor = fb;
                }
                if("HSQAPPF020".equals(fb.getFloorCode())){//banner导视
                    bindBanners(fb.getModulars());
                }
            }
            if (this.moreFloor!=null){
                floors.remove(this.moreFloor);
            }
            homeAdapter.setFloors(floors);
            if (AppInfo.getInstance().getCacheTik()!=null){
                // Reset because the cached list is applied directly, with no pending recommended
                // request expected to finish a refresh.
                hasTikFloor = false;
                tikList = AppInfo.getInstance().getCacheTik();
                if (tikList.size()>0){
                    setStrategySources(tikList);
                    homeAdapter.setTikList(tikList);
                }
            }
        }
        updateCheckMtd();
    }
    /**
     * Fetches the index page for mtdCode and dispatches each floor by its code. Errors are handled
     * separately: a 404 shows a notice, the refresh is closed unless a tik request is pending, and
     * a pending second URL may be opened. The location arguments are only passed on to
     * loadWaterfall.
     */
    private void loadIndexData(String mtdCode, String province,String city,String cityCode,String district){
        if (indexDisposable!=null && !indexDisposable.isDisposed()){
            indexDisposable.dispose();
        }
        indexDisposable = NetClient.getInstance()
                .getIndexData(mtdCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pageBean -> {
                    cancelDialog();
                    // The whole response is persisted before any processing, so the next cold
                    // start can rebuild the page through loadCachedHome.
                    PrefsJson.putSecureString(BaseApplication.getApp(),"cacheBean",NBSGsonInstrumentation.toJson(new Gson(),pageBean));
                    List<FloorsBean> floors = pageBean.getFloors();
                    Log.e("HomeFragment","是否展示弹窗"+AppInfo.getInstance().isHasShowLocationDialog());
                    // Stays true once the user has answered the city-switch dialog or picked a
                    // city, so the location prompt is offered at most until then.
                    if (!AppInfo.getInstance().isHasShowLocationDialog()){
                        //进来直接定位
                        requestLocationPermissionDelayed();
                    }
                    // The waterfall result comes back through observeOn(mainThread), which
                    // schedules it after this callback returns. moreFloor assigned later in this
                    // same loop is therefore already set when the waterfall list is built.
                    for (FloorsBean fb:floors){
                        if("HSQAPPF022".equals(fb.getFloorCode())){
                            loadWaterfall(province,city,cityCode,district);
                        }else if("HSQAPPF023".equals(fb.getFloorCode())){
                            hasTikFloor = true;
                            // A cached recommended list is used once and then cleared, so the next
                            // refresh fetches a fresh list through loadRecommendList.
                            if (AppInfo.getInstance().getCacheTik()!=null){
                                binding.smartRefresh.finishRefresh(true);
                                tikList = AppInfo.getInstance().getCacheTik();
                                setStrategySources(tikList);
                                homeAdapter.setTikList(tikList);
                                AppInfo.getInstance().setCacheTik(null);
                            }else{
                                loadRecommendList();
                            }
                        }else if("HSQAPPF024".equals(fb.getFloorCode())){
                            this.moreFloor = fb;
                        }else if("HSQAPPF020".equals(fb.getFloorCode())){//banner
                            bindBanners(fb.getModulars());
                        }
                    }
                    // Without a tik floor nothing else will finish the refresh, so it is closed
                    // here and the tik section is cleared.
                    if (!hasTikFloor){
                        binding.smartRefresh.finishRefresh(true);
                        homeAdapter.setTikList(null);
                    }
                    // floors holds the same FloorsBean object that was assigned to moreFloor, so
                    // remove finds it by identity.
                    if (this.moreFloor!=null){
                        floors.remove(this.moreFloor);
                    }
                    homeAdapter.setFloors(floors);
                    if (tikList.size()>0){
                        homeAdapter.setTikList(tikList);
                    }
                },throwable -> {
                    if (throwable instanceof HttpException){
                        int code = ((HttpException) throwable).code();
                        if (code==HttpURLConnection.HTTP_NOT_FOUND){
                           NoticeDialog fragment = new NoticeDialog();
                           fragment.show(getChildFragmentManager(),null);
                        }
                    }
                    cancelDialog();
                    // When a tik floor is pending, the recommended-list callbacks finish the
                    // refresh instead.
                    if (!hasTikFloor){
                        binding.smartRefresh.finishRefresh(false);
                    }
                    // Only a logged-in user with a non-empty second URL is sent there. The URL is
                    // cleared afterwards so it opens only once.
                    if (AppInfo.getInstance().getLoginInfo()!=null){
                        if (!AppInfo.getInstance().getSecondUrl().isEmpty()){
                            AppInfo.getInstance().setShowOutUrl(false);
                            jumpWebWithType(AppInfo.getInstance().getSecondUrl(),true);
                            AppInfo.getInstance().setSecondUrl("");
                            return;
                        }
                    }
                });
    }

    /**
     * Loads the waterfall list and, when moreFloor has modulars, appends a synthetic "more" tile
     * built from its first modular: id "more", type "3", same picture and isIop. For example, a
     * jump URL "p?a=1" with current city X becomes "p?a=1&homePageCity=X". An empty or null list
     * is neither extended nor passed to the adapter, and errors are dropped.
     */
    private void loadWaterfall(String province,String city,String cityCode,String district){
        if (waterfallDisposable!=null && !waterfallDisposable.isDisposed()){
            waterfallDisposable.dispose();
        }
        waterfallDisposable = NetClient.getInstance()
                .loadWaterfallData(province,city,cityCode,district)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(waterfallBeans -> {
                    //瀑布流末尾追加“更多”入口
                    if (moreFloor!=null && moreFloor.getModulars()!=null && moreFloor.getModulars().size()>0){
                        FloorsBean.ModularsDTO modularsDTO = moreFloor.getModulars().get(0);
                        WaterfallBean moreBean = new WaterfallBean();
                        moreBean.setId("more");
                        moreBean.setJumpUrl(modularsDTO.getInfoJumpurl()+"&homePageCity="+AppInfo.getInstance().getNowCity().getName());
                        moreBean.setImgUrl(modularsDTO.getInfoPicurl());
                        moreBean.setIsIop(modularsDTO.getIsIop());
                        moreBean.setType("3");
                        if (waterfallBeans!=null && waterfallBeans.size()>0){
                            waterfallBeans.add(moreBean);
                        }
                    }
                    if (waterfallBeans!=null && waterfallBeans.size()>0){
                        homeAdapter.setWaterfallList(waterfallBeans);
                    }
                },throwable -> ignoreError(throwable));
    }

    /**
     * Picks the page code from getIsIosRelation: "0" selects HSQAPPT002 and any other value
     * selects HSQAPPT001.
     */
    private void loadIndexDataForCity(String province,String city,String cityCode,String district){
        String mtdCode;
        if(AppInfo.getInstance().getIsIosRelation().equals("0")){
            mtdCode = "HSQAPPT002";
        }else{
            mtdCode = "HSQAPPT001";
        }
        loadIndexData(mtdCode,province,city,cityCode,district);
    }

    /**
     * Fetches the recommended list with argument "1". Both outcomes finish the refresh and clear
     * hasTikFloor, because this request is the one the index callback deferred to. A null or empty
     * result does not touch the tik section.
     */
    private void loadRecommendList (){
        if(recommendDisposable!=null && !recommendDisposable.isDisposed()){
            recommendDisposable.dispose();
        }
        recommendDisposable = NetClient.getInstance().getRecommendList("1")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tikBeans -> {
                    binding.smartRefresh.finishRefresh(true);
                    hasTikFloor = false;
                    tikList = tikBeans;
                    if(tikList!=null && tikList.size()>0){
                        setStrategySources(tikList);
                        homeAdapter.setTikList(tikList);
                    }
                },throwable -> {
                    binding.smartRefresh.finishRefresh(false);
                    hasTikFloor = false;
                });
    }

    /**
     * Shows the more-actions popup anchored under actionIcon. Its right padding is half the icon
     * width minus 5 dp. For example, a 96 px icon with 5 dp converting to 15 px gives 48 - 15 = 33
     * px.
     */
    public void showMenuPopup(){
        //打点
        WebtrendsTracker.trackClick("S","13","更多","功能栏");
        HomeMenuBinding menuBinding = HomeMenuBinding.inflate(getLayoutInflater());
            menuBinding.getRoot().setPadding(0,0,binding.actionIcon.getWidth()/2-
                AppUtils.dipToPx(getContext(),5.0F), 0);
        PopupWindow popupWindow = new PopupWindow(menuBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being both focusable and outside-touchable lets a tap outside the popup dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
            menuBinding.scanText.setOnClickListener(v -> onScanClick(popupWindow, v));
            menuBinding.shareText.setOnClickListener(v -> dismissMenuAndShare(popupWindow, v));
            PopupWindowCompat.showAsDropDown(popupWindow, binding.actionIcon, 0, 0, Gravity.END);
    }

    public void openSystemMessage(){
        //打点
        WebtrendsTracker.trackClick("S","12","系统消息","功能栏");
        jumpWebWithType(Constants.MSG_PAGE,true);
    }

    /**
     * Opens whatever search modular bannerView currently exposes, so the target follows the
     * banner.
     */
    public void onSearchClick() {
        openSearchModular(binding.bannerView.getModularsDTO());
    }

    public void openSearchModular(FloorsBean.ModularsDTO modularsDTO){
        //打点
        WebtrendsTracker.trackClick("S","11","搜索栏","功能栏");
        jumpWebWithType(modularsDTO.getInfoJumpurl(),true);
    }


    public void setRefreshCallback(RefreshCallback callback){
        MainFragment.homeReselectListener = callback;
    }

    /**
     * Starts the external city-picker activity with an explicit component. It passes the current
     * city name and the code that CityProvider maps it to, and the result comes back to
     * onCitySelected.
     */
    public void openCitySelect(){
        //打点
        WebtrendsTracker.trackClick("S","0","地市","功能栏");
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.cylalix.wicity.china", "com.cmic.cmlife.ui.city.CitySelectActivity"));
        String cityCode = ((CityProviderService) ARouter.getInstance().build("/util/CityProvider").navigation())
                .getCityCode(AppInfo.getInstance().getNowCity().getName());
        intent.putExtra("action", "com.cylalix.wicity.china.morden.loc");
        intent.putExtra("cityCode", cityCode);
        intent.putExtra("cityName", AppInfo.getInstance().getNowCity().getName());
        intent.putExtra("isSelectedShanxiCity", true);
        locationResultLauncher.launch(intent);
    }

    /**
     * Restyles the title bar while the header is still in view. alpha = (headerBottom - scrollY) /
     * headerBottom * 255. For example, headerBottom 200 and scrollY 50 give 191.25, which selects
     * the coloured style at alpha 191. scrollY 120 gives 102, which selects the light style. Past
     * headerBottom the method returns early and the last style stays.
     */
    private void updateTitleBarStyle(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY){
        headerBottom = binding.bar.getBottom();
        if (scrollY>headerBottom) return;
        float alpha = (((float)headerBottom-(float)scrollY)/(float)headerBottom)*255;
        if (alpha>127.5){
            binding.bar.setBackgroundResource(DrawableIds.ic_app_main_color);
            binding.cityText.setTextColor(Color.WHITE);
            Drawable drawable= getResources().getDrawable(DrawableIds.ic_arrow_down_white);
            //这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            binding.cityText.setCompoundDrawables(null, null, drawable, null);
            // Alpha is applied after setBackgroundResource because it acts on the background
            // drawable just installed.
            binding.bar.getBackground().setAlpha((int) alpha);
            binding.imageView.setImageResource(DrawableIds.ic_msg);
            binding.topVideo.setImageResource(DrawableIds.ic_search_red);
            binding.bannerView.setTextColor(Color.parseColor("#FFBCB3"));
            binding.actionIcon.setImageResource(DrawableIds.ic_setting);
        }else{
            binding.bar.setBackgroundColor(Color.parseColor("#D6F6F6F6"));
            Drawable drawable= getResources().getDrawable(DrawableIds.ic_arrow_down_dark);
            //这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            binding.cityText.setCompoundDrawables(null, null, drawable, null);
            binding.cityText.setTextColor(Color.BLACK);
            binding.imageView.setImageResource(DrawableIds.ic_message_dark);
            binding.topVideo.setImageResource(DrawableIds.ic_search_dark);
            binding.bannerView.setTextColor(Color.BLACK);
            binding.actionIcon.setImageResource(DrawableIds.ic_setting_dark);
        }
    }

    /**
     * Order matters here. The adapter must exist before the posted cache load and the city
     * observer use it, and the result launcher is registered during setup, ahead of any launch.
     * checkLoginAndLoad triggers the first live load, either directly or after token validation.
     */
    @Override
    protected void init() {
        binding.setFragment(this);
        binding.setVisibility(AppInfo.getInstance().getBarHeight());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        homeAdapter = new HomeAdapter(this);
        binding.recyclerView.setAdapter(homeAdapter);
        registerLocationLauncher();
        // Posted so the cached page is applied on a later main-thread pass rather than inside
        // init.
        binding.getRoot().post(() -> loadCachedHome());
        // Every city change, whether from refresh, the picker or the switch dialog, lands here and
        // reloads the page for that city.
        appVm.cityData.observe(this,cityBean -> {
            if (binding.getCity()!=null) binding.getCity().getName();
            binding.setCity(cityBean);
            loadCityContent(cityBean);
        });
        checkLoginAndLoad();
        initRefresh();
        // When login finishes with true, pending deep-link URLs are opened after a 500 ms delay.
        appVm.loadingFlag.observe(this, aBoolean -> {
            if (aBoolean){
               binding.getRoot().postDelayed(()->{
                   jumpPendingUrl();
               },500);
            }
        });
    }

    /**
     * At most one URL opens per call. If the second URL is present it opens and both fields are
     * cleared, so the web-URL branch then sees an empty string. Otherwise the web URL opens and is
     * cleared.
     */
    private void jumpPendingUrl(){
        if (!TextUtils.isEmpty(AppInfo.getInstance().getSecondUrl())){
            AppInfo.getInstance().setShowOutUrl(false);
            jumpWebWithType(AppInfo.getInstance().getSecondUrl(),true);
            AppInfo.getInstance().setSecondUrl("");
            AppInfo.getInstance().setWebUrl("");
        }
        if (AppInfo.getInstance().getWebUrl()!=null&&!AppInfo.getInstance().getWebUrl().isEmpty()){
            AppInfo.getInstance().setShowOutUrl(false);
            jumpWebWithType(AppInfo.getInstance().getWebUrl(),true);
            AppInfo.getInstance().setSecondUrl("");
            AppInfo.getInstance().setWebUrl("");
        }
    }

    /**
     * Without network or fine location permission, the page loads with null province and city and
     * code "0000". Otherwise the device is located, a trailing 市 is stripped from the city name,
     * and that name is looked up in AppInfo's city list, falling back to "0000". The selected
     * city's own code always goes into the last parameter, which loadWaterfall receives as
     * district.
     */
    private void loadCityContent(CityBean cityBean) {
        boolean locationOK = BaseApplication.getApp().getApplicationContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (!AppUtils.isNetworkConnected(BaseApplication.getApp())||!locationOK){
            //无网络或未授权定位权限时不定位
            loadIndexDataForCity(null,null,"0000",cityBean.getCode());
            return;
        }
        LocationHelper.getInstance().locate((province, city, adCode, cityName, district, streetNumber, errorCode, errorMsg) -> {
            if(errorCode.equals(Constants.TYPE_ZERO)){
                int length = cityName.length();
                if (cityName.endsWith("市")){
                    cityName = cityName.substring(0,length-1);
                }
                List<CityBean> cityBeans = AppInfo.getInstance().getCityBeans();
                String cityCode1 = "0000";
                for(CityBean cb : cityBeans){
                    if(cb.getName().equals(cityName)){
                        cityCode1 = cb.getCode();
                        break;
                    }
                }
                loadIndexDataForCity(province,city,cityCode1,cityBean.getCode());
            }else {
                loadIndexDataForCity(null,null,"0000",cityBean.getCode());
            }
        });
    }

    /**
     * Acts only on result code 30001 with a non-empty cityName extra. A name missing from
     * AppInfo's city list leaves the current city unchanged. A known name is published, saved and
     * persisted, as in refreshCity.
     */
    private void onCitySelected(ActivityResult result) {
        if(result.getResultCode()==30001){
            String da = result.getData().getStringExtra("cityName");
            if(!TextUtils.isEmpty(da)){
                // Setting this flag stops loadIndexData from offering the location switch prompt
                // again.
                AppInfo.getInstance().setHasShowLocationDialog(true);
                List<CityBean> cityBeans = AppInfo.getInstance().getCityBeans();
                CityBean switchCityBean = null;
                for (CityBean cb : cityBeans){
                    if (cb.getName().equals(da)){
                        switchCityBean = cb;
                        break;
                    }
                }
                if (switchCityBean==null){
                    CityBean cityBean = new CityBean();
                    cityBean.setName("西安");
                    cityBean.setCode("0029");
                    return;
                }
                appVm.cityData.postValue(switchCityBean);
                AppInfo.getInstance().setNowCity(switchCityBean);
                PrefsJson.putSecureString(getContext(), Constants.SAVE_CITY, PrefsJson.toJson(switchCityBean));
            }
        }
    }

    private void registerLocationLauncher(){
        locationResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onCitySelected(result));
    }

    @Override
    protected int initLayout() {
        return LayoutIds.fragment_home;
    }

    /**
     * Removing the listener here balances the add in onResume, so listeners do not pile up across
     * resume cycles.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (barPreDrawListener != null) {
            binding.bar.getViewTreeObserver().removeOnPreDrawListener(barPreDrawListener);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the banner data kept from the last bindBanners, which is null until a page has
        // been bound.
        binding.bannerView.setDatas(modulars);
        // Keeps placeholderView as tall as the bar before each draw. Returning true lets the frame
        // draw.
        binding.bar.getViewTreeObserver().addOnPreDrawListener(barPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int height = binding.bar.getMeasuredHeight();
                if (binding.placeholderView.getLayoutParams().height == height) return true; // set already: another layout would follow every frame
                LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                binding.placeholderView.setLayoutParams(barParams);
                return true;
            }
        });
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A second loadingFlag observer, bound to the view lifecycle, refreshes the unread badge
        // on each login-state change.
        appVm.loadingFlag.observe(getViewLifecycleOwner(), aBoolean -> loadUnreadMessages(aBoolean));
        binding.nestScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                updateTitleBarStyle(v,scrollX,scrollY,oldScrollX,oldScrollY);
            }
        });
    }




    /**
     * Posted so the location check runs after the index callback that requested it has returned.
     */
    private void requestLocationPermissionDelayed(){
        binding.getRoot().post(() -> locateAndPromptCitySwitch());
    }

    /**
     * Locates only when permission is already granted and never asks for it. When the located
     * name, with a trailing 市 stripped, differs from the current city name, it offers a switch.
     * The isAdded check avoids using a fragment that has detached while locating.
     */
    private void locateAndPromptCitySwitch(){
        boolean locationOK = BaseApplication.getApp().getApplicationContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (locationOK){
            LocationHelper.getInstance().locate((province, city, adCode, cityName, district, streetNumber, errorCode, errorMsg) -> {
                if(errorCode== Constants.TYPE_ZERO){
                    if(!isAdded()) return;
                    int length = cityName.length();
                    if (cityName.endsWith("市")){
                        cityName = cityName.substring(0,length-1);
                    }
                    CityBean nowCity = AppInfo.getInstance().getNowCity();
                    if (!nowCity.getName().equals(cityName)){
                        showCitySwitchDialog(cityName, nowCity.getName());
                    }
                }
            });
        }
    }
    /**
     * Shows a loc_load placeholder in the city popup, then locates. A name not found in the city
     * list still yields a bean with the located name and code "0029". A failed location yields the
     * loc_error name with code DEFAULT_OK, the code that refreshCity treats as a cue to ask for
     * permission and locate again.
     */
    private void startLocating(){
        if (popCityBinding!=null){
            CityBean cityBean = new CityBean();
            cityBean.setCode(getString(StringIds.loc_load));
            cityBean.setName(getString(StringIds.loc_load));
            popCityBinding.setDepartureCity(cityBean);
        }
        LocationHelper.getInstance().locate((province, city, adCode, cityName, district, streetNumber, errorCode, errorMsg) -> {
            if(errorCode== Constants.TYPE_ZERO){
                int length = cityName.length();
                if (cityName.endsWith("市")){
                    cityName = cityName.substring(0,length-1);
                }
                List<CityBean> cityBeans = AppInfo.getInstance().getCityBeans();
                CityBean cityBean = null;
                for (CityBean cb : cityBeans){
                    if (cb.getName().equals(cityName)){
                        cityBean = cb;
                        break;
                    }
                }
                if (cityBean==null){
                    cityBean = new CityBean();
                    cityBean.setName(cityName);
                    cityBean.setCode("0029");
                }
                if(popCityBinding!=null){
                    popCityBinding.setDepartureCity(cityBean);
                }
            }else {
                CityBean cityBean = new CityBean();
                cityBean.setName(getString(StringIds.loc_error));
                cityBean.setCode(Constants.DEFAULT_OK);
                if (popCityBinding!=null){
                    popCityBinding.setDepartureCity(cityBean);
                }
            }
        });
    }

    /**
     * Every button, and dismissing the dialog, sets the shown-location-dialog flag, so the prompt
     * is not offered again. Confirming with a city missing from AppInfo's list saves it through
     * CityProvider, restarts MainActivity with notCheckRegion, and finishes the current activity.
     * A known city is saved the same way and then published, stored and persisted in place.
     */
    public void showCitySwitchDialog(String newCity,String nowCity){
        ((DialogUtilProvider)ARouter.getInstance().build("/util/DialogUtilProvider").navigation()).showDialog(getContext(),
                "定位显示您在"+newCity,
                "切换到"+newCity,
                "继续浏览"+nowCity,
                "切换后，将展示定位所在城市页面，若你拥有陕西权益，需切换回陕西城市使用",
                (dialog -> {
                    dialog.dismiss();
                    AppInfo.getInstance().setHasShowLocationDialog(true);
                    List<CityBean> cityBeans = AppInfo.getInstance().getCityBeans();
                    CityBean switchCityBean = null;
                    for (CityBean cb : cityBeans){
                        if (cb.getName().equals(newCity)){
                            switchCityBean = cb;
                            break;
                        }
                    }
                    if (switchCityBean==null){
                        CityProviderService cityProviderService = (CityProviderService) ARouter.getInstance().build("/util/CityProvider").navigation();
                        String cityCode = cityProviderService.getCityCode(newCity);
                        cityProviderService.saveCity(cityCode,newCity,"","");
                        ARouter.getInstance().build("/main/MainActivity")
                                .withSerializable("cityName",newCity)
                                .withSerializable("cityCode",cityCode)
                                .withSerializable("notCheckRegion",true)
                                .navigation();
                        getActivity().finish();
                        return;
                    }
                    CityProviderService cityProviderService = (CityProviderService) ARouter.getInstance().build("/util/CityProvider").navigation();
                    String cityCode = cityProviderService.getCityCode(newCity);
                    cityProviderService.saveCity(cityCode,newCity,"","");
                    appVm.cityData.postValue(switchCityBean);
                    AppInfo.getInstance().setNowCity(switchCityBean);
                    PrefsJson.putSecureString(getContext(), Constants.SAVE_CITY, PrefsJson.toJson(switchCityBean));
                }),(dialog -> {
                    dialog.dismiss();
                    AppInfo.getInstance().setHasShowLocationDialog(true);
                }),(dialogInterface -> {
                    dialogInterface.dismiss();
                    AppInfo.getInstance().setHasShowLocationDialog(true);
                }));
    }
    /**
     * Each button cancels the sheet before requesting share info, so a failed request leaves no
     * dialog open.
     */
    private void showShareSheet(){
        BottomSheetShareBinding inflate = BottomSheetShareBinding.inflate(getLayoutInflater());
        BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        inflate.circleButton.setOnClickListener(btn -> onShareTimelineClick(dialog, btn));

        inflate.wechatButton.setOnClickListener(btn -> onShareFriendClick(dialog, btn));
        dialog.setContentView(inflate.getRoot());
        dialog.show();
    }

    private void onScanClick(PopupWindow popupWindow,View view){
            popupWindow.dismiss();
            // Uses the NavController found from this fragment's root view, so it requires the view
            // to be attached.
            Navigation.findNavController(getView()).navigate(ViewIds.scan);
    }

    private void dismissMenuAndShare(PopupWindow popupWindow,View view){
        popupWindow.dismiss();
        showShareSheet();
    }

    private void showUnreadCount(UnMsgBean umMsgBean) throws Throwable{
        binding.setLabel(umMsgBean.getMark());
    }

    private void resetUnreadCount(Throwable throwable) throws Throwable{
        binding.setLabel(0);
    }

    /**
     * The request's Disposable is not kept, so leaving the screen does not cancel it.
     */
    private void onShareFriendClick(BottomSheetDialog dialog,View view){
        dialog.cancel();
        NetClient.getInstance()
                .shareInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shareInfoBean -> shareToFriend(shareInfoBean),
                        throwable -> showFriendShareError(throwable));
    }

    private void onShareTimelineClick(BottomSheetDialog dialog,View view){
        dialog.cancel();
        NetClient.getInstance()
                .shareInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shareInfoBean -> shareToTimeline(shareInfoBean),
                        throwable -> showTimelineShareError(throwable));
    }

    /**
     * The final argument is the only difference from shareToTimeline: 0 here, 1 there.
     */
    private void shareToFriend(ShareInfoBean shareInfoBean) throws Throwable{
        WeChatShareHelper.getInstance().shareWebpage(getContext(),
                shareInfoBean.getTitle(),
                shareInfoBean.getIntroduction(),
                shareInfoBean.getJumpUrl(),
                shareInfoBean.getImg(),
                0);
    }

    private void showFriendShareError(Throwable throwable) throws Throwable{
        NetworkError.error(getContext(),throwable);
    }

    private void shareToTimeline(ShareInfoBean shareInfoBean) throws Throwable{
        WeChatShareHelper.getInstance().shareWebpage(getContext(),
                shareInfoBean.getTitle(),
                shareInfoBean.getIntroduction(),
                shareInfoBean.getJumpUrl(),
                shareInfoBean.getImg(),
                1
        );
    }

    private void showTimelineShareError(Throwable throwable) throws Throwable{
        NetworkError.error(getContext(),throwable);
    }

    /**
     * A logged-in state fetches the unread count from getMark, and any error resets the badge to
     * 0. A logged-out state shows 0 without a request.
     */
    private void loadUnreadMessages(Boolean loggedIn) {
        if(loggedIn){
            NetClient.getInstance()
                    .unReadMessage()
                    .subscribe(umMsgBean -> {
                        showUnreadCount(umMsgBean);
                    },throwable -> {
                        resetUnreadCount(throwable);
                    });
        }else {
            //未登录时不显示未读数量
            binding.setLabel(0);
        }
    }

    /**
     * A pending login flag is consumed, set false and marked as an inner login, before the token
     * is requested, so a later call goes straight to loadCityContent. Every outcome except the
     * "0009" error message ends in loadCityContent. A token-validation success also posts
     * loadingFlag true, which drives the unread badge and the pending-URL jump.
     */
    private void checkLoginAndLoad() {
        CityBean cityBean = AppInfo.getInstance().getNowCity();
        binding.setCity(cityBean);
        if(AppInfo.getInstance().isLogin()){
            AppInfo.getInstance().setInnerLogin(true);
            AppInfo.getInstance().setLogin(false);
            showWaitDialog();
            TokenProvider tokenProvider = (TokenProvider) ARouter.getInstance().build("/token/TokenProvider").navigation();
            tokenProvider.requestToken(new provider.TokenCallback() {
                @Override
                public void onResponse(String token, String type) {
                    // An empty token counts as logged out: the stored login info is cleared and
                    // loadingFlag goes false.
                    if(token.isEmpty()){
                        cancelDialog();
                        AppInfo.getInstance().setLoginInfo(null);
                        loadCityContent(cityBean);
                        appVm.loadingFlag.postValue(false);
                        PrefsJson.putSecureString(getContext(), Constants.PER_INFO, "");
                        return;
                    }
                    // With no login type the token is not validated and the page loads as-is.
                    if (TextUtils.isEmpty(type)) {
                        cancelDialog();
                        loadCityContent(cityBean);
                        return;
                    }
                    // simLogin maps to "sim" and smsLogin to "sms". oneKeyLogin and any unknown
                    // type keep "token".
                    String mapperType = "token";
                    switch (type) {
                        case "simLogin":
                            mapperType = "sim";
                            break;
                        case "oneKeyLogin":
                            mapperType = "token";
                            break;
                        case "smsLogin":
                            mapperType = "sms";
                            break;
                    }
                    NetClient.getInstance().validToken(mapperType, token).subscribe(loginBean -> {
                        cancelDialog();
                        PrefsJson.putSecureString(getContext(), Constants.PER_INFO, NBSGsonInstrumentation.toJson(new Gson(),loginBean));
                        AppInfo.getInstance().setLoginInfo(loginBean);
                        initPush(loginBean.getTelNum());
                        appVm.loadingFlag.postValue(true);
                        loadCityContent(cityBean);
                    }, throwable -> {
                        cancelDialog();
                        CityProviderService cityProviderService = (CityProviderService) ARouter.getInstance().build("/util/CityProvider").navigation();
                        String cityCode = cityProviderService.getCityCode(AppInfo.getInstance().getNowCity().getName());
                        // This message restarts MainActivity with the current city and
                        // notCheckRegion and finishes this activity. Any other error falls back to
                        // the logged-out state.
                        if("0009".equals(throwable.getMessage())){
                                ARouter.getInstance().build("/main/MainActivity")
                                        .withSerializable("cityName",AppInfo.getInstance().getNowCity().getName())
                                        .withSerializable("cityCode",cityCode)
                                        .withSerializable("notCheckRegion",true)
                                        .navigation();
                                getActivity().finish();
                        }else {
                            appVm.loadingFlag.postValue(false);
                            AppInfo.getInstance().setLoginInfo(null);
                            loadCityContent(cityBean);
                            PrefsJson.putSecureString(getContext(), Constants.PER_INFO, "");
                        }
                    });
                }
            });
        }else {
            loadCityContent(cityBean);
        }
    }

    /**
     * Supplying an error consumer, even an empty one, keeps failures from reaching RxJava's global
     * error handler, which would otherwise receive an unhandled-error exception.
     */
    private static void ignoreError(Throwable throwable) throws Throwable{}

}
