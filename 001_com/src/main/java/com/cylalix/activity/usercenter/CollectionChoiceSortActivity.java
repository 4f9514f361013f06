/*
 * Lets the user pick the collection category an item is saved under, then submits the collection
 * request. onCreate reads the stored login fields, chooses a user key, takes the CollectionSchema
 * from the "collection" extra and asks the server for the category list matching the item's
 * encoded column resource. Each returned category becomes a RadioButton; the first is preselected,
 * and onCheckedChanged keeps the classification field in step with the checked button. When no
 * categories come back, a confirm dialog offers to create a default one, which on success becomes
 * the only option; cancelling finishes the screen. Pressing the sort button sets the chosen
 * category on the item and posts it through CollectionManager.
 */
package com.cylalix.activity.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.cylalix.support.cache.ClassificationCache;
import com.cylalix.bean.AppAndGoods;
import com.cylalix.bean.req.Classification;
import com.cylalix.bean.req.Collection;
import com.cylalix.bean.req.GetClassification;
import com.cylalix.bean.resp.ClassificationResp;
import com.cylalix.bean.resp.CollectionClassSchema;
import com.cylalix.bean.resp.CollectionResp;
import com.cylalix.bean.resp.CollectionSchema;
import com.cylalix.bean.resp.GetClassificationResp;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.manager.ClassificationManager;
import com.cylalix.manager.CollectionManager;
import com.cylalix.manager.GetClassificationManager;
import com.cylalix.util.DialogUtil;
import com.cylalix.util.DialogUtils;
import com.cylalix.util.Preferences;
import com.cylalix.util.ResultUtil;
import com.cylalix.views.SwitchCityProgressDialog;
import com.cylalix.views.TitleView;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 用于选择收藏分类，查询收藏分类列表，供用户选择收藏存放分类
 */
