package com.chinamobile.mcloud.sdk.file.move;

import android.os.Bundle;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.McsCatalogIDList;
import com.chinamobile.mcloud.sdk.base.data.McsCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.McsContentIDList;
import com.chinamobile.mcloud.sdk.base.data.createcatalogext.McsCreateCatalogExt;
import com.chinamobile.mcloud.sdk.base.data.createcatalogext.McsCreateCatalogExtReq;
import com.chinamobile.mcloud.sdk.base.data.createcatalogext.McsCreateCatalogExtRsp;
import com.chinamobile.mcloud.sdk.base.data.mgtvirdirinfo.McsMgtVirDirInfo;
import com.chinamobile.mcloud.sdk.base.data.mgtvirdirinfo.McsMgtVirDirInfoReq;
import com.chinamobile.mcloud.sdk.base.data.mgtvirdirinfo.McsMgtVirDirInfoRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.XmlUtil;
import com.chinamobile.mcloud.sdk.common.activity.file.CloudSdkChooseFilePathAdapter;
import com.chinamobile.mcloud.sdk.common.data.CloudSdkFileInfoModel;
import com.chinamobile.mcloud.sdk.common.file.move.CloudSdkCommMoveFileActivity;
import com.chinamobile.mcloud.sdk.common.util.OnCommValueListener;
import com.chinamobile.mcloud.sdk.file.R;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Moves the files and folders chosen in the personal cloud's file list into the folder chosen
 * here; the list gets RESULT_MOVE back.
 */
public class CloudSdkMoveFileActivity extends CloudSdkCommMoveFileActivity {
    /** The operation of the folder-management request that moves its items into newCatalogID. */
    private static final long OPR_MOVE = 3L;
    private CloudSdkChooseFilePathAdapter mFileListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNeedDiskContent = false;
        mFilePathLayout.setRootCatalogId(CloudSdkAccountManager.getUserInfo().getUserId() + "00019700101000000001");
        mFilePathLayout.setRootCatalogName(getString(R.string.my_network_drive));
        initSystemCatalog();
        initTranslucenceProgress();
        requestDiskList(mFilePathLayout.getCurrentCategoryId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_comm_file_move;
    }

    @Override
    protected void initFileListAdapter() {
        mFileListAdapter = new CloudSdkChooseFilePathAdapter(this);
    }

    @Override
    protected CloudSdkChooseFilePathAdapter getFileListAdapter() {
        return mFileListAdapter;
    }

    @Override
    public CloudSdkFileInfoModel getAdapterItem(int position) {
        return mFileListAdapter.getItem(position);
    }

    @Override
    public void createCatalogExt(String catalogId, String nweFolderName, OnCommValueListener<McsCatalogInfo> listener) {
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        McsCreateCatalogExt req = new McsCreateCatalogExt();
        req.createCatalogExtReq = new McsCreateCatalogExtReq();
        req.createCatalogExtReq.parentcatalogID = catalogId;
        req.createCatalogExtReq.newcatalogName = nweFolderName;
        req.createCatalogExtReq.ownerMSISDN = userInfo.getAccount();
        request(XmlUtil.Object2XmlString(req), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showToast(getString(R.string.Create_failed_please_try_again_later));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                McsCreateCatalogExtRsp rsp = XmlUtil.xml2Object(response.body().string(), McsCreateCatalogExtRsp.class);
                if (rsp != null && rsp.resultCode == 0) {
                    runOnUiThread(() -> listener.onResult(rsp.catalogInfo));
                    showToast(getString(R.string.create_success));
                } else {
                    showToast(getString(R.string.Create_failed_please_try_again_later));
                }
            }
        });
    }

    @Override
    public void requestMoveFile(List<String> catalogIds, List<String> contentIds, String targetCatalogId, OnSuccessListener callback) {
        McsMgtVirDirInfoReq moveReq = new McsMgtVirDirInfoReq();
        moveReq.account = CloudSdkAccountManager.getUserInfo().getAccount();
        moveReq.opr = OPR_MOVE;
        moveReq.newCatalogID = targetCatalogId;
        if (catalogIds != null) {
            moveReq.catalogIDList = new McsCatalogIDList();
            moveReq.catalogIDList.catalogIDList = catalogIds;
            moveReq.catalogIDList.length = catalogIds.size();
        }
        if (contentIds != null) {
            moveReq.contentIDList = new McsContentIDList();
            moveReq.contentIDList.contentIDList = contentIds;
            moveReq.contentIDList.length = contentIds.size();
        }
        McsMgtVirDirInfo req = new McsMgtVirDirInfo();
        req.mgtVirDirInfoReq = moveReq;
        showProgress();
        request(XmlUtil.Object2XmlString(req), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideProgress();
                showToast("移动失败，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                McsMgtVirDirInfoRsp rsp = XmlUtil.xml2Object(response.body().string(), McsMgtVirDirInfoRsp.class);
                hideProgress();
                if (rsp != null && rsp.resultCode == 0) {
                    runOnUiThread(callback::onSuccess);
                    showToast("移动成功");
                } else {
                    showToast("移动失败，请稍后重试");
                }
            }
        });
    }

    /** Sends a request of the personal cloud's folder service. */
    private void request(String xml, Callback callback) {
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        Map<String, String> headers = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        CloudSdkBaseNetWork.getInstance().requestXml("", CloudSdkBaseUrlConfig.BASE_URL_OSE + "richlifeApp/devapp/ICatalog", xml, headers, callback);
    }
}
