/*
 * Shows the user's saved favourites of one kind (apps, shops or goods) as an expandable list
 * grouped under named categories, and lets the user add categories or delete empty ones. onCreate
 * reads the kind from the "type" intent extra, sets the title and calls requestCollectionSort.
 * When that succeeds it calls getMyCollection, whose rebuildData orders the categories and fills
 * mycollectionlist (category name to items) before a new CollectionMyFavAdapter is attached.
 * Adding a category updates the lists locally, while deleting one reloads everything through
 * getMyCollection. OPERATE_ID, the footer bars and the adapter's action-icon flag together track
 * management mode, and a rightward horizontal fling on the layout closes the screen.
 */
package com.cylalix.activity.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.adapter.CollectionMyFavAdapter;
import com.cylalix.adapter.CollectionMyFavAdapter.CollectionSortDeleteClickListener;
import com.cylalix.bean.AppAndGoods;
import com.cylalix.bean.req.Classification;
import com.cylalix.bean.req.GetClassification;
import com.cylalix.bean.req.GetCollection;
import com.cylalix.bean.resp.ClassificationResp;
import com.cylalix.bean.resp.CollectionClassSchema;
import com.cylalix.bean.resp.CollectionSchema;
import com.cylalix.bean.resp.GetClassificationResp;
import com.cylalix.bean.resp.GetCollectionResp;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.control.content.JumpUtils;
import com.cylalix.log.LogUtils;
import com.cylalix.manager.AbstractWebManager.OnWebLoadListener;
import com.cylalix.manager.ClassificationManager;
import com.cylalix.manager.GetClassificationManager;
import com.cylalix.manager.GetCollectionManager;
import com.cylalix.util.DialogUtils;
import com.cylalix.util.ErrorCodeDefinition;
import com.cylalix.util.PreferenceUtils;
import com.cylalix.util.Tools;
import com.cylalix.views.MyCustomDialog;
import com.cylalix.views.MyCustomDialog.OnLeftClickListener;
import com.cylalix.views.MyCustomDialog.OnRightClickListener;
import com.cylalix.views.SwitchCityProgressDialog;
import com.cylalix.views.ThemeLinearLayout;
import com.cylalix.views.TitleView;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the touch listener for the root layout, feeding the gesture detector that
 * finishes the screen on a rightward fling.
 */
public class CollectionMyFavActivity extends Activity implements OnClickListener, OnTouchListener {

    private LayoutInflater mInflater;

    private String username;

    private String passportid;

    private String mobnum;

    private String mail;

    private String areaCode;

    /**
     * Expected to be "ResourceSchema", "ShopInfo" or "GoodsInfo"; it selects the title, the node
     * type sent when loading items, the getType code and the screen opened on an item click. Any
     * other value gets the goods title and never loads items.
     */
    private String type;

    private ImageButton back;

    private Button create_category;

    private String usessionid;

    private String account;

    private TitleView mTitleView;

    private Context mContext;

    private ExpandableListView colletion_list;

    private Button operatebtn;
    
    private Button bt_operButton;
    
    private CollectionMyFavAdapter adapter = null;

    /**
     * Raw item list from the last successful collection response, before it is split per category.
     */
    private List<CollectionSchema> collectionlist;

    /**
     * Categories in display order, so a group position from the adapter indexes straight into it;
     * null until the first category response with entries or the first successful add.
     */
    private List<CollectionClassSchema> mCollectionSortlist = null;

    private Dialog mProgressDialog;

    /**
     * Holds the most recently created instance, set in onCreate. It is returned by getInstance and
     * is null until an instance has been created, and again once that instance is destroyed.
     */
    private static CollectionMyFavActivity activity;

    /**
     * Maps a category name to the items filed under it; the adapter reads groups from here by
     * name. This class only adds or replaces entries, so names dropped from the category list can
     * keep stale entries.
     */
    private Map<String, List<CollectionSchema>> mycollectionlist = new HashMap<String, List<CollectionSchema>>();

    /**
     * Used only by swithManageButton; the adapter keeps its own flag, which the footer buttons
     * change directly.
     */
    private boolean IsShowActionIcon = false;
    
