/*
 * Shows the user's orders, filtered by the integer state from the "FLAG_STATE" argument, as a
 * paged list that loads more rows as the user scrolls. Each request sends state, page and pageSize
 * to UserOrdersConn. Replies arrive in loadCallback, whose handleResult either replaces the shared
 * orders list with page 1 or appends a later page, then advances page. OrdersAdapter draws that
 * list, and tapping a row or its button opens the order's detail page in BrowserWapActivity.
 */
package com.cylalix.activity.usercenter.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.activity.bae.BrowserWapActivity;
import com.cylalix.bean.userinfo.OrderInfo;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.network.UserOrdersConn;
import com.cylalix.network.bean.ConnResult;
import com.cylalix.util.AppUtil;
import com.cylalix.views.WebImageView;
import com.cylalix.views.XListView;
import com.cylalix.wicity.china.R;
import com.zt.framework.core.activity.BaseFragment;
import com.zt.framework.core.annotation.ViewInject;
import com.zt.framework.core.annotation.Layout2;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Layout2(value = R.layout.activity_user_orders_child)
public class OrdersFragment extends com.zt.framework.core.activity.BaseFragment implements XListView.LoadMoreListener {

    /**
     * Shared by every fragment instance and created on first use in getMoneyFormat.
     */
    private static DecimalFormat moneyFormat;

    private static String tag = "BaseFragment";

    @ViewInject(value = R.id.list)
    private XListView listView;
    private List<OrderInfo> orders;
    OrdersAdapter adapter;

    /**
     * Next page to request, starting at 1. It only advances after a non-empty page arrives, so a
     * failed or empty load asks for the same page again.
     */
    int page;
    int pageSize;
    /**
     * Order state sent with every list request, read from the fragment arguments in onCreate.
     */
    int state;

