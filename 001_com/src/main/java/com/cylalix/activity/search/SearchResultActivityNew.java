/*
 * Shows search results for one keyword on three ViewPager pages: shops at index 0, goods at index
 * 1 and apps at index 2. onCreate fills the three lists from a map passed in the intent, then
 * builds the views and adapters on those same list objects, so every later load clears or appends
 * to them in place and posts a uiHandler message to refresh the page. A new search goes through
 * doSearch, which sends three requests at once, counts how many have answered in
 * completedRequests, and after all three moves to the first page that has results. Paging, the
 * category popup and the sort popup go through loadData, one type at a time. The speechReady flag
 * marks a search in flight and blocks both a second search and filter reloads until a response
 * handler or the tab switch clears it.
 */
package com.cylalix.activity.search;

import com.cylalix.control.content.JumpUtils;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.cylalix.WicityApplication;
import com.cylalix.activity.base.BaseActivity;
import com.cmic.cmlife.common.adapter.NormalViewPagerAdapter;
import com.cylalix.adapter.ShopResultAdapter;
import com.cylalix.adapter.GoodsResultAdapter;
import com.cylalix.adapter.ResourceAdapter;
import com.cylalix.adapter.CategoryAdapter;
import com.cylalix.db.SearchHistoryHelper;
import com.cylalix.bean.ShopInfo;
import com.cylalix.bean.req.GoodsAndShopReq;
import com.cylalix.bean.req.SearchNewReq;
import com.cylalix.bean.resp.ColumnResp;
import com.cylalix.bean.resp.ColumnSchema;
import com.cylalix.bean.resp.GoodsInfo;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.bean.resp.SearchResourceSchema;
import com.cylalix.bean.resp.SearchSchema;
import com.cylalix.net.WebLoader3;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.util.Preferences;
import com.cylalix.util.ToastUtil;
import com.cylalix.util.AppUtil;
import com.cylalix.util.DialogUtil;
import com.cylalix.util.DialogUtils;
import com.cylalix.util.ResultUtil;
import com.cylalix.util.TextUtil;
import com.cylalix.views.HorizontalListView;
import com.cylalix.views.ResourceFuntionDialog;
import com.cylalix.views.XListView;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.CacheManager;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity holding the three result lists, their page counters, totals and page counts, and the
 * selection indexes of the category and sort filters for the shop and goods pages.
 */
public class SearchResultActivityNew extends BaseActivity {
    //一次请求10个
    private int pageSize = 10;
    private SpeechRecognizer speechRecognizer;
    private XListView shopListView;
    /**
     * Sub-categories of the top-level shop category chosen last; the left-list click in the
     * category popup replaces it, and it is read with shopSubCategoryIndex to get the category id
     * sent with shop requests.
     */
    private ArrayList<OrderData> shopSubCategories = new ArrayList<>();
    private ArrayList<OrderData> goodsSubCategories = new ArrayList<>();
    /**
     * Adapters of the shop and goods pages, built in createPages over shopInfos and goodsInfos;
     * uiHandler calls notifyDataSetChanged on them after each change to those lists.
     */
    private BaseAdapter shopAdapter;
    private BaseAdapter goodsAdapter;
    private CategoryAdapter rightCategoryAdapter;
    private CategoryAdapter leftCategoryAdapter;
    /**
     * Sort options for the shop page. A request sends the position of the selected entry, not its
     * text, as the sort value, and the select flags here drive the highlight in the sort popup.
     */
    private ArrayList<OrderData> shopOrders = new ArrayList<>();
    private PopupWindow categoryPopup;
    private PopupWindow orderPopup;
    private ArrayList<OrderData> goodsOrders = new ArrayList<>();
    private BaseAdapter appAdapter;
    private XListView goodsListView;
    /**
     * Stops overlapping load-more requests for goods: goodsLoadMoreListener sets it when a request
     * starts, and uiHandler cases 1 and 4 clear it when the list is refreshed or shown as empty.
     */
    private boolean loadingGoodsMore = false;
    private XListView appListView;
    private boolean loadingAppMore = false;
    private ArrayList<GoodsInfo> goodsInfos;
    private ArrayList<ShopInfo> shopInfos;
    private ArrayList<ResourceSchema> appResources;
    private Dialog speechDialog;
    private ImageView speechIcon;
    private TextView hotTab;
    private TextView searchTab;
    private TextView readTab;
    private HorizontalListView horizontalList;
    private LinearLayout appLayout;
    /**
     * Index of the page now shown, -1 until onCreate calls switchTab. The popups treat 0 as the
     * shop page and any other value as the goods page; resetSearchState acts only on 0 and 1.
     */
    private int tabIndex = -1;
    private TextView categoryText;
    private TextView orderText;
    /**
     * True while the matching popup is open; showFilterPopup reads them to decide whether a tap
     * opens a popup or only closes the open one.
     */
    private boolean categoryPopupShowing = false;
    private boolean orderPopupShowing = false;
    private ViewPager viewPager;
    private ArrayList<View> pages;
    /**
     * Initial results from the intent extra "datas", keyed 0 for shops, 1 for goods and 2 for
     * apps; any key may be missing.
     */
    private HashMap<Integer, SearchSchema> searchResults;
    private boolean loadingShopMore;
    /**
     * Set while a full search is in flight. search sets it, and tabHandler, requestHandler and the
     * loadData callbacks started with a dialog clear it. While it is set, search starts nothing
     * new and a filter change reloads nothing.
     */
    private boolean speechReady;
    private TextView shopErrorView;
    private TextView goodsErrorView;
    private EditText searchEditText;
    /**
     * Result count from the server and the pages it needs at pageSize items per page; uiHandler
     * compares the page count with shopPage to tell whether more pages remain.
     */
    private int shopTotal;
    private int shopPageCount;
    private LinearLayout filterBar;
    /**
     * Sub-category entry tapped last in the right popup list, on either tab; when a different
     * entry is tapped, its select flag is cleared so only one entry stays highlighted.
     */
    private OrderData selectedItem;
    private int goodsTotal;
    private ArrayList<OrderData> shopCategories = new ArrayList<>();
    private ArrayList<OrderData> goodsCategories = new ArrayList<>();
    private LinearLayout appContainer;
    /**
     * Selected positions in the sort lists; loadData sends them as strings in the shop and goods
     * requests.
     */
    private int shopOrderIndex;
    private int goodsOrderIndex;
    /**
     * Selected top-level category on the shop page (left) and on the goods page (right), despite
     * the names; switchTab uses them for the category label.
     */
    private int leftCategoryIndex;
    private int rightCategoryIndex;
    /**
     * Selected sub-category on each page; 0 means no sub-category filter, so an empty id is sent.
     */
    private int shopSubCategoryIndex;
    private int goodsSubCategoryIndex;
    private Dialog loadingDialog;
    private WebLoader3 webLoader;
    private String keyword;
    private Dialog progressDialog;
    /**
     * Set once recognized speech has been placed in the search box; recognizerListener.onResult
     * starts a search only while it is false.
     */
    private boolean fromSpeech;
    private ColumnResp column;
    private String recognizedText;
    /**
     * Next page to request for each type. It starts at 1, goes up by one after each page received,
     * and goes back to 1 when the keyword, category or sort changes.
     */
    private int shopPage = 1;
    private int goodsPage = 1;
    private int appPage = 1;
    private int goodsPageCount;
    /**
     * Passed unchanged as a parameter of every app search request.
     */
    private String extraParam;
    private int appTotal;
    private int appPageCount;
    /**
     * True once the speech engine has reported a successful init or a completion without error;
     * the voice button creates the recognizer again while it is false.
     */
    private boolean speechDone = false;
    /**
     * History store; doSearch records each searched keyword in it.
     */
    private SearchHistoryHelper historyManager;