    /**
     * Roughly tan 30°. A fling counts only if its vertical-to-horizontal distance ratio is at most
     * this, i.e. within about 30 degrees of horizontal.
     */
    private static  final float FLING_DEGREE_TAN_MAX = 0.577f;
    
	private LinearLayout ll_cancel_delete;
	
	private LinearLayout ll_delete;
	
	private Button bt_cancel;
	
	/**
	 * 1 while the cancel bar is visible (management mode entered through operatebtn), 0 while the
	 * normal delete bar is visible.
	 */
	public int OPERATE_ID = 0;
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so getInstance returns this instance from creation onward.
        activity = this;
        setContentView(R.layout.activity_collectionmyfav);
        
        
        // 启动时间
        LogUtils.AddstartVisit(this, "4", "收藏_MyCollectView");

        mContext = this;
        mInflater = LayoutInflater.from(mContext);
        
        ll_cancel_delete = (LinearLayout) findViewById(R.id.ll_cancel_delete);
        ll_delete = (LinearLayout) findViewById(R.id.ll_delete);
        bt_cancel = (Button) findViewById(R.id.operatebtn_cancel);
        bt_operButton =  (Button) findViewById(R.id.create_category_02);
        colletion_list = (ExpandableListView) findViewById(R.id.colletion_list);
        create_category = (Button) findViewById(R.id.create_category);
        operatebtn = (Button) findViewById(R.id.operatebtn);
        back = (ImageButton)findViewById(R.id.btn_back);
        back.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                finish();
            }
        });
        
        // Leaves management mode: restores the normal footer and hides the adapter's per-row
        // action icons. Before any data loads the adapter is null and only the bars change.
        bt_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OPERATE_ID = 0;
				ll_cancel_delete.setVisibility(View.GONE);
		        ll_delete.setVisibility(View.VISIBLE);
		        if(null != adapter){
					adapter.setIsShowActionIcon(false);
					adapter.notifyDataSetChanged();
				}
			}
		});
        
        // Enters management mode, the mirror of the cancel button: shows the cancel bar and turns
        // on the adapter's action icons if an adapter exists.
        operatebtn.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
            	OPERATE_ID = 1;
                ll_cancel_delete.setVisibility(View.VISIBLE);
                ll_delete.setVisibility(View.GONE);
                if(null != adapter){
                    adapter.setIsShowActionIcon(true);
                    adapter.notifyDataSetChanged();
                }
             }
        });
        
        // Both this button and create_category open the same add-category dialog.
        bt_operButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addCollection();
			}
		});

        create_category.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                addCollection();
            }
        });

        areaCode = PreferenceUtils.getInstance().getSettingStr("citycode", "440100");
        // The session id read here is what addCollection and getMyCollection send; the delete path
        // reads it again from preferences.
        usessionid = PreferenceUtils.getInstance().getSettingStr("usessionid", "");
        account = PreferenceUtils.getInstance().getSettingStr("useraccount", "");
        ThemeLinearLayout collection_layout = (ThemeLinearLayout) findViewById(R.id.collection_layout);
        // Being long-clickable makes the layout claim the whole touch stream even though the
        // detector's onDown returns false, so the move and up events needed to recognise a fling
        // still reach onTouch.
        collection_layout.setLongClickable(true);
        collection_layout.setOnTouchListener(this);
        
        // The caller must supply this extra; type.equals is called on it with no null check here
        // and in most methods below.
        type = getIntent().getStringExtra("type");

        TextView title_name = (TextView) findViewById(R.id.title_name);
        if (type.equals("ResourceSchema")) {
            title_name.setText(R.string.app_collection);
        }
        else if (type.equals("ShopInfo")) {
            title_name.setText(R.string.shop_collection);

        }
        else {
            title_name.setText(R.string.good_collection);

        }
        // Starts the load chain: categories first, then the items, since items are grouped by the
        // category list.
        requestCollectionSort();

    }

    /** 添加自定义分类 */
    public void addCollection() {

        // Dialog with a text field; the right button sends the add request, the left one just
        // closes.
        final MyCustomDialog dialog = new MyCustomDialog(this, R.style.CommonDialog);
        dialog.setMyTitle("添加分类");
        dialog.isShowEdittext(true);
        dialog.setEditNotice(12, "分类名称不能超过12个汉字");
        dialog.setOnLeftClickListenr("取消", null);
        dialog.setOnRightClickListener("确定", new OnRightClickListener() {

            public void OnRightClick() {
                // The input is trimmed before checks, so whitespace only counts as empty. Names
                // longer than 12 characters are refused locally, e.g. a 13-character name shows
                // the length toast and no request is sent.
                final String sorttitle = dialog.getedittextString().trim();

                if ("".equals(sorttitle)) {
                    showToast(mContext.getResources().getString(R.string.collection_addsort_valildatetips));
                    return;
                }
                else if (sorttitle.length() > 12) {
                    showToast(mContext.getResources().getString(R.string.collection_addsort_valildatelegthtips));
                    return;
                }
                // The second argument is "0" for this add and "1" in the delete path; the "2"
                // matches the class type given to the local entry below, and the last argument is
                // the getType code.
                Classification request = new Classification(usessionid, "0", "", "2", sorttitle, String.valueOf(getType()));
                ClassificationManager cm = new ClassificationManager(CollectionMyFavActivity.this);
                cm.setOnWebLoadListener(new OnWebLoadListener<ClassificationResp>() {

                    public void onLoadStart() {
                        showDialog();

                    }

                    public void onLoadError(String error) {
                        dismissDialog();
                    }

                    public void onLoadEnd() {

                    }

                    public void onPaserEnd(ClassificationResp result) {
                        dismissDialog();

                        // On success the new category is appended locally without a reload. Being
                        // class type "2", it sits at the end until the next rebuildData moves it
                        // before the type "1" groups.
                        if (ErrorCodeDefinition.isSuccess(result.getResult())) {
                            if (mCollectionSortlist == null) {
                                mCollectionSortlist = new ArrayList<CollectionClassSchema>();
                            }

                            CollectionClassSchema mCollectionClassSchema = new CollectionClassSchema();
                            mCollectionClassSchema.setClassification(sorttitle);
                            mCollectionClassSchema.setClasstype("2");
                            mCollectionSortlist.add(mCollectionClassSchema);

                            // An existing adapter is refreshed with its current icon state kept;
                            // otherwise one is created, which happens when no items were ever
                            // loaded.
                            if (adapter != null) {

                                adapter.switchDeleteIcon(mycollectionlist, mCollectionSortlist, adapter.isShowActionIcon());

                            }
                            else {

                                adapter = new CollectionMyFavAdapter(mContext, mycollectionlist, mCollectionSortlist, type);
                                colletion_list.setAdapter(adapter);

                            }
                            showToast(mContext.getResources().getString(R.string.collection_addsort_successtips));

                        }
                        else if ("301000".equals(result.getResult())) {
                            showToast(mContext.getResources().getString(R.string.collection_addsort_failtips));
                        }
                        else if ("301036".equals(result.getResult())) {
                            showToast(mContext.getResources().getString(R.string.decupute_collection));
                        }
                        else if (!TextUtils.isEmpty(ErrorCodeDefinition.returnCode(result.getResult()))) {
                            showToast(ErrorCodeDefinition.returnCode(result.getResult()));
                        }

                    }
                });
                cm.startLoad("https://api.example/client/service/rpc", "classificationreq", "20091", request.getMessageStr()); // 发送消息

            }
        });

    }

    public CollectionMyFavActivity() {

    }

    /**
     * Returns the last created instance, or null before any creation and after that instance is
     * destroyed.
     */
    public final static CollectionMyFavActivity getInstance() {
        return activity;
    }

    /** 只用于系统第一次请求自定义分类信息，获取自定义分类 */
    private void requestCollectionSort() {
        // The session id is read again from preferences rather than taken from the field.
        String usessionid = PreferenceUtils.getInstance().getSettingStr("usessionid", "");
        GetClassification request = new GetClassification(usessionid, "", "2", String.valueOf(getType()));
        GetClassificationManager cm = new GetClassificationManager(mContext);
        cm.setOnWebLoadListener(new OnWebLoadListener<GetClassificationResp>() {

            public void onLoadStart() {
                showDialog();

            }

            public void onLoadError(String error) {
                dismissDialog();
                // Only an error text equal to this exact failure string shows the check-network
                // toast; other errors just close the progress dialog.
                if (error.compareTo("请求失败") == 0) {
                    Toast.makeText(CollectionMyFavActivity.this, R.string.loading_fail_checknet, Toast.LENGTH_SHORT).show();
                }
            }

            public void onLoadEnd() {

            }

            public void onPaserEnd(GetClassificationResp result) {
                dismissDialog();
                if (ErrorCodeDefinition.isSuccess(result.getResult())) {
                    // An empty or missing category list stops the chain here: no items are
                    // requested and no adapter is created.
                    if (result != null && result.getClassificationlist() != null && result.getClassificationlist().size() > 0) {

                        mCollectionSortlist = result.getClassificationlist();
                        if (mCollectionSortlist != null) {

                            // Maps the kind to the node type the item request expects ("1" apps,
                            // "2" shops, "3" goods) and loads with action icons hidden.
                            if (type.equals("ResourceSchema")) {
                                getMyCollection("1",false);

                            }
                            else if (type.equals("ShopInfo")) {
                                getMyCollection("2",false);
                            }
                            else if (type.equals("GoodsInfo")) {
                                getMyCollection("3",false);
                            }
                        }
                    }
                }

            }
        });
        cm.startLoad("https://api.example/client/service/rpc", "getclassificationreq", "20092", request.getMessageStr()); // 发送消息
    }

    /**
     * Each successful call builds a fresh adapter. isShowActionIcon lets a reload after a deletion
     * keep the management icons visible.
     */
    private void getMyCollection(String nodetype,final boolean isShowActionIcon) {

        GetCollection mGetCollection = new GetCollection(usessionid, nodetype, PreferenceUtils.getInstance().getSettingStr("user_id", ""));
        GetCollectionManager cm = new GetCollectionManager(this, type);

        cm.setOnWebLoadListener(new OnWebLoadListener<GetCollectionResp>() {

            public void onLoadStart() {
                showDialog();

            }

            public void onLoadError(String error) {
                dismissDialog();
            }

            public void onLoadEnd() {
            }

            public void onPaserEnd(GetCollectionResp result) {
                // The response items are merged into mycollectionlist against the current
                // categories, which rebuildData also reorders before the adapter reads them.
                if (result != null && ErrorCodeDefinition.isSuccess(result.getResult())) {
                    collectionlist = result.getmCollectionlist();
                    rebuildData(mCollectionSortlist, collectionlist);
                    if (mycollectionlist != null) {

                        adapter = new CollectionMyFavAdapter(CollectionMyFavActivity.this, mycollectionlist, mCollectionSortlist, type);
                        adapter.setIsShowActionIcon(isShowActionIcon);
                        colletion_list.setAdapter(adapter);

                        // Every group starts expanded, so all categories show their items at once.
                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                            colletion_list.expandGroup(i);

                        }

                        adapter.setResourceItemClickListener(new CollectionMyFavAdapter.OnResourceItemClickListener() {

                            @SuppressWarnings("unchecked")
                            public void OnClick(final int groupId, final int chindId) {
                                // Row clicks do nothing while action icons are showing. Otherwise
                                // the group index picks the category name, that name picks the
                                // item list and the child index picks the item.
                                if (!adapter.isShowActionIcon()) {
                                    if (type.equals("ResourceSchema")) {
                                        // The item's resource is cast to the type that matches the
                                        // kind; apps open through the generic jump, goods open a
                                        // detail page and shops open by name.
                                        ResourceSchema resourceSchmea = (ResourceSchema) ((mycollectionlist.get(mCollectionSortlist.get(groupId).getClassification()).get(chindId)))
                                                .getColumnresource();
                                        if (resourceSchmea != null) {
                                            JumpUtils.Jump(resourceSchmea,CollectionMyFavActivity.this,"");
                                        }

                                    }
                                    else if (type.equals("GoodsInfo")) {
                                        AppAndGoods resourceSchmea = (AppAndGoods) ((mycollectionlist.get(mCollectionSortlist.get(groupId).getClassification()).get(chindId)))
                                                .getColumnresource();
                                        if (resourceSchmea != null) {
                                            JumpUtils.toHotGoodsDetail(CollectionMyFavActivity.this, resourceSchmea,"优惠详情");
                                            
                                        }
                                    }
                                    else if (type.equals("ShopInfo")) {
                                        AppAndGoods resourceSchmea = (AppAndGoods) ((mycollectionlist.get(mCollectionSortlist.get(groupId).getClassification()).get(chindId)))
                                                .getColumnresource();
                                        if (resourceSchmea != null) {
                                            JumpUtils.toAPPOrGoodsNotSave(CollectionMyFavActivity.this, resourceSchmea, resourceSchmea.getName());
                                        }

                                    }

                                }

                            }
                        });
                        adapter.setCollectionSortDeleteClickListener(new CollectionSortDeleteClickListener() {

                            // position is the group index in mCollectionSortlist. A blank title is
                            // refused, a category that still holds items only shows a notice, and
                            // an empty one asks for confirmation before a delete request.
                            public void OnClick(int position, final String sorttitle) {
                                final int groupId = position;
                                if (TextUtils.isEmpty(sorttitle)) {
                                    showToast(mContext.getResources().getString(R.string.collection_addsort_deletevalidatetips));
                                    return;
                                }

                                else if (mycollectionlist.containsKey(mCollectionSortlist.get(groupId).getClassification() + "")
                                        && mycollectionlist.get(mCollectionSortlist.get(groupId).getClassification() + "").size() > 0) {

                                    doDeleteChildFirst();

                                }

                                else {
                                    final MyCustomDialog dialog = new MyCustomDialog(CollectionMyFavActivity.this, R.style.CommonDialog);
                                    dialog.setMyMessage(mContext.getResources().getString(R.string.collection_deletecollectionsortdialogtips));
                                    dialog.setOnLeftClickListenr("取消", new OnLeftClickListener() {

                                        public void OnLeftClick() {

                                        }
                                    });
                                    dialog.setOnRightClickListener("确定", new OnRightClickListener() {

                                        public void OnRightClick() {
                                            String usessionid = PreferenceUtils.getInstance().getSettingStr("usessionid", "");
                                            String account = PreferenceUtils.getInstance().getSettingStr("useraccount", "");
                                            Classification request = new Classification(usessionid, "1", "", "2", sorttitle, String
                                                    .valueOf(getType()));
                                            ClassificationManager cm = new ClassificationManager(mContext);
                                            cm.setOnWebLoadListener(new OnWebLoadListener<ClassificationResp>() {

                                                public void onLoadStart() {
                                                    showDialog();

                                                }

                                                public void onLoadError(String error) {
                                                    dismissDialog();
                                                }

                                                public void onLoadEnd() {

                                                }

                                                public void onPaserEnd(ClassificationResp result) {

                                                    // On success the group is removed locally by index
                                                    // and the whole list reloads with action icons
                                                    // shown, so the user stays in management mode.
                                                    if (ErrorCodeDefinition.isSuccess(result.getResult())) {
                                                        if (mCollectionSortlist.get(groupId) != null) {
                                                            mCollectionSortlist.remove(groupId);
                                                        }
                                                        if (type.equals("ResourceSchema")) {
                                                            getMyCollection("1",true);
                                                        }
                                                        else if (type.equals("ShopInfo")) {
                                                            getMyCollection("2",true);
                                                        }
                                                        else if (type.equals("GoodsInfo")) {
                                                            getMyCollection("3",true);
                                                        }

                                                        showToast(mContext.getResources().getString(R.string.collection_addsort_deletetips));
                                                    }
                                                    else {
                                                        showToast("" + ErrorCodeDefinition.returnCode(result.getResult()));
                                                    }
                                                    // The progress dialog closes after either branch,
                                                    // including the reload started above, which shows it
                                                    // again.
                                                    dismissDialog();
                                                }
                                            });
                                            cm.startLoad("classificationreq", "20091", request.getMessageStr()); // 发送消息
                                        }
                                    });

                                }
                            }
                        });

                    }
                    else {
                        colletion_list.setEmptyView(findViewById(R.id.empty));

                    }
                }
                // Runs for every parsed response, success or not, so the progress dialog never
                // stays up after a result.
                dismissDialog();
            }
        });
        cm.loadNoCache(true);

        cm.startLoad("https://api.example/client/service/rpc", "getcollectionreq", "20045", mGetCollection.getMessageStr()); // 发送消息
    }

    /**
     * Orders categories by class type: all "0" first, then "2", then "1", each keeping its
     * original order; other types are dropped. Example: types [1, 2, 0, 2] become [0, 2, 2, 1].
     * Each category with a non-blank name then gets its items in mycollectionlist, and the ordered
     * list replaces mCollectionSortlist so adapter positions follow this order.
     */
    private void rebuildData(List<CollectionClassSchema> Classificationlist, List<CollectionSchema> collectionlist) {
        List<CollectionClassSchema> tmp_Sortlist = new ArrayList<CollectionClassSchema>();
        if (Classificationlist != null) {
            for (int j = 0; j < Classificationlist.size(); j++) {
                if (Classificationlist.get(j).getClasstype().equals("0")) {
                    tmp_Sortlist.add(Classificationlist.get(j));
                }
            }
            for (int j = 0; j < Classificationlist.size(); j++) {
                if (Classificationlist.get(j).getClasstype().equals("2")) {
                    tmp_Sortlist.add(Classificationlist.get(j));
                }
            }
            for (int j = 0; j < Classificationlist.size(); j++) {
                if (Classificationlist.get(j).getClasstype().equals("1")) {
                    tmp_Sortlist.add(Classificationlist.get(j));
                }
            }
            if (tmp_Sortlist != null) {
                for (int i = 0; i < tmp_Sortlist.size(); i++) {
                    List<CollectionSchema> list = new ArrayList<CollectionSchema>();
                    list = getCollectionListByClassification(collectionlist, tmp_Sortlist.get(i).getClassification());
                    String keyString = tmp_Sortlist.get(i).getClassification();
                    // Blank names get no map entry but still stay in the ordered category list.
                    if(!TextUtils.isEmpty(keyString.trim())){
                    	mycollectionlist.put(keyString, list);
                    }
                   
                }
                if (mCollectionSortlist != null) {
                    mCollectionSortlist = tmp_Sortlist;
                }

            }
        }
    }

    /**
     * Returns a new list of the items whose category matches the name ignoring case, e.g. "Work"
     * also collects items filed as "work". Items matching no category appear in no group. The name
     * must not be null.
     */
    private List<CollectionSchema> getCollectionListByClassification(List<CollectionSchema> collectionlist, String Classification) {
        List<CollectionSchema> list = new ArrayList<CollectionSchema>();
        for (int i = 0; i < collectionlist.size(); i++) {
            if (Classification.equalsIgnoreCase(collectionlist.get(i).getClassification())) {
                list.add(collectionlist.get(i));
            }
        }

        return list;
    }

    /** 右上角按钮切换管理状态 */
    public void onClick(View v) {

        // Only the top-right button is handled; it switches management mode with closing allowed.
        switch (v.getId()) {
            case R.id.right_btn:

                swithManageButton(true);
                break;
        }
    }

    /**
     * One progress dialog is created lazily and reused by every request.
     */
    private void showDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new SwitchCityProgressDialog(this);
        }
        mProgressDialog.show();
    }

    /**
     * Requests share the one dialog, so whichever response arrives first closes it for all of
     * them.
     */
    private void dismissDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }

    private void showToast(String messager) {
        Toast.makeText(this, messager, Toast.LENGTH_SHORT).show();
    }

    /** 点中右上角开关按钮 */
    private void swithManageButton(boolean isCloseDeleteIcon) {
        
        if(null == adapter){
            return;
        }
        
        if (!IsShowActionIcon) {
            IsShowActionIcon = true;

            OPERATE_ID = 0;
            ll_cancel_delete.setVisibility(View.GONE);
            ll_delete.setVisibility(View.VISIBLE);
            adapter.switchDeleteIcon(mycollectionlist, mCollectionSortlist, IsShowActionIcon);

        }
        else {

            if (isCloseDeleteIcon) {
                OPERATE_ID = 1;
                IsShowActionIcon = false;

                ll_cancel_delete.setVisibility(View.VISIBLE);
                ll_delete.setVisibility(View.GONE);
            }
            adapter.switchDeleteIcon(mycollectionlist, mCollectionSortlist, IsShowActionIcon);
        }
    }
    /**
     * 手势监听
     */
    private GestureDetector.OnGestureListener mOnGestureListener = new GestureDetector.OnGestureListener() {

        // 手势是Down时触发,随后调用onShowPress(点了之后没有松开)或
        // onSingleTapuUp(点了之后松开)
        public boolean onDown(MotionEvent e) {
            return false;
        }

        // 手势按下还没有抬起且没有移动时间触发
        public void onShowPress(MotionEvent e) {

        }

        public boolean onSingleTapUp(MotionEvent e) {

            return false;
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            return false;
        }

        public void onLongPress(MotionEvent e) {

        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // Example: a fling of 200 px right and 100 px down gives tan 0.5, within the limit,
            // and closes the screen; 150 px down gives 0.75 and is ignored.
            float limit = FLING_DEGREE_TAN_MAX;
            float tan = Float.MAX_VALUE;
            // A zero horizontal distance counts as steep instead of dividing by zero.
            if (0 != e2.getX() - e1.getX()) {
                tan = Math.abs((e2.getY() - e1.getY()) / (e2.getX() - e1.getX()));
            }
            if (tan > limit) {
                return false;
            }
            // A positive horizontal velocity means a rightward fling, which closes the screen; a
            // leftward horizontal fling is consumed but does nothing.
            if (velocityX > 0) {
                finish();
            }
            return true;
        }
    };
    /**
     * Built during field initialisation, so it exists before onCreate wires the touch listener.
     */
    private GestureDetector mDetector = new GestureDetector(mOnGestureListener);

    public boolean onTouch(View v, MotionEvent event) {
        // The detector's answer decides whether the touch counts as handled.
        return mDetector.onTouchEvent(event);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Closes the visit log opened in onCreate under the same page name.
        LogUtils.updateEndVisitLog(this, "收藏_MyCollectView");
        // Cleared only if the static still points here, so a newer instance is not lost when an
        // older one is destroyed later.
        if (activity == this) {
            activity = null;
        }
    }
    
    /**
     * Tells the user to empty the category before deleting it, worded for the current kind; any
     * kind other than apps or goods gets the shop wording.
     */
    private void doDeleteChildFirst(){
    	if (type.equals("ResourceSchema")) {
    		DialogUtils.showOneButtonDialog(this, getString(R.string.collection_app)); 
		}else if (type.equals("GoodsInfo")) {
			DialogUtils.showOneButtonDialog(this, getString(R.string.collection_goods)); 
		} else {
			DialogUtils.showOneButtonDialog(this, getString(R.string.collection_shop)); 
		}
    }
    
    /**
     * Numeric kind sent with category requests: 1 for shops, 2 for goods, 0 for apps and anything
     * else. This differs from the "1"/"2"/"3" node types used to load items.
     */
    public int getType(){
        if(type.equals("ShopInfo")){
            return 1;
        } else if(type.equals("GoodsInfo")){
            return 2;
        }
        return 0;
    }
    
    public void setLayout(RelativeLayout group) {
		// Pins operatebtn to the right edge, vertically centred, with 8 dp side margins converted
		// to pixels.
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp1.addRule(RelativeLayout.CENTER_VERTICAL
				);
		lp1.setMargins(Tools.dip2px(this, 8), 0, Tools.dip2px(this, 8), 0);
		operatebtn.setLayoutParams(lp1);
		
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Places create_category directly left of operatebtn, so operatebtn must keep its layout
		// id.
		lp2.addRule(RelativeLayout.LEFT_OF, operatebtn.getId());
		lp2.addRule(RelativeLayout.CENTER_VERTICAL
				);
		lp2.setMargins(Tools.dip2px(this, 8), 0, Tools.dip2px(this, 8), 0);
		create_category.setLayoutParams(lp2);
		
	}
}