public class CollectionChoiceSortActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private TitleView titleView;
    private RadioGroup sortGroup;
    /**
     * Its click is handled by onClick below, the only view registered with this activity as its
     * listener.
     */
    private Button sortButton;
    private LayoutInflater inflater;

    private String sessionId;
    private String userKey;// 用户标识
    private String userName;// 用户名
    private String mobileNumber;// 手机号
    private String userMail;// 用户邮箱
    private Context context;
    /**
     * Created lazily by showProgress and reused across all three requests on this screen.
     */
    private Dialog progressDialog;

    /**
     * Cleared and refilled on each submit, so the request always carries exactly one item.
     */
    private List<CollectionSchema> selectedList = new ArrayList<CollectionSchema>();// 收藏资源
    /**
     * Replaced by the "collection" extra whenever the intent has extras, so this default instance
     * stays only when there are none.
     */
    private CollectionSchema collection = new CollectionSchema();// 收藏资源

    /**
     * The empty string means nothing is chosen. onClick refuses to submit while it is empty and
     * shows the validation tip instead.
     */
    private String classification = "";//选择的分类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_collectionsort);
        context = this;
        inflater = LayoutInflater.from(this);
        titleView = (TitleView) findViewById(R.id.titlelayout);
        titleView.setTitle(getResources().getString(R.string.collection_choicesort_title));
        sortButton = (Button) findViewById(R.id.collection_sortbtn);
        sortButton.setOnClickListener(this);

        sortGroup = (RadioGroup) findViewById(R.id.collection_sortlist);

        // 获取登录后保存的用户信息
        userName = Preferences.getInstance().getString("username", "");
        mobileNumber = Preferences.getInstance().getString("mobnum", "");
        userMail = Preferences.getInstance().getString("mail", "");
        sessionId = Preferences.getInstance().getString("usessionid", "");

        // The first non-empty field wins, so a user with both a mobile number and a mail is keyed
        // by the mobile number.
        if (!"".equals(mobileNumber)) {
            userKey = mobileNumber;
        } else if (!"".equals(userMail)) {
            userKey = userMail;
        } else if (!"".equals(userName)) {
            userKey = userName;
        } else {
            userKey = "";
        }

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                collection = (CollectionSchema) bundle.get("collection");
            }
        }
        // The category load must come after the collection is read, because the request is built
        // from the item's column resource.
        loadClassifications();
    }

    @Override
    public void onClick(View v) {

        if (collection != null && !"".equals(classification)) {
            collection.setClassification(classification);
            // Clearing first keeps the list from building up duplicates when the button is pressed
            // again after a failure.
            selectedList.clear();
            selectedList.add(collection);

            String userId = Preferences.getInstance().getString("user_id", "");
            // The user key, the "user_id" preference and the one-item list all go into the request
            // with the session id.
            Collection collectionReq = new Collection(sessionId, userKey, "0", selectedList, userId);
            CollectionManager task = new CollectionManager(CollectionChoiceSortActivity.this);
            task.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {

                @Override
                public void onPaserEnd(Object resp) {
                    handleResult((CollectionResp) resp);
                }

                @Override
                public void onLoadStart() {
                    showProgress();
                }

                @Override
                public void onLoadError(String errorMsg) {
                    hideProgress();
                    showToast("网络繁忙，请稍后再试");
                }

                @Override
                public void onLoadEnd() {

                }

                // Success gives a toast, the broadcast and finish. "301036" shows the re-add tip
                // and finishes without a broadcast. "301000" shows the fail tip and keeps the
                // screen open, and any other code shows the busy message. A null response only
                // hides the progress dialog.
                public void handleResult(CollectionResp collResp) {
                    hideProgress();
                    if (collResp != null) {
                        if (ResultUtil.isSuccess(collResp.getResult())) {
                            showToast(context.getResources().getString(R.string.collection_addfav_successtips) + "");
                            broadcastCollectSuccess();
                            finish();
                        } else if ("301036".equals(collResp.getResult())) {
                            showToast(context.getResources().getString(R.string.collection_addfav_readdtips) + "");
                            finish();
                        } else if ("301000".equals(collResp.getResult())) {
                            showToast(context.getResources().getString(R.string.collection_addfav_failtips) + "");
                        } else {
                            showToast("网络繁忙，请稍后再试");
                        }
                    }
                }
            });
            task.startLoad("https://clientnew.service.example/AppClientServer/service/rpc", "collectionreq", "20044", collectionReq.getMessageStr());
        } else {

            showToast(context.getResources().getString(R.string.collection_addfav_validatetips) + "");
        }
    }

    private void broadcastCollectSuccess() {
        Intent taskChangedintent = new Intent("com.cylalix.wicity.china.wicity_collect_success");
        // The broadcast carries the item with its classification already set, under the "collect"
        // extra.
        taskChangedintent.putExtra("collect", collection);
        sendBroadcast(taskChangedintent);
    }

    /**
     * 加载分类列表到选择列表
     */

    private void addSortOptions(List<CollectionClassSchema> classList) {

        // A missing group, a null list or an empty list all lead to the default-category dialog
        // instead.
        if (sortGroup != null && classList != null && classList.size() > 0) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < classList.size(); i++) {
                RadioButton rButton = (RadioButton) inflater.inflate(R.layout.raidobuttonitem, null);
                // Ids are the list indexes 0..n-1. onCheckedChanged finds the checked button
                // through this id within the group.
                rButton.setId(i);
                if (i == 0) {
                    rButton.setChecked(true);
                    // The listener is attached only after the loop, so this initial check fires no
                    // callback and classification must be set here by hand. Concatenating with ""
                    // turns a null category into the text "null".
                    classification = classList.get(0).getClassification() + "";
                }
                rButton.setText(classList.get(i).getClassification() + "");
                sortGroup.addView(rButton, params);
            }
            sortGroup.setOnCheckedChangeListener(this);
        } else {
            showDefaultSortDialog();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The chosen category is read back from the button label, so the labels must match the
        // category names sent to the server.
        classification = ((RadioButton) group.findViewById(checkedId)).getText().toString();
    }

    /**
     * 显示进度窗
     */
    private void showProgress() {
        // The same dialog instance is shown again on later requests rather than being rebuilt.
        if (this.progressDialog == null) {
            this.progressDialog = new SwitchCityProgressDialog(this);
        }
        this.progressDialog.show();

    }

    /**
     * 取消进度窗
     */
    private void hideProgress() {
        if (this.progressDialog != null) {
            // A null dialog is skipped, so this is harmless when no request ever showed progress,
            // as in the category load.
            this.progressDialog.cancel();
        }
    }

    private void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示默认分类
     */
    private void showDefaultSortDialog() {
        DialogUtil.DialogClickListener ok = new DialogUtil.DialogClickListener() {
            @Override
            public void onClick(Dialog view) {
                DialogUtil.dismiss(view);
                // The default category is created with the localized default title and the same
                // encoded column resource used for the category lookup.
                Classification classificationReq = new Classification(sessionId, "0", "", "2", context
                        .getResources().getString(R.string.collection_adddefaultsorttitle), ClassificationCache.encode((AppAndGoods) collection.getColumnresource()) + "");
                ClassificationManager task = new ClassificationManager(context);
                task.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {

                    @Override
                    public void onPaserEnd(Object resp) {
                        handleResult((ClassificationResp) resp);
                    }

                    @Override
                    public void onLoadStart() {
                        showProgress();
                    }

                    @Override
                    public void onLoadError(String errorMsg) {
                        hideProgress();
                        showToast(context.getResources().getString(R.string.collection_addsort_failtips));
                    }

                    @Override
                    public void onLoadEnd() {
                    }

                    public void handleResult(ClassificationResp classificationResp) {
                        hideProgress();
                        // On success a single button with id 0 is added and checked, and
                        // classification is set directly to the default title so a submit can
                        // proceed.
                        if (ResultUtil.isSuccess(classificationResp.getResult())) {
                            RadioButton rButton = (RadioButton) inflater.inflate(R.layout.raidobuttonitem, null);
                            rButton.setId(0);
                            rButton.setChecked(true);
                            classification = context.getResources().getString(R.string.collection_adddefaultsorttitle);
                            rButton.setText(classification + "");
                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            sortGroup.addView(rButton, params);
                        } else if ("301000".equals(classificationResp.getResult())) {
                            showToast(context.getResources().getString(R.string.collection_addsort_failtips));
                        } else {
                            showToast(ResultUtil.getErrorMessage(classificationResp.getResult()) + "");
                        }
                    }
                });

                task.startLoad("https://clientnew.service.example/AppClientServer/service/rpc", "classificationreq", "20091", classificationReq
                        .getMessageStr());

            }
        };

        DialogUtil.DialogClickListener cancel = new DialogUtil.DialogClickListener() {
            @Override
            public void onClick(Dialog view) {
                DialogUtil.dismiss(view);
                // Declining to create a default category leaves the item uncollected and closes
                // the screen.
                finish();
            }
        };
        DialogUtil.showConfirmDialog(context, "", context.getResources().getString(R.string.collection_adddefaultsorttips),
                getString(android.R.string.ok), getString(android.R.string.cancel), cancel, ok);

    }

    /**
     * 加载分类
     */
    private void loadClassifications() {
        // This reads the same preference as the sessionId field, but into a local variable, so the
        // field set earlier in onCreate is not involved.
        String sessionId = Preferences.getInstance().getString("usessionid", "");
        GetClassification classificationReq = new GetClassification(sessionId, "", "2", ClassificationCache.encode((AppAndGoods) collection.getColumnresource())
                + "");
        GetClassificationManager getClassificationTask = new GetClassificationManager(context);
        getClassificationTask.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {

            @Override
            public void onPaserEnd(Object resp) {
                handleResult((GetClassificationResp) resp);
            }

            // No progress dialog is shown for this load, yet hideProgress is still called below;
            // the null check in hideProgress covers that case.
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadError(String errorMsg) {
                hideProgress();
                DialogUtil.DialogClickListener listener = new DialogUtil.DialogClickListener() {
                    @Override
                    public void onClick(Dialog view) {
                        DialogUtil.dismiss(view);
                        ((Activity) context).finish();
                    }
                };
                DialogUtils
                        .showOneButtonDialog(context, context.getResources().getString(R.string.collection_requstsortfailtips),
                                listener);
            }

            @Override
            public void onLoadEnd() {
            }

            public void handleResult(GetClassificationResp classificationResp) {
                hideProgress();
                // Only a non-null success response populates the options. Every other outcome
                // shows a one-button dialog whose tap finishes the activity.
                if (classificationResp != null && ResultUtil.isSuccess(classificationResp.getResult())) {
                    if (classificationResp != null) {
                        addSortOptions(classificationResp.getClassificationlist());
                        // The category list is cached through ClassificationCache after the
                        // buttons are added, even when it is empty and the default dialog was
                        // shown.
                        ClassificationCache.save(context, classificationResp.getClassificationlist());
                    } else {
                        // 加载分类失败，显示提示，点击后返回
                        DialogUtil.DialogClickListener listener = new DialogUtil.DialogClickListener() {
                            @Override
                            public void onClick(Dialog view) {
                                DialogUtil.dismiss(view);
                                ((Activity) context).finish();
                            }
                        };
                        DialogUtils.showOneButtonDialog(context, context.getResources().getString(
                                R.string.collection_requstsortfailtips), listener);
                    }
                } else {
                    // 查询失败，显示提示，点击后返回
                    DialogUtil.DialogClickListener ok = new DialogUtil.DialogClickListener() {
                        @Override
                        public void onClick(Dialog view) {
                            DialogUtil.dismiss(view);
                            ((Activity) context).finish();
                        }
                    };
                    DialogUtils.showOneButtonDialog(context, context.getResources().getString(
                            R.string.collection_requstsortfailtips), ok);
                }
            }
        });

        // The request is sent right away from onCreate, so the screen stays empty until the list
        // arrives.
        getClassificationTask.startLoad("https://clientnew.service.example/AppClientServer/service/rpc", "getclassificationreq", "20092", classificationReq
                .getMessageStr());
    }
}
