/*
 * Shows the "mine" web page and, for logged-in accounts of type zero, a cloud-storage function
 * card in the container above it. Each loadingFlag value from appVm goes to loadMinePage, which
 * picks the page, sets the token cookie, loads the page and records the choice in useSimplePage.
 * When the full page finishes loading, or on pull-to-refresh, loginCloudSdk gets a group token,
 * logs in to the cloud SDK and, on success, swaps a new function card into the container. The web
 * view can turn pull-to-refresh off through its hide-refresh callback, and the end of a reload
 * stops the refresh animation.
 */
package com.jalrelor.huisanqin.ui.main.mine;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.jalrelor.huisanqin.base.AppInfo;
import com.jalrelor.huisanqin.base.BaseFragment;
import com.jalrelor.huisanqin.bean.LoginBean;
import com.jalrelor.huisanqin.databinding.FragmentWebMineBinding;
import com.jalrelor.huisanqin.util.Constants;
import com.jalrelor.huisanqin.view.OwnWeb;
import com.chinamobile.mcloud.community.manager.CloudSdkLoginManager;
import com.chinamobile.mcloud.community.manager.McsCloudSDK;
import com.chinamobile.mcloud.community.widget.CloudSdkFunctionCardView;
import com.chinamobile.mcloud.sdk.base.data.sdk.McsCloudModuleType;
import com.chinamobile.mcloud.sdk.base.data.sdk.McsLoginInfo;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.res.LayoutIds;

import app.util3.CookieUtil;

public class MineFragment extends BaseFragment<FragmentWebMineBinding> {

    /**
     * Replaced by a new card after each successful SDK login.
     */
    public CloudSdkFunctionCardView functionCardView;
    private boolean tokenLoaded = false;
    /**
     * Set to true when the simple page is chosen. While it is true, page-finish and
     * pull-to-refresh skip the cloud SDK login. It is set back to false when the full page is chosen.
     */
    private boolean useSimplePage = false;

    /**
     * Asks getGroupToken for a token with the fixed code, then uses that token as the SSO token of
     * the cloud SDK login. Each call builds a fresh login, so a refresh repeats the whole
     * exchange.
     */
    private void loginCloudSdk() {
        getGroupToken(getActivity(), "001005", new TokenCallback() {
            @Override
            public void onReceiveToken(String groupToken) {
                McsLoginInfo loginInfo = new McsLoginInfo();
                loginInfo.setPassid("");
                loginInfo.setSsoToken(groupToken);
                loginInfo.setPintype(13L);
                loginInfo.setSdk_channel("惠三秦");
                loginInfo.setChannel("YOUR_CHANNEL_ID");
                loginInfo.setVersionCode(AppInfo.getInstance().getVersion());
                loginInfo.setClientType("YOUR_CLIENT_TYPE");
                loginInfo.setCpid("YOUR_CPID");
                loginInfo.setSsoKey("YOUR_SSO_KEY");
                loginInfo.setShowUnRegisterDialog(false);
                // Lists the cloud modules the SDK session is opened for.
                loginInfo.setCloudModuleTypes(new McsCloudModuleType[]{
                        McsCloudModuleType.FILE,
                        McsCloudModuleType.FAMILY,
                        McsCloudModuleType.SHARE_GROUP,
                        McsCloudModuleType.BACKUP,
                        McsCloudModuleType.BACKUP_ALBUM,
                        McsCloudModuleType.BACKUP_CONTACTS,
                        McsCloudModuleType.BACKUP_WECHAT,
                        McsCloudModuleType.BACKUP_SMS,
                        McsCloudModuleType.MEMBER,
                        McsCloudModuleType.ALL
                });

                // The outcome arrives through the callback below: success shows the card, while
                // failure or an invalid session empties the container.
                McsCloudSDK.getInstance().login(getActivity(), loginInfo,
                        new CloudSdkLoginManager.CloudSdkLoginCallback() {

                            @Override
                            public void onLoginSuccess() {
                                // Moves the view work onto the Android main thread, since the
                                // thread the SDK calls back on is not assumed. The empty string
                                // only triggers the emission.
                                Observable.just("")
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(value -> {
                                            showFunctionCard(value);
                                        }, this::ignoreError);
                            }

                            // Builds a new card and starts its request. removeAllViewsInLayout
                            // drops any earlier card without requesting a layout pass, and the
                            // following addView then lays out the new card at full width.
                            private void showFunctionCard(String value) throws Throwable {
                                functionCardView = new CloudSdkFunctionCardView(getActivity());
                                functionCardView.request();
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                binding.container.removeAllViewsInLayout();
                                functionCardView.setTitle("我的网盘");
                                binding.container.addView(functionCardView, params);
                            }

                            private void ignoreError(Throwable it) throws Throwable {
                                // errors while showing the card are ignored
                            }

                            @Override
                            public void onLoginFailed(int errorCode, String errorMsg) {
                                // Clearing the container means a card from an earlier successful
                                // login is not left showing after a failure.
                                Log.e("onLoginFailed", errorMsg);
                                binding.container.removeAllViews();
                            }

                            @Override
                            public void onLoginInvalid() {
                                binding.container.removeAllViews();
                            }

                            @Override
                            public void onLogin() {

                            }
                        });
            }
        });
    }