    /**
     * Receives each list request's lifecycle. Branches check page == 1 because only the first load
     * drives the loading, empty and error views; later loads only change the list footer state.
     */
    private AbstractWebManager.OnWebLoadListener<ConnResult<List<OrderInfo>>> loadCallback = new AbstractWebManager.OnWebLoadListener<ConnResult<List<OrderInfo>>>() {

        @Override
        public void onLoadStart() {
            listView.setState(1);
            if (page == 1) {
                showLoading();
                isEmpty();
            }
        }

        @Override
        public void onPaserEnd(final ConnResult<List<OrderInfo>> object) {
            handleResult(object);
        }

        @Override
        public void onLoadError(String msg) {
            if (page == 1) {
                isConnected();
                dismissDialog();
                hasError();
            }
            // The footer goes back to state 0 for first and later pages alike, the same value
            // handleResult sets once a reply arrives.
            listView.setState(0);
        }

        @Override
        public void onLoadEnd() {

        }

        // Turns a parsed reply into list content. Example with pageCount 3: pages 1 and 2 are
        // appended and move page to 2 and 3. Page 3 also meets pageCount <= page, so the footer is
        // set to 2 before page becomes 4.
        public void handleResult(ConnResult<List<OrderInfo>> response) {
            if (page == 1) {
                dismissDialog();
                hasError();
            }
            listView.setState(0);

            if (response != null && response.isSuccess()) {
                List<OrderInfo> data = response.resultObject;

                if (null != data && data.size() != 0) {
                    // 已到最后一页
                    if(response.pageCount<=page){
                        listView.setState(2);
                    }
                    // A first page replaces the list and builds a fresh adapter, so rows from an
                    // earlier load are dropped; the header view is removed once data exists.
                    if (page == 1) {
                        orders = data;
                        adapter = new OrdersAdapter();
                        listView.setAdapter(adapter);
                        listView.removeHeaderView(listView.getHeader());
                    } else {
                        // Later pages are appended to the same list object the adapter reads, so
                        // notifyDataSetChanged below is enough to show them.
                        orders.addAll(data);
                    }
                    adapter.notifyDataSetChanged();
                    // Incremented only here, after data was accepted, so the next loadMore asks
                    // for the following page.
                    page++;
                } else if (page == 1) {
                    // A null or empty first page shows the no-orders message; an empty later page
                    // marks the list finished. Both leave page unchanged.
                    hasPermission(getString(R.string.no_orders));
                } else {
                    listView.setState(2);
                }
            } else {
                // For a failed or unsuccessful reply, the first page runs the base class's
                // connection check. A later page shows the server message as a toast when a reply
                // object exists; a null later reply shows nothing.
                if (page == 1) {
                    isConnected();
                } else {
                    if (null != response) {
                        Toast.makeText(getActivity(), response.message, Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = 1;
        pageSize = 10;
        listView.setLoadMoreListener(this);
        listView.setState(0);
        // The fragment must be created with an arguments bundle; if the FLAG_STATE key is missing,
        // getInt reads it as 0.
        state = getArguments().getInt("FLAG_STATE");
        UserOrdersConn.getInstance().requestQueryOrderListReqq(getActivity(), state, page, pageSize, loadCallback);
    }

    @Override
    public void onViewBound() {
        // Requests the current page again once views are bound, using whatever page value earlier
        // replies left.
        UserOrdersConn.getInstance().requestQueryOrderListReqq(getActivity(), state, page, pageSize, loadCallback);
    }

    @Override
    public void loadMore() {
        // Called by XListView when more rows are needed; page already points at the next unread
        // page.
        UserOrdersConn.getInstance().requestQueryOrderListReqq(getActivity(), state, page, pageSize, loadCallback);
    }

    /**
     * Formats with two fixed decimals: 5 becomes "5.00" and 19.987 becomes "19.99".
     */
    public static DecimalFormat getMoneyFormat() {
        if (null == moneyFormat)
            moneyFormat = new DecimalFormat("0.00");
        return moneyFormat;
    }

    /**
     * Reads the fragment's orders field directly, so it always shows the list handleResult last
     * stored.
     */
    private class OrdersAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return orders == null ? 0 : orders.size();
        }

        @Override
        public Object getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so rows cannot be told apart by id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and each view below is overwritten, so nothing from a
            // previous order stays on screen.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_user_order_list_item, null);
            }

            final OrderInfo order = orders.get(position);

            TextView title = (TextView) convertView.findViewById(com.czp.library.R.id.title);
            title.setText(order.name);

            TextView totalFee = (TextView) convertView.findViewById(R.id.total_fee);
            // totalFee is divided by 100 before formatting, so a value of 1999 shows as 19.99.
            totalFee.setText(String.format("总价:%s元", getMoneyFormat().format(order.totalFee / 100f)));

            TextView num = (TextView) convertView.findViewById(R.id.num);
            num.setText(String.format("数量:%d份", order.count));

            TextView state = (TextView) convertView.findViewById(R.id.state);
            state.setText(String.format("状态:%s", order.orderStatusText));

            TextView createTime = (TextView) convertView.findViewById(R.id.available_time);
            // createtime goes through formatTime; a missing or unparsable time leaves an empty
            // value after the label.
            createTime.setText(String.format("下单时间:%s", formatTime(order.createtime)));

            Button btn = (Button) convertView.findViewById(R.id.btn);

            WebImageView imageView = (WebImageView) convertView.findViewById(R.id.img);
            imageView.setURLAsync(order.smallImage);

            // Status code "0" shows the pay style. Every other code shows the detail style.
            if (order.orderStatusCode.equalsIgnoreCase(String.valueOf(0))) {
                state.setTextColor(0xFFF97B28);
                btn.setText("付款");
                btn.setBackgroundResource(R.drawable.btn_orange);
            } else if (order.orderStatusCode.equalsIgnoreCase(String.valueOf(2))) {
                state.setTextColor(0xFF000000);
                btn.setText("详情");
                btn.setBackgroundResource(R.drawable.btn_green);
            } else {
                state.setTextColor(0xFF000000);
                btn.setText("详情");
                btn.setBackgroundResource(R.drawable.btn_green);
            }

            // Listeners are set on every bind, so a recycled row opens the order it shows now
            // rather than the one it was first built for.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(order);
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(order);
                }
            });

            return convertView;
        }
    }

    /**
     * Opens the order's url through BrowserWapActivity. The url is resolved to a widget UUID by
     * AppUtil.getWidgetUuid, and the extras hide the right button, set wap category 1 and title
     * the page with the order detail string.
     */
    public void openDetail(OrderInfo order) {
        Intent intent = new Intent(getActivity(), BrowserWapActivity.class);
        intent.putExtra("StartWidgetUUID", AppUtil.getWidgetUuid(order.url, getActivity()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("FLAG_SHOW_RIGHT_BTN", false);
        intent.putExtra("FLAG_WAP_CATEGORY", 1);
        intent.putExtra("webviewTitle", getString(R.string.order_detail));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Converts a compact yyyyMMddHHmmss timestamp into yyyy-MM-dd HH:mm:ss. Null input returns an
     * empty string, and so does a ParseException, after its stack trace is printed.
     */
    private String formatTime(String srcTime) {
        String result = "";
        if (srcTime == null) {
            return "";
        }
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        try {
            Date d = sdf1.parse(srcTime);
            result = sdf2.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

}