    /**
     * Reads the extras, fills each list with its total and page count from the initial results,
     * then builds the views. Order matters: the sort options must exist before switchTab reads
     * them, and the result lists must be non-null before initViews gives them to the adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result_new);
        setImmersiveMode(true);
        setImmersiveMode(true);
        initSpeech();
        initSortOptions();

        // The map holds up to three SearchSchema entries. A missing key or a null resource schema
        // leaves that list null here, and it is created empty further down.
        searchResults = (HashMap<Integer, SearchSchema>) getIntent().getExtras().getSerializable("datas");
        int tab = getIntent().getExtras().getInt("tab");
        keyword = getIntent().getExtras().getString("keyword");
        if (searchResults != null) {
            if (searchResults.get(0) != null && searchResults.get(0).getSearchResourceSchema() != null) {
                //初始化商户
                SearchResourceSchema searchResourceSchema = searchResults.get(0).getSearchResourceSchema();
                shopInfos = (ArrayList<ShopInfo>) searchResourceSchema.getShopInfos();
                // Realtotal comes as a string and is parsed to get the page count; for example
                // "23" at 10 per page gives 3 pages.
                shopTotal = Integer.parseInt(searchResults.get(0).getSearchResourceSchema().getRealtotal());
                shopCategories = searchResults.get(0).getSearchResourceSchema().getList();
                // The first category starts selected, so the popup opens with a highlighted
                // default that matches leftCategoryIndex 0.
                if (shopCategories.size() > 0) {
                    shopCategories.get(0).setSelect(true);
                }
                shopPageCount = pageCount(shopTotal);
                // The intent already carried page 1, so the next load-more asks for page 2.
                shopPage++;
            }
            if (searchResults.get(1) != null && searchResults.get(1).getSearchResourceSchema() != null) {
                //初始化商品
                SearchResourceSchema searchResourceSchema = searchResults.get(1).getSearchResourceSchema();
                goodsInfos = (ArrayList<GoodsInfo>) searchResourceSchema.getGoodsInfos();
                goodsTotal = Integer.parseInt(searchResults.get(1).getSearchResourceSchema().getRealtotal());
                goodsCategories = searchResults.get(1).getSearchResourceSchema().getList();
                if (goodsCategories.size() > 0) {
                    goodsCategories.get(0).setSelect(true);
                }
                // Same page arithmetic as for shops; goodsPage moves to 2 because page 1 came with
                // the intent.
                goodsPageCount = pageCount(goodsTotal);
                goodsPage++;
            }
            if (searchResults.get(2) != null && searchResults.get(2).getSearchResourceSchema() != null) {
                //初始化应用
                SearchResourceSchema resourceSchema = searchResults.get(2).getSearchResourceSchema();
                appResources = (ArrayList<ResourceSchema>) resourceSchema.getResList();
                appTotal = Integer.parseInt(searchResults.get(2).getSearchResourceSchema().getRealtotal());
                // Apps have no categories; only the total, the page count and the next page are
                // set up.
                appPageCount = pageCount(appTotal);
                appPage++;
            }
        }
        // An empty list stands in for a missing result, because updateResultViews, switchTab and
        // the adapters all call size() or read these lists.
        if (shopInfos == null) {
            shopInfos = new ArrayList<>();
        }
        if (goodsInfos == null) {
            goodsInfos = new ArrayList<>();
        }
        if (appResources == null) {
            appResources = new ArrayList<>();
        }

        initViews();
        // Created before updateResultViews so that any search the view setup leads to already has
        // the history store.
        historyManager = SearchHistoryHelper.getInstace(this);
        updateResultViews();
        // switchTab is also called directly so that tabIndex, the tab styling and the filter bar
        // are set here in onCreate.
        viewPager.setCurrentItem(tab);
        switchTab(tab);
        // Both adapters start over the empty sub-category lists; the left-list click in the popup
        // replaces them once a category is chosen.
        leftCategoryAdapter = new CategoryAdapter(this, shopSubCategories);
        rightCategoryAdapter = new CategoryAdapter(this, goodsSubCategories);

    }

    /**
     * Shows the not-found text for an empty shop or goods list and otherwise posts the uiHandler
     * code that refreshes it (0 for shops, 1 for goods). An empty app list starts the
     * featured-apps fallback instead of showing a message.
     */
    private void updateResultViews() {
        if (shopInfos.size() == 0) {
            shopListView.setVisibility(View.GONE);
            shopErrorView.setVisibility(View.VISIBLE);
            // The keyword is wrapped in quotes and put into the localized not-found text.
            shopErrorView.setText(getString(R.string.error_shanghu, "\"" + keyword + "\""));
            shopListView.setVisibility(View.GONE);
        } else {
            uiHandler.sendEmptyMessage(0);
        }
        if (goodsInfos.size() == 0) {
            goodsErrorView.setVisibility(View.VISIBLE);
            goodsErrorView.setText(getString(R.string.error_shangping, "\"" + keyword + "\""));
            goodsListView.setVisibility(View.GONE);
        } else {
            uiHandler.sendEmptyMessage(1);
        }
        if (appResources.size() == 0) {
            //推荐应用
            loadFeaturedApps();
        } else {
            uiHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Fills the app list from a cached column when the search found no apps. It runs on a worker
     * thread and reports through uiHandler: 6 when the list ends up non-empty, 7 when there is no
     * cached column data or no matching non-empty column.
     */
    private void loadFeaturedApps() {
        new Thread() {
            public void run() {
                // Cached column data is stored under the city code kept in preferences.
                column = (ColumnResp) CacheManager.getInstance().getObject(
                        Preferences.getInstance().getString("citycode", ""));
                List<ColumnSchema> columnSchemaList;
                if (column != null) {
                    columnSchemaList = column.getColumeSchemaList();
                    for (ColumnSchema columnSchema : columnSchemaList) {
                        // Only the column whose name equals this literal is used; if its resource
                        // list is null or empty it is skipped, and the app list stays as it was.
                        if ("精品应用".equals(columnSchema.getColumname())) {
                            List<ResourceSchema> resrouceSchema = columnSchema.getResrouceSchema();
                            if (resrouceSchema == null || resrouceSchema.size() == 0) {
                                continue;
                            }

                            // Clearing and refilling keeps the list object the app adapter was
                            // built on, so notifyDataSetChanged shows the new entries.
                            appResources.clear();
                            appResources.addAll(resrouceSchema);
                        }
                    }
                    // Codes 6 and 7 both show a not-found header on the app page; 6 also shows the
                    // suggestion line above the featured apps.
                    if (appResources.size() > 0) {
                        uiHandler.sendEmptyMessage(6);
                    } else {
                        uiHandler.sendEmptyMessage(7);
                    }

                } else {
                    uiHandler.sendEmptyMessage(7);
                }
            }
        }.start();
    }


    /**
     * Sets up the given page: closes the popups, shows the filter bar only on a shop or goods page
     * with results and fills its labels from the current selections, marks one tab label with the
     * blue underline and colour and greys the other two, then records the index. Any value other
     * than 0, 1 and 2 only updates tabIndex.
     */
    private void switchTab(int tabIndex) {
        dismissPopups();
        switch (tabIndex) {
            case 0:
                if (shopInfos.size() > 0) {
                    filterBar.setVisibility(View.VISIBLE);
                    if (shopOrders.size() > 0) {
                        // shopOrderIndex and leftCategoryIndex index the same lists the popups
                        // change, so the labels match the highlighted entries.
                        orderText.setText(shopOrders.get(shopOrderIndex).getData());
                    }
                    if (shopCategories.size() > 0) {
                        categoryText.setText(shopCategories.get(leftCategoryIndex).getData());
                    }

                } else {
                    filterBar.setVisibility(View.GONE);
                }
                hotTab.setBackgroundResource(R.drawable.shape_blue_bottom);
                hotTab.setTextColor(Color.parseColor("#4fc0e8"));
                searchTab.setBackgroundResource(0);
                searchTab.setTextColor(Color.parseColor("#666666"));
                readTab.setBackgroundResource(0);
                readTab.setTextColor(Color.parseColor("#666666"));
                break;
            case 1:
                // Same as the shop case but with the goods lists and rightCategoryIndex.
                if (goodsInfos.size() > 0) {
                    filterBar.setVisibility(View.VISIBLE);
                    if (goodsOrders.size() > 0) {
                        orderText.setText(goodsOrders.get(goodsOrderIndex).getData());
                    }
                    if (goodsCategories.size() > 0) {
                        categoryText.setText(goodsCategories.get(rightCategoryIndex).getData());
                    }
                } else {
                    filterBar.setVisibility(View.GONE);
                }
                searchTab.setBackgroundResource(R.drawable.shape_blue_bottom);
                searchTab.setTextColor(Color.parseColor("#4fc0e8"));
                hotTab.setBackgroundResource(0);
                hotTab.setTextColor(Color.parseColor("#666666"));
                readTab.setBackgroundResource(0);
                readTab.setTextColor(Color.parseColor("#666666"));
                break;
            case 2:
                readTab.setBackgroundResource(R.drawable.shape_blue_bottom);
                readTab.setTextColor(Color.parseColor("#4fc0e8"));
                hotTab.setBackgroundResource(0);
                hotTab.setTextColor(Color.parseColor("#666666"));
                searchTab.setBackgroundResource(0);
                searchTab.setTextColor(Color.parseColor("#666666"));
                // The app page has no category or sort filters, so the bar is always hidden here.
                filterBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        this.tabIndex = tabIndex;
    }

    /**
     * Handles clicks by view id: the two filter areas open their popups, back finishes, the search
     * button runs search, the voice button opens SpeechActivity, and the three tab labels move the
     * pager, whose listener then calls switchTab.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f_category_layout:
                showFilterPopup(0, v);
                break;
            case R.id.f_order_layout:
                showFilterPopup(1, v);
                break;
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_search:
                search();
                break;
            case R.id.bt_bar:
                // The recognizer is created again only if no success has been reported yet.
                if (!speechDone) {
                    initSpeech();
                }
                Intent intent = new Intent(this, SpeechActivity.class);
                this.startActivity(intent);
                break;
            case R.id.tv_hot:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_lestserch:
                viewPager.setCurrentItem(1);

                break;
            case R.id.tv_lestread:
                viewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Type 0 builds the category popup and any other type the sort popup. If either popup is
     * showing, a tap on either filter area only closes it, so a second tap closes instead of
     * reopening. A new PopupWindow and new adapters are built each time a popup opens, using the
     * lists of the current tab.
     */
    private void showFilterPopup(int type, View v) {
        if (categoryPopupShowing) {
            categoryPopup.dismiss();
        } else if (orderPopupShowing) {
            orderPopup.dismiss();
        } else {
            if (type == 0) {
                LayoutInflater mLayoutInflater = LayoutInflater.from(this);
                //pop布局通过inflater转为view,用于填充popwindow
                View convertView = mLayoutInflater.inflate(R.layout.pop_window_catergery, null);
                categoryPopup = new PopupWindow(convertView, LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // With focus, outside touch and a background set, a touch outside closes the
                // popup; the dismiss listener then clears the showing flag and the arrow state.
                categoryPopup.setFocusable(true);
                categoryPopup.setOutsideTouchable(true);
                categoryPopup.setBackgroundDrawable(new BitmapDrawable());
                final ListView category_left = (ListView) convertView.findViewById(R.id.listview1);
                final ListView category_right = (ListView) convertView.findViewById(R.id.listview2);
                categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        categoryPopupShowing = false;
                        categoryArrow.setSelected(false);
                    }
                });
                //添加左右两个listview的数据及适配器
                if (tabIndex == 0) {
                    // The left list shows top-level categories. The right list starts with the
                    // sub-category adapter kept from the last choice on this tab.
                    category_left.setAdapter(new CategoryAdapter(this, shopCategories));
                    category_right.setAdapter(leftCategoryAdapter);
                } else {
                    category_left.setAdapter(new CategoryAdapter(this, goodsCategories));
                    category_right.setAdapter(rightCategoryAdapter);
                }
                // Tapping a top-level category loads its sub-categories into the right list. If
                // the category changed, the select flag moves and the sub-category index goes back
                // to 0. The list reloads from page 1 only if that category has no sub-categories
                // and no search is in flight; otherwise the user goes on to pick a sub-category on
                // the right.
                category_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (tabIndex == 0) {
                            shopSubCategories = shopCategories.get(position).getList();
                            leftCategoryAdapter = new CategoryAdapter(SearchResultActivityNew.this, shopSubCategories);
                            category_right.setAdapter(leftCategoryAdapter);
                            // For example, moving from position 0 to 2 clears the flag on entry 0
                            // and sets it on entry 2; tapping 2 again changes no flag and keeps
                            // the sub-category index.
                            if (leftCategoryIndex != position) {
                                shopCategories.get(leftCategoryIndex).setSelect(false);
                                shopCategories.get(position).setSelect(true);
                                shopSubCategoryIndex = 0;
                            }
                            leftCategoryIndex = position;
                            ((CategoryAdapter) parent.getAdapter()).notifyDataSetChanged();
                            if (shopSubCategories.size() == 0 && !speechReady) {
                                showProgress(getString(R.string.search));
                                // A sub-category id is sent only for a non-first entry; index 0
                                // sends an empty id, which means no sub-category filter.
                                String id1 = "";
                                if (shopSubCategoryIndex > 0) {
                                    id1 += shopSubCategories.get(shopSubCategoryIndex).getId();
                                }
                                // Paging starts again at 1, and the list is emptied in place
                                // before the new first page arrives.
                                shopPage = 1;
                                categoryText.setText(shopCategories.get(leftCategoryIndex).getData());
                                shopInfos.clear();
                                loadData(keyword, 4, true, id1);

                                categoryPopup.dismiss();
                            }
                        } else {
                            // Goods version of the branch above, using goodsCategories,
                            // rightCategoryIndex and the goods sub-category state, and loadData
                            // type 3.
                            goodsSubCategories = goodsCategories.get(position).getList();
                            rightCategoryAdapter = new CategoryAdapter(SearchResultActivityNew.this, goodsSubCategories);
                            category_right.setAdapter(rightCategoryAdapter);

                            if (rightCategoryIndex != position) {
                                goodsCategories.get(rightCategoryIndex).setSelect(false);
                                goodsCategories.get(position).setSelect(true);
                                goodsSubCategoryIndex = 0;
                            }
                            rightCategoryIndex = position;
                            ((CategoryAdapter) parent.getAdapter()).notifyDataSetChanged();
                            if (goodsSubCategories.size() == 0 && !speechReady) {
                                showProgress(getString(R.string.search));
                                String id2 = "";
                                if (goodsSubCategoryIndex > 0) {
                                    id2 += goodsSubCategories.get(goodsSubCategoryIndex).getId();
                                }
                                categoryText.setText(goodsCategories.get(rightCategoryIndex).getData());
                                goodsPage = 1;
                                goodsInfos.clear();
                                loadData(keyword, 3, true, id2);
                                categoryPopup.dismiss();
                            }
                        }

                    }
                });
                // Tapping a sub-category moves the select flag through selectedItem, stores its
                // position as the sub-category index and closes the popup. Unless a search is in
                // flight, it then reloads page 1 filtered by that entry's id, or with no id for
                // position 0.
                category_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        OrderData item = (OrderData) parent.getAdapter().getItem(position);

                        // selectedItem is shared by both tabs and both lists, so the flag cleared
                        // here may belong to an entry from another list.
                        if (item != selectedItem) {
                            item.setSelect(true);
                            if (selectedItem != null) {
                                selectedItem.setSelect(false);
                            }
                        }
                        selectedItem = item;
                        if (tabIndex == 0) {
                            shopSubCategoryIndex = position;

                            ((CategoryAdapter) parent.getAdapter()).notifyDataSetChanged();
                            categoryPopup.dismiss();
                            shopInfos.clear();
                            if (!speechReady) {
                                showProgress(getString(R.string.search));
                                String id5 = "";
                                if (shopSubCategoryIndex > 0) {
                                    id5 += shopSubCategories.get(shopSubCategoryIndex).getId();
                                }
                                // The label keeps the top-level category name; a sub-category
                                // choice changes only the request filter.
                                categoryText.setText(shopCategories.get(leftCategoryIndex).getData());
                                shopPage = 1;
                                shopInfos.clear();
                                loadData(keyword, 4, true, id5);
                            }
                        } else {
                            goodsSubCategories.get(position).setSelect(true);
                            goodsSubCategoryIndex = position;
                            categoryPopup.dismiss();
                            ((CategoryAdapter) parent.getAdapter()).notifyDataSetChanged();

                            goodsInfos.clear();
                            if (!speechReady) {
                                showProgress(getString(R.string.search));
                                String id6 = "";
                                if (goodsSubCategoryIndex > 0) {
                                    id6 += goodsSubCategories.get(goodsSubCategoryIndex).getId();
                                }
                                categoryText.setText(goodsCategories.get(rightCategoryIndex).getData());
                                goodsPage = 1;
                                goodsInfos.clear();
                                loadData(keyword, 3, true, id6);
                            }
                        }
                    }
                });

                // The popup opens below the tapped filter area, and the arrow shows it as open
                // until the dismiss listener runs.
                categoryPopup.showAsDropDown(v);
                categoryArrow.setSelected(true);
                categoryPopupShowing = true;
            } else {
                LayoutInflater minflater = LayoutInflater.from(this);
                View view = minflater.inflate(R.layout.pop_window_order, null);
                ListView order = (ListView) view.findViewById(R.id.listview);
                orderPopup = new PopupWindow(view, LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                orderPopup.setFocusable(true);
                orderPopup.setOutsideTouchable(true);
                orderPopup.setBackgroundDrawable(new BitmapDrawable());
                orderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        orderPopupShowing = false;
                        orderArrow.setSelected(false);
                    }
                });
                // The sort list uses the same CategoryAdapter as the categories, fed with the shop
                // or goods sort options.
                if (tabIndex == 0) {
                    order.setAdapter(new CategoryAdapter(this, shopOrders));
                } else {
                    order.setAdapter(new CategoryAdapter(this, goodsOrders));
                }

                //点击设置sift_order text及非选中指向
                order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Tapping the sort that is already selected does nothing. Otherwise the
                        // flags move, the label changes, and unless a search is in flight the list
                        // reloads from page 1 with the new position as the sort value.
                        if (tabIndex == 0) {
                            if (shopOrderIndex == position) {
                                return;
                            }
                            shopOrders.get(shopOrderIndex).setSelect(false);
                            shopOrders.get(position).setSelect(true);
                            shopOrderIndex = position;
                            orderPopup.dismiss();
                            orderText.setText(shopOrders.get(position).getData());

                            String id3 = "";
                            if (shopSubCategoryIndex > 0) {
                                // The sub-category id is read from the current top-level
                                // category's own list, not from the cached sub list; for example,
                                // category 2 with sub-category 3 sends the id of entry 3 of
                                // category 2's list.
                                id3 += shopCategories.get(leftCategoryIndex).getList().get(shopSubCategoryIndex).getId();
                            }
                            if (!speechReady) {
                                showProgress(getString(R.string.search));
                                //重置数据
                                shopInfos.clear();
                                shopPage = 1;
                                loadData(keyword, 4, true, id3);
                            }
                        } else {
                            if (goodsOrderIndex == position) {
                                return;
                            }
                            goodsOrders.get(goodsOrderIndex).setSelect(false);
                            goodsOrders.get(position).setSelect(true);
                            goodsOrderIndex = position;
                            orderPopup.dismiss();
                            orderText.setText(goodsOrders.get(position).getData());
                            String id4 = "";
                            if (goodsSubCategoryIndex > 0) {
                                id4 += goodsCategories.get(rightCategoryIndex).getList().get(goodsSubCategoryIndex).getId();
                            }
                            if (!speechReady) {
                                goodsInfos.clear();
                                showProgress(getString(R.string.search));
                                goodsPage = 1;
                                loadData(keyword, 3, true, id4);
                            }
                        }
                        ((CategoryAdapter) parent.getAdapter()).notifyDataSetChanged();
                    }
                });

                // Opens below the tapped area, like the category popup, and marks the sort arrow
                // as open.
                orderPopup.showAsDropDown(v);
                orderArrow.setSelected(true);
                orderPopupShowing = true;

            }
        }
    }

    /**
     * Builds the fixed sort menus with the first entry selected: two options for shops and five
     * for goods. A request sends the selected position, so positions 0 to 1 for shops and 0 to 4
     * for goods are what the server receives.
     */
    private void initSortOptions() {
        shopOrders.add(new OrderData("默认排序", true));
        shopOrders.add(new OrderData("距离最近", false));

        goodsOrders.add(new OrderData("默认排序", true));
        goodsOrders.add(new OrderData("发布时间", false));
        goodsOrders.add(new OrderData("距离最近", false));
        goodsOrders.add(new OrderData("价格从低到高", false));
        goodsOrders.add(new OrderData("价格从高到底", false));
    }


    /**
     * Closes any popup created so far and clears its flag here as well, so the flags are false
     * after a tab switch even for a popup that was not open.
     */
    private void dismissPopups() {
        if (categoryPopup != null) {
            categoryPopup.dismiss();
            categoryPopupShowing = false;
        }
        if (orderPopup != null) {
            orderPopup.dismiss();
            orderPopupShowing = false;
        }
    }

    /**
     * Creates the recognizer; the result of initialization arrives later in initListener, which
     * sets speechDone on success.
     */
    private void initSpeech() {
        speechRecognizer = SpeechRecognizer.createRecognizer(this, initListener);
    }

    /**
     * Looks up the views, puts the keyword into the search box, builds the three pages and sets
     * the pager so that each page change runs switchTab. It must run after the result lists exist,
     * because createPages builds the adapters on them.
     */
    private void initViews() {
        hotTab = (TextView) findViewById(R.id.tv_hot);
        searchTab = (TextView) findViewById(R.id.tv_lestserch);
        readTab = (TextView) findViewById(R.id.tv_lestread);
        categoryText = (TextView) findViewById(R.id.tv_category);
        orderText = (TextView) findViewById(R.id.tv_order);

        searchEditText = (EditText) findViewById(R.id.search_et);
        searchEditText.setText(keyword);
        setupEditorAction();
        filterBar = (LinearLayout) findViewById(R.id.ll_catergery);
        categoryArrow = (ImageView) findViewById(R.id.iv_catagery);
        orderArrow = (ImageView) findViewById(R.id.iv_order);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pages = createPages();
        NormalViewPagerAdapter pagerAdapter = new NormalViewPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                switchTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 开始搜索
     */
    public void search() {
        // Checks the typed text: empty text shows a toast, more than 10 characters after trimming
        // shows the length tip, and otherwise the loading dialog opens and a full search starts
        // unless one is already in flight. For example, a 12-character keyword is refused and a
        // 10-character one goes through.
        String keyword = searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showShortToast("请输入搜索内容");
        } else {
            if (keyword.length() > 10) {
                showToast(getString(R.string.search_validatetips));
            } else {
                showProgress(getString(R.string.search));
                if (!speechReady) {
                    speechReady = true;
                    // The text from the field is passed untrimmed; only the checks above use the
                    // trimmed copy.
                    doSearch(searchEditText.getText().toString());
                }
            }
        }
    }


    /**
     * 提交数据中
     */
    private void showProgress(String string) {
        // Closes any visible loading dialog first so that only one is shown, and creates no new
        // dialog once the activity is finishing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (!this.isFinishing()) {
            progressDialog = DialogUtils.showLoadingDialog(this, string);
        }
    }

    /**
     * Arrow icons next to the filter labels; their selected state follows whether the matching
     * popup is open.
     */
    private ImageView categoryArrow;
    private ImageView orderArrow;

    /**
     * Puts the recognized speech into the search box and runs search. fromSpeech is never cleared
     * in this class, so after the first recognized result later results do not start a search on
     * their own.
     */
    private void useRecognizedText() {
        fromSpeech = true;
        searchEditText.setText(recognizedText);
        search();
    }


    /**
     * Requests one page of a single type: 1 for apps, 3 for goods, 4 for shops; any other value
     * sends nothing. The page comes from that type's page counter and the sort from its order
     * index, and id carries the sub-category filter. hasDialog is true for filter changes, whose
     * callbacks close the loading dialog and clear speechReady; load-more calls pass false.
     */
    private void loadData(String keyword, int type, final boolean hasDialog, String id) {
        // Replaces the stored keyword, which the not-found texts show.
        this.keyword = keyword;
        // Device, session and client values built for the app request; the goods and shop requests
        // here use only the city code.
        String app1 = Preferences.getInstance().getString("citycode", "440100");
        String app2 = Preferences.getInstance().getString("Sessionid", "");
        String app3 = "android-V" + AppUtil.getVersionName(this);
        String app4 = WicityApplication.getInstance().getIpAddress2();
        String app5 = AppUtil.getDeviceInfo(WicityApplication.getInstance());
        String app6 = Preferences.getInstance().getString("mobnum", "");
        String app7 = "searchnewreq";
        String app8 = "android";


        if (type == 1) {
            // 应用
            SearchNewReq model = new SearchNewReq(keyword, pageSize, appPage, extraParam, type + "", app1, app3, app4, app5, app2, app6, app7, app8);

            // Each call replaces webLoader, so the field holds only the newest loader.
            webLoader = new WebLoader3(this, 1);
            webLoader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {
                private SearchResourceSchema resourceSchema;
                private List<ResourceSchema> resList;

                @Override
                public void onPaserEnd(Object responseInfo) {
                    handleSchema((SearchSchema) responseInfo);
                }

                @Override
                public void onLoadStart() {

                }

                @Override
                public void onLoadError(String error) {
                    // A connection failure shows the localized timeout text; any other error
                    // string is shown as received.
                    if (error.equals("java.net.ConnectException")) {
                        showToast(getString(R.string.connect_timeout));
                    } else {
                        showToast(error);
                    }

                    if (appResources.size() == 0) {
                        uiHandler.sendEmptyMessage(5);
                    } else {
                        uiHandler.sendEmptyMessage(2);
                    }
                }

                @Override
                public void onLoadEnd() {

                }

                // On a successful result the page counter moves on and the new entries are
                // appended. If the list is still empty afterwards the featured-apps fallback runs;
                // otherwise the app page is refreshed. A failed result adds nothing and leaves the
                // page counter as it was.
                public void handleSchema(SearchSchema searchSchema) {
                    if (searchSchema != null) {
                        if (ResultUtil.isSuccess(searchSchema.getResult())) {
                            appPage++;
                            resourceSchema = searchSchema.getSearchResourceSchema();
                            if (resourceSchema != null) {
                                resList = resourceSchema.getResList();
                                if (resList != null && resList.size() > 0) {
                                    appResources.addAll(resList);
                                }
                            }
                        }
                    }
                    if (appResources.size() == 0) {
                        //推荐应用
                        loadFeaturedApps();
                    } else {
                        uiHandler.sendEmptyMessage(2);
                    }
                }
            });
            webLoader.startLoad("https://api.search-service.example/AppClientServer/service/rpc",
                    "searchnewreq","20071",model.getMessageStr());

        } else if (type == 3) {
            // 商品
            GoodsAndShopReq model = new GoodsAndShopReq(keyword,goodsPage, pageSize, type + "", app1, "" + goodsOrderIndex, id);
            webLoader = new WebLoader3(this, 3);
            webLoader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {
                private SearchResourceSchema goodsSchema;

                @Override
                public void onPaserEnd(Object responseInfo) {
                    handleSchema((SearchSchema) responseInfo);
                }

                @Override
                public void onLoadStart() {

                }

                @Override
                public void onLoadError(String error) {
                    // Only loads started by a filter change own the loading dialog and the
                    // in-flight flag, so only they close and clear them.
                    if (hasDialog) {
                        dismissProgress();
                        speechReady = false;
                    }
                    if (error.equals("java.net.ConnectException")) {
                        showToast(getString(R.string.connect_timeout));
                    } else {
                        showToast(error);
                    }
                    // An empty list shows the not-found view (4); otherwise the goods already
                    // loaded stay and the page is refreshed (1).
                    if (goodsInfos.size() == 0) {
                        uiHandler.sendEmptyMessage(4);
                    } else {
                        uiHandler.sendEmptyMessage(1);
                    }
                }

                @Override
                public void onLoadEnd() {

                }

                // A successful result moves goodsPage on and appends the new goods. Then, whether
                // or not it succeeded, a filter load closes its dialog, and the page is either
                // refreshed or shown as not found.
                public void handleSchema(SearchSchema shopChannelSchema) {
                    if (shopChannelSchema != null) {
                        if (ResultUtil.isSuccess(shopChannelSchema.getResult())) {
                            goodsSchema = shopChannelSchema.getSearchResourceSchema();
                            goodsPage++;
                            if (goodsSchema != null) {
                                ArrayList<GoodsInfo> goods = (ArrayList<GoodsInfo>) goodsSchema.getGoodsInfos();
                                goodsInfos.addAll(goods);
                            }
                        }
                    }
                    if (hasDialog) {
                        speechReady = false;
                        dismissProgress();
                    }
                    if (goodsInfos.size() == 0) {
                        uiHandler.sendEmptyMessage(4);
                    } else {
                        uiHandler.sendEmptyMessage(1);
                    }
                }
            });
            webLoader.startLoad("http://api.search-service.example/AppClientServer/service/rpc",
                    "goodssearchreq","20071",model.getMessageStr());
        } else if (type == 4) {
            // 商户
            GoodsAndShopReq model = new GoodsAndShopReq(keyword, shopPage, pageSize, type + "", app1, "" + shopOrderIndex, id );
            webLoader = new WebLoader3(this, 4);
            webLoader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {
                private SearchResourceSchema goodsSchema;

                @Override
                public void onPaserEnd(Object responseInfo) {
                    handleSchema((SearchSchema) responseInfo);

                }

                @Override
                public void onLoadStart() {

                }

                @Override
                public void onLoadError(String error) {
                    if (hasDialog) {
                        dismissProgress();
                        speechReady = false;
                    }
                    if (error.equals("java.net.ConnectException")) {
                        showToast(getString(R.string.connect_timeout));
                    } else {
                        showToast(error);
                    }
                    // Same choice as for goods, with codes 3 and 0 for the shop page.
                    if (shopInfos.size() == 0) {
                        uiHandler.sendEmptyMessage(3);
                    } else {
                        uiHandler.sendEmptyMessage(0);
                    }
                }

                @Override
                public void onLoadEnd() {
                }

                // Shop version of the goods handler: on success shopPage moves on and the shops
                // are appended, then the dialog is closed for filter loads and the page is
                // refreshed or shown as not found.
                public void handleSchema(SearchSchema shopChannelSchema) {
                    if (shopChannelSchema != null) {
                        if (ResultUtil.isSuccess(shopChannelSchema.getResult())) {
                            shopPage++;
                            goodsSchema = shopChannelSchema.getSearchResourceSchema();
                            if (goodsSchema != null) {
                                ArrayList<ShopInfo> shops = (ArrayList<ShopInfo>) goodsSchema.getShopInfos();
                                shopInfos.addAll(shops);
                            }
                        }
                    }
                    if (hasDialog) {
                        dismissProgress();
                        speechReady = false;
                    }
                    if (shopInfos.size() == 0) {
                        uiHandler.sendEmptyMessage(3);
                    } else {
                        uiHandler.sendEmptyMessage(0);
                    }
                }
            });
            webLoader.startLoad("http://api.search-service.example/AppClientServer/service/rpc",
                    "goodssearchreq","20071",model.getMessageStr());
        }
    }

    /**
     * Code 0 means the recognizer is ready. Any other code shows a toast and leaves speechDone
     * false, so the voice button calls initSpeech again.
     */
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int i) {
            if (i != 0) {
                ToastUtil.showShortToast("语音功能初始化异常");
            } else {
                speechDone = true;
            }
        }
    };

    /**
     * Callbacks of the speech recognizer; they update the speech dialog and icon and pass the
     * final text on to useRecognizedText.
     */
    RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
            if (speechDialog != null) {
                speechDialog.dismiss();
            }
        }

        // Cleans the recognizer text, closes both dialogs, removes full-width commas and periods,
        // and searches with the result unless a speech result has already been used or the text is
        // empty.
        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            String originalText = recognizerResult.getResultString();
            String cleanedString = TextUtil.parseResult(originalText);
            if (speechDialog != null) {
                speechDialog.dismiss();
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            cleanedString = cleanedString.replace("，", "").replace("。", "");
            recognizedText = cleanedString.trim();
            if (!fromSpeech && !StringUtil.isEmpty(recognizedText)) {
                useRecognizedText();
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, String s) {

        }

        @Override
        public void onVolumeChanged(int i) {
            // Maps the volume to five icon levels: 0, 1–5, 6–10, 11–15 and above 15. For example,
            // 8 shows the third icon; a negative value leaves the icon unchanged.
            if (i == 0) {
                speechIcon.setImageResource(R.drawable.speech_2);
            } else if (i > 0 && i <= 5) {
                speechIcon.setImageResource(R.drawable.speech_3);
            } else if (i > 5 && i <= 10) {
                speechIcon.setImageResource(R.drawable.speech_4);

            } else if (i > 10 && i <= 15) {
                speechIcon.setImageResource(R.drawable.speech_5);

            } else if (i > 15) {
                speechIcon.setImageResource(R.drawable.speech_6);

            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // Closes the speech and loading dialogs and shows the engine's error text when an
            // error object is given.
            speechDialog.dismiss();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (speechError != null) {
                showToast(speechError.getErrorDescription());
            }
        }
    };
    /**
     * Asks for the next app page, one request at a time; loadingAppMore is cleared when uiHandler
     * case 2 refreshes the list.
     */
    private XListView.LoadMoreListener appLoadMoreListener = new XListView.LoadMoreListener() {
        @Override
        public void loadMore() {
            if (!loadingAppMore) {
                loadingAppMore = true;
                loadData(keyword, 1, false, "");
            }
        }
    };
    /**
     * Asks for the next shop page with the current sort and sub-category filter; loadingShopMore
     * is cleared by uiHandler case 0 or 3.
     */
    private XListView.LoadMoreListener shopLoadMoreListener = new XListView.LoadMoreListener() {
        @Override
        public void loadMore() {
            if (!loadingShopMore) {
                loadingShopMore = true;
                String sort = "";
                if (shopSubCategoryIndex > 0) {
                    sort += shopSubCategories.get(shopSubCategoryIndex).getId();
                }
                loadData(keyword, 4, false, sort);
            }
        }
    };
    /**
     * Goods version, using goodsSubCategories and the goods sub-category index; uiHandler case 1
     * or 4 clears the flag.
     */
    private XListView.LoadMoreListener goodsLoadMoreListener = new XListView.LoadMoreListener() {
        @Override
        public void loadMore() {
            if (!loadingGoodsMore) {
                loadingGoodsMore = true;
                String sort2 = "";
                if (goodsSubCategoryIndex > 0) {
                    sort2 += goodsSubCategories.get(goodsSubCategoryIndex).getId();
                }
                loadData(keyword, 3, false, sort2);
            }
        }
    };
    /**
     * A completion without error also marks the speech engine as ready.
     */
    private SpeechListener speechListener = new SpeechListener() {
        @Override
        public void onEvent(int i, Bundle bundle) {

        }

        @Override
        public void onData(byte[] bytes) {

        }

        @Override
        public void onCompleted(SpeechError speechError) {
            if (speechError == null) {
                speechDone = true;
            }
        }
    };


    /**
     * Created while the activity is constructed, so it runs on the main thread; worker threads
     * such as loadFeaturedApps post here to change views. Codes 0, 1 and 2 refresh the shop, goods
     * and app lists; 3 and 4 show shop or goods not found; 6 shows featured apps under a
     * suggestion header; 7 shows only the not-found header.
     */
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    shopErrorView.setVisibility(View.GONE);
                    // For example, a total of 23 gives 3 pages. After page 1 shopPage is 2, and 3
                    // > 2 sets state 0. After page 2 shopPage is 3, and 3 > 3 is false, so state 2
                    // is set.
                    if (shopPageCount > shopPage) {
                        shopListView.setState(0);
                    } else {
                        shopListView.setState(2);
                    }
                    shopAdapter.notifyDataSetChanged();
                    // Clearing the flag here lets the next load-more request go out.
                    loadingShopMore = false;
                    filterBar.setVisibility(View.VISIBLE);
                    shopListView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    goodsListView.setVisibility(View.VISIBLE);
                    goodsErrorView.setVisibility(View.GONE);
                    if (goodsPageCount > goodsPage) {
                        goodsListView.setState(0);
                    } else {
                        goodsListView.setState(2);
                    }
                    goodsAdapter.notifyDataSetChanged();
                    loadingGoodsMore = false;
                    filterBar.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    if (appPageCount > appPage) {
                        appListView.setState(0);
                    } else {
                        appListView.setState(2);
                    }

                    appAdapter.notifyDataSetChanged();
                    loadingAppMore = false;
                    // Real search results remove the header added by codes 6 and 7 and give the
                    // app area its normal background.
                    appListView.removeHeader();
                    appContainer.setBackgroundColor(getResources().getColor(R.color.f6));
                    break;
                case 3:
                    shopErrorView.setVisibility(View.VISIBLE);
                    shopErrorView.setText(getString(R.string.error_shanghu, "\"" + keyword + "\""));
                    loadingShopMore = false;
                    filterBar.setVisibility(View.GONE);
                    shopListView.setVisibility(View.GONE);
                    break;
                case 4:
                    goodsErrorView.setVisibility(View.VISIBLE);
                    goodsErrorView.setText(getString(R.string.error_shangping, "\"" + keyword + "\""));
                    filterBar.setVisibility(View.GONE);
                    goodsListView.setVisibility(View.GONE);
                    loadingGoodsMore = false;

                    break;
                // The list already holds the featured apps; the header shows the suggestion line
                // and the not-found text above them, and the list is marked as having no more
                // pages.
                case 6:
                    appListView.showHeader();
                    appListView.getHeader().findViewById(R.id.tv_suggest).setVisibility(View.VISIBLE);
                    appListView.getHeader().findViewById(R.id.tv_error).setVisibility(View.VISIBLE);
                    ((TextView) appListView.getHeader().findViewById(R.id.tv_error)).setText(getString(R.string.error_yingyong, "\"" + keyword + "\""));
                    appListView.setState(2);
                    appAdapter.notifyDataSetChanged();
                    break;
                case 7:
                    // No featured apps either, so only the not-found text is shown.
                    appListView.showHeader();
                    appListView.getHeader().findViewById(R.id.tv_suggest).setVisibility(View.GONE);
                    appListView.getHeader().findViewById(R.id.tv_error).setVisibility(View.VISIBLE);
                    ((TextView) appListView.getHeader().findViewById(R.id.tv_error)).setText(getString(R.string.error_yingyong, "\"" + keyword + "\""));
                    appListView.setState(2);
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Ends a full search: closes the dialog, clears speechReady and moves the pager, whose page
     * listener then applies switchTab to the new page.
     */
    public Handler tabHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgress();
            speechReady = false;
            switch (msg.what) {
                case 0:
                    viewPager.setCurrentItem(0);
                    break;
                case 1:
                    viewPager.setCurrentItem(1);
                    break;
                case 2:
                    viewPager.setCurrentItem(2);
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * Counts the answers of the current full search, success or error; requestHandler sets it back
     * to 0 after the third.
     */
    protected int completedRequests;

    // 三个搜索请求都返回后再切换到有结果的页面
    private Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message content is ignored; each message only checks the counter. Once three
            // answers are in, the page is chosen in the order goods, shops, apps; for example, no
            // goods but 4 shops opens the shop page.
            if (completedRequests >= 3) {
                dismissProgress();
                speechReady = false;
                completedRequests = 0;
                if (goodsInfos.size() > 0) {
                    tabHandler.sendEmptyMessage(1);
                } else if (shopInfos.size() > 0) {
                    tabHandler.sendEmptyMessage(0);
                } else {
                    tabHandler.sendEmptyMessage(2);
                }
            }
        }
    };

    /**
     * Closes the loading dialog that showProgress opened.
     */
    private void dismissProgress() {
        DialogUtil.dismiss(progressDialog);
    }

    /**
     * Builds the three pages in pager order (shops, goods, apps), so page positions match the tab
     * indexes. Each adapter is built on the activity's own list object, and those lists are never
     * replaced afterwards, which is why results are always cleared and appended in place.
     */
    private ArrayList<View> createPages() {
        ArrayList<View> pages = new ArrayList<>();

        LayoutInflater inflater = LayoutInflater.from(this);
        View page1 = inflater.inflate(R.layout.view_serch_result, null);
        shopErrorView = (TextView) page1.findViewById(R.id.tv_error);
        shopListView = (XListView) page1.findViewById(R.id.xlistView);

        shopAdapter = new ShopResultAdapter(this, shopInfos);
        shopListView.setAdapter(shopAdapter);
        shopListView.setLoadMoreListener(shopLoadMoreListener);

        shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the tapped shop's URL through JumpUtils, passing its name.
                ShopInfo shopInfo = shopInfos.get(position);
                JumpUtils.jumpWap(SearchResultActivityNew.this, shopInfo.getUrl(), shopInfo.getName());
            }
        });
        View page2 = inflater.inflate(R.layout.view_serch_result_goods, null);
        goodsListView = (XListView) page2.findViewById(R.id.xlistView);
        goodsListView.setLoadMoreListener(goodsLoadMoreListener);

        goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //商品
                GoodsInfo goodsInfo = goodsInfos.get(position);
            }
        });
        goodsErrorView = (TextView) page2.findViewById(R.id.tv_error);
        goodsAdapter = new GoodsResultAdapter(this, goodsInfos);
        goodsListView.setAdapter(goodsAdapter);

        View page3 = inflater.inflate(R.layout.view_serch_app, null);
        horizontalList = (HorizontalListView) page3.findViewById(R.id.hlistview);
        appLayout = (LinearLayout) page3.findViewById(R.id.mm_app_layout);
        appListView = (XListView) page3.findViewById(R.id.xlistView);
        appContainer = (LinearLayout) page3.findViewById(R.id.ll_app);

        if (appResources == null) {
            appLayout.setVisibility(View.GONE);
        }
        appAdapter = new ResourceAdapter(this, appResources);
        appListView.setAdapter(appAdapter);
        appListView.setLoadMoreListener(appLoadMoreListener);
        appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the header itself are ignored. When a header view is attached, positions
                // are shifted by one; for example, position 1 is appResources entry 0.
                if (((XListView) parent).getHeader() != view) {
                    ResourceSchema resourceSchema;
                    //有头应用
                    if (((XListView) parent).getHeaderViewsCount() > 0) {
                        resourceSchema = appResources.get(position - 1);
                    } else {
                        resourceSchema = appResources.get(position);
                    }
                    // After opening the resource, it is saved to the collection store and a
                    // broadcast announces that the collection changed.
                    JumpUtils.Jump(resourceSchema, SearchResultActivityNew.this, "search");
                    SearchHistoryHelper.getInstace(SearchResultActivityNew.this).addCollection(resourceSchema);
                    sendBroadcast(new Intent("com.cylalix.collection.change"));

                }
            }
        });
        appListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The offset here depends on whether the header is visible, not on the header
                // count used for taps.
                if (((XListView) adapterView).getHeader() != view) {
                    if (((XListView) adapterView).getHeader().isShown()) {
                        ResourceFuntionDialog.getInstance(SearchResultActivityNew.this)
                                .ShowButtomFunctionDialog(appResources.get(i - 1), false);
                    } else {
                        ResourceFuntionDialog.getInstance(SearchResultActivityNew.this)
                                .ShowButtomFunctionDialog(appResources.get(i), false);
                    }
                }
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
        pages.add(page1);
        pages.add(page2);
        pages.add(page3);
        return pages;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The hint text depends on the application's initialized flag, checked again on every
        // resume.
        if (WicityApplication.getInstance().initialized) {
            searchEditText.setHint(getString(R.string.main_search_hint));
        } else {
            searchEditText.setHint(getString(R.string.main_search_hint1));
        }
    }


    private void showToast(String content) {
        ToastUtil.showShortToast(content);
    }

    /**
     * Starts a full search for key: saves it to history, announces the keyword by broadcast,
     * resets filters and paging, and empties every list in place. It then sends the app, goods and
     * shop requests for page 1 with 10 items and the default sort. Each answer, success or error,
     * adds one to completedRequests and signals requestHandler, which picks the page once all
     * three have answered.
     */
    private void doSearch(String key) {
        keyword = key;
        historyManager.addHistory(key);
        sendBroadcast(new Intent("com.cylalix.wcity.keyword.chang"));
        // Runs before the requests so that the page counters are back at 1 when the success
        // handlers move them on to 2.
        resetSearchState();
        shopInfos.clear();
        goodsInfos.clear();
        appResources.clear();
        shopSubCategories.clear();
        goodsSubCategories.clear();
        String app1 = Preferences.getInstance().getString("citycode", "440100");
        String app2 = Preferences.getInstance().getString("Sessionid", "");
        String app3 = "android-V" + AppUtil.getVersionName(this);
        String app4 = WicityApplication.getInstance().getIpAddress2();
        String app5 = AppUtil.getDeviceInfo(WicityApplication.getInstance());
        String app6 = Preferences.getInstance().getString("mobnum", "");

        // 应用
        SearchNewReq appModel = new SearchNewReq(key, 10, 1, extraParam, "1", app1, app3, app4, app5, app2, app6, "searchnewreq", "android");
        WebLoader3 appLoader = new WebLoader3(this, 1);
        appLoader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {
            @Override
            public void onPaserEnd(Object responseInfo) {
                handleSchema((SearchSchema) responseInfo);
            }

            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadError(String error) {
                // An error still counts as one of the three answers, so the page switch happens
                // anyway; a failed app request also falls back to the featured apps.
                completedRequests++;
                requestHandler.obtainMessage(291).sendToTarget();
                loadFeaturedApps();
            }

            @Override
            public void onLoadEnd() {

            }

            // The page and the answer are counted before the response is parsed, so a response
            // without results still counts toward the three answers.
            public void handleSchema(SearchSchema searchSchema) {
                appPage++;
                completedRequests++;
                requestHandler.sendEmptyMessage(291);
                if (searchSchema != null && searchSchema.getSearchResourceSchema() != null
                        && searchSchema.getSearchResourceSchema().getResList() != null) {
                    appResources.addAll(searchSchema.getSearchResourceSchema().getResList());
                    // The total and page count are updated only when the response has a resource
                    // list; otherwise the old values stay.
                    appTotal = Integer.parseInt(searchSchema.getSearchResourceSchema().getRealtotal());
                    appPageCount = pageCount(appTotal);
                }
                if (appResources.size() > 0) {
                    uiHandler.sendEmptyMessage(2);
                } else {
                    //推荐应用
                    loadFeaturedApps();
                }
            }
        });
        appLoader.startLoad("https://api.search-service.example/AppClientServer/service/rpc",
                "searchnewreq", "20071", appModel.getMessageStr());

        // 商品
        WebLoader3 goodsLoader = new WebLoader3(this, 3);
        // Page 1, 10 items and sort "0" with no sub-category, matching the filter state that
        // resetSearchState just set.
        GoodsAndShopReq goodsModel = new GoodsAndShopReq(key, 1, 10, "3", app1, "0");
        goodsLoader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {
            @Override
            public void onPaserEnd(Object responseInfo) {
                handleSchema((SearchSchema) responseInfo);
            }

            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadError(String error) {
                completedRequests++;
                requestHandler.obtainMessage(291).sendToTarget();
            }

            @Override
            public void onLoadEnd() {

            }

            public void handleSchema(SearchSchema searchSchema) {
                completedRequests++;
                goodsPage++;
                requestHandler.obtainMessage(291).sendToTarget();
                if (searchSchema != null && searchSchema.getSearchResourceSchema() != null
                        && searchSchema.getSearchResourceSchema().getGoodsInfos() != null) {
                    goodsInfos.addAll(searchSchema.getSearchResourceSchema().getGoodsInfos());
                    goodsTotal = Integer.parseInt(searchSchema.getSearchResourceSchema().getRealtotal());
                    goodsPageCount = pageCount(goodsTotal);
                    // The categories are replaced with those of the new result and the first one
                    // is selected; resetSearchState has already set the matching index to 0.
                    goodsCategories = searchSchema.getSearchResourceSchema().getList();
                    if (goodsCategories.size() > 0) {
                        goodsCategories.get(0).setSelect(true);
                    }
                }
                if (goodsInfos.size() > 0) {
                    uiHandler.sendEmptyMessage(1);
                } else {
                    uiHandler.sendEmptyMessage(4);
                }
            }
        });
        goodsLoader.startLoad("http://api.search-service.example/AppClientServer/service/rpc",
                "goodssearchreq", "20071", goodsModel.getMessageStr());

        // 商户
        GoodsAndShopReq shopModel = new GoodsAndShopReq(key, 1, 10, "4", app1, "0");
        WebLoader3 shopLoader = new WebLoader3(this, 4);
        shopLoader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {
            @Override
            public void onPaserEnd(Object responseInfo) {
                handleSchema((SearchSchema) responseInfo);
            }

            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadError(String error) {
                completedRequests++;
                requestHandler.obtainMessage(291).sendToTarget();
            }

            @Override
            public void onLoadEnd() {

            }

            public void handleSchema(SearchSchema searchSchema) {
                completedRequests++;
                shopPage++;
                requestHandler.obtainMessage(291).sendToTarget();
                if (searchSchema != null && searchSchema.getSearchResourceSchema() != null
                        && searchSchema.getSearchResourceSchema().getShopInfos() != null) {
                    shopInfos.addAll(searchSchema.getSearchResourceSchema().getShopInfos());
                    // Same handling as for goods: the total, page count and categories come from
                    // the new result, and the first category is selected.
                    shopTotal = Integer.parseInt(searchSchema.getSearchResourceSchema().getRealtotal());
                    shopPageCount = pageCount(shopTotal);
                    shopCategories = searchSchema.getSearchResourceSchema().getList();
                    shopCategories = searchSchema.getSearchResourceSchema().getList();
                    if (shopCategories.size() > 0) {
                        shopCategories.get(0).setSelect(true);
                    }
                }
                if (shopInfos.size() > 0) {
                    uiHandler.sendEmptyMessage(0);
                } else {
                    uiHandler.sendEmptyMessage(3);
                }
            }
        });
        shopLoader.startLoad("http://api.search-service.example/AppClientServer/service/rpc",
                "goodssearchreq", "20071", shopModel.getMessageStr());
    }

    /**
     * Sets the filters back to their defaults for a new search. For the shop or goods page now
     * shown, the labels show the first sort and category, and the sort select flag moves from the
     * old index to entry 0 before the indexes are set to 0; the old index must still be set when
     * it is read to find the flag to clear.
     */
    private void resetSearchState() {
        if (tabIndex == 0) {
            orderText.setText(shopOrders.get(0).getData());
            shopOrders.get(shopOrderIndex).setSelect(false);
            shopOrders.get(0).setSelect(true);

            if (shopCategories.size() > 0) {
                categoryText.setText(shopCategories.get(0).getData());
            }
        } else if (tabIndex == 1) {
            orderText.setText(goodsOrders.get(0).getData());
            goodsOrders.get(goodsOrderIndex).setSelect(false);
            goodsOrders.get(0).setSelect(true);

            if (goodsCategories.size() > 0) {
                categoryText.setText(goodsCategories.get(0).getData());
            }
        }

        shopOrderIndex = 0;
        goodsOrderIndex = 0;
        goodsSubCategoryIndex = 0;
        rightCategoryIndex = 0;
        leftCategoryIndex = 0;
        shopSubCategoryIndex = 0;
        // Every type starts again at page 1; doSearch's success handlers then move each counter to
        // 2.
        shopPage = 1;
        goodsPage = 1;
        appPage = 1;
    }

    /**
     * Rounds the division by pageSize up: 23 gives 2 full pages plus 1 for the remainder, so 3; 20
     * gives 2; 0 gives 0.
     */
    private int pageCount(int shopTotal) {
        int i = shopTotal / pageSize;
        if (shopTotal % pageSize != 0) {
            i += 1;
        }
        return i;
    }


    /**
     * 点击键盘的搜索
     */
    public void setupEditorAction() {
        // Handles the keyboard's search key: hides the soft keyboard of the focused window, runs
        // search and returns true to consume the action; any other action returns false.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchEditText.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                    flag = true;
                }

                return flag;
            }
        });
    }
}