    /**
     * Handles the login flag: true means a stored login is used, false means signed out. For
     * example, a type-zero login with relation flag "0" loads the simple page and sets
     * useSimplePage, so page-finish and refresh skip the SDK login. Any other relation value loads
     * the full page and clears useSimplePage.
     */
    private void loadMinePage(Boolean aBoolean) {
        if (aBoolean) {
            LoginBean loginBean = AppInfo.getInstance().getLoginInfo();
            String baseMinePage;
            if (Constants.TYPE_ZERO.equals(loginBean.getType())) {
                if (AppInfo.getInstance().getIsIosRelation().equals("0")) {
                    baseMinePage = Constants.MiNE_PAGE_SIMPLE;
                    useSimplePage = true;
                } else {
                    baseMinePage = Constants.MINE_PAGE;
                    useSimplePage = false;
                }
                CookieUtil.setCookie(baseMinePage, Constants.COOKIE_TOKEN, loginBean.getTOKEN());
                binding.webView.loadUrl(baseMinePage);
            } else {
                binding.container.removeAllViews();
                binding.webView.loadUrl(Constants.BASE_URL+loginBean.getUrl()+"?from=main");
            }
        } else {
            // When signed out, the cache and any card are cleared, and the token cookie is set to
            // an empty string so a previous session's token is not sent with the page.
            binding.webView.clearCache();
            binding.container.removeAllViews();
            String baseMinePage;
            if (AppInfo.getInstance().getIsIosRelation().equals("0")) {
                baseMinePage = Constants.MiNE_PAGE_SIMPLE;
                useSimplePage = true;
            } else {
                baseMinePage = Constants.MINE_PAGE;
                useSimplePage = false;
            }

            CookieUtil.setCookie(baseMinePage, Constants.COOKIE_TOKEN, "");
            binding.webView.loadUrl(baseMinePage);
        }
    }

    /**
     * The web view reports true to hide refresh, so the value is inverted: true turns
     * pull-to-refresh off and false turns it back on.
     */
    private void setRefreshEnabled(boolean aBoolean) {
        binding.refreshLayout.setEnableRefresh(!aBoolean);
    }

    @Override
    protected void init() {

        // The web view is set up before its callbacks are attached and before the login flag is
        // observed, which loads the first page.
        binding.webView.init(this);
        binding.webView.setWebWrap();
        binding.webView.setPageFinishedCallBack(new OwnWeb.PageFinishedCallBack() {
            @Override
            public void onPageFinished() {
                // SDK login happens only for the full page and a non-null type-zero login, and it
                // runs after every page finish, not just the first.
                if (!useSimplePage) {
                    LoginBean loginBean = AppInfo.getInstance().getLoginInfo();
                    if(loginBean != null){
                        if (Constants.TYPE_ZERO.equals(loginBean.getType())) {
                            loginCloudSdk();
                        }
                    }

                }
            }
        });
        // The observer's lifecycle is tied to the activity, not to this fragment's view.
        appVm.loadingFlag.observe(getActivity(), this::loadMinePage);
        binding.webView.setReloadFinishListener(new OwnWeb.ReloadFinishListener() {
            @Override
            public void onReloadFinish() {
                binding.refreshLayout.finishRefresh();
            }
        });
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh reloads the page and, for the full page, repeats the SDK login. The
                // animation ends when the reload-finish listener fires.
                binding.webView.reload();
                if(!useSimplePage){
                    loginCloudSdk();
                }
            }
        });
        binding.webView.setHideRefreshCallBack(this::setRefreshEnabled);

    }

    @Override
    protected int initLayout() {
        return LayoutIds.fragment_web_mine;
    }

    @Override
    public void loginOut() {
        super.loginOut();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
