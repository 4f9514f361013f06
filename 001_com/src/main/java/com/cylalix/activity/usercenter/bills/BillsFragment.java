/*
 * Lists the user's electronic tickets for one state, taken from the "FLAG_STATE" argument, and
 * fetches them a page at a time through UserTicketConn. onCreate, onViewBound and loadMore all
 * send the same request with the shared pageIndex and pageSize, and every reply goes to
 * dataCallback. handleResult grows the tickets list and advances pageIndex only when a successful
 * reply brings a non-empty page. Each row uses one of two layouts chosen by flagState, and tapping
 * a row opens the ticket's url in BrowserWapActivity.
 */
package com.cylalix.activity.usercenter.bills;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.activity.bae.BrowserWapActivity;
import com.cylalix.bean.userinfo.TicketInfo;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.network.UserTicketConn;
import com.cylalix.network.bean.ConnResult;
import com.cylalix.util.AppUtil;
import com.cylalix.views.WebImageView;
import com.cylalix.views.XListView;
import com.cylalix.wicity.china.R;
import com.zt.framework.core.annotation.Layout2;
import com.zt.framework.core.annotation.ViewInject;
import com.zt.framework.core.activity.BaseFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

@Layout2(value = R.layout.activity_user_bills_child)
public class BillsFragment extends BaseFragment implements XListView.LoadMoreListener {

	private static String TAG = "BaseFragment";
	@ViewInject(value=R.id.list)
	private XListView listView;
	
	private List<TicketInfo> tickets;
	
	BillsAdapter adapter;
	
	/**
	 * One-based number of the next page to request; only handleResult advances it, after a
	 * non-empty page has been shown.
	 */
	int pageIndex;
	int pageSize;
	
	/**
	 * Value 0 selects the layout with verify code and validity range; 1 and 2 show a used or an
	 * expired date in a single content field.
	 */
	int flagState;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageIndex = 1;
		pageSize = 10;
		listView.setLoadMoreListener(this);
		// The list state is 1 while a request runs, 0 when it ends and 2 once no further pages
		// remain.
		listView.setState(0);
		// Bundle.getInt returns 0 when the key is absent, which selects the state-0 layout.
		flagState = getArguments().getInt("FLAG_STATE");
		UserTicketConn.getInstance().requestQueryMyETicketReq(getActivity(), flagState, pageIndex, pageSize, dataCallback);
	}
	
	@Override
	public void onViewBound() {
		UserTicketConn.getInstance().requestQueryMyETicketReq(getActivity(), flagState, pageIndex, pageSize, dataCallback);
	}
	
	private AbstractWebManager.OnWebLoadListener<ConnResult<List<TicketInfo>>> dataCallback = new AbstractWebManager.OnWebLoadListener<ConnResult<List<TicketInfo>>>(){

		@Override
		public void onLoadStart() {
			listView.setState(1);
			// Only first-page loads drive the full-page loading and error views; later pages
			// report progress through the list state alone.
			if (pageIndex == 1) {
				showLoading();
				isEmpty();
			}
		}

		@Override
		public void onLoadError(String error) {
			if (pageIndex == 1) {
				isConnected();
				hasError();
				dismissDialog();
			}
			listView.setState(0);
		}

		@Override
		public void onPaserEnd(ConnResult<List<TicketInfo>> returnValue) {
			handleResult(returnValue);
		}

		@Override
		public void onLoadEnd() {
			
		}

		public void handleResult(ConnResult<List<TicketInfo>> returnValue) {
			if (pageIndex == 1) {
				dismissDialog();
				hasError();
			}
			listView.setState(0);

			if (returnValue != null && returnValue.isSuccess()) {
				List<TicketInfo> temps = returnValue.resultObject;
				// An empty first page shows the no-tickets message, an empty later page marks the
				// list finished; both return before the adapter or pageIndex is touched.
				if (temps == null || temps.size() == 0) {
					if (pageIndex == 1) {
						hasPermission(getString(R.string.no_tickets));
					} else {
						listView.setState(2);
					}
					return;
				}

				// the last page has been reached
				if (returnValue.pageCount <= pageIndex) {
					listView.setState(2);
				}

				// The first page keeps the returned list object itself as tickets and creates the
				// adapter; later pages append into that same list.
				if (pageIndex == 1) {
					tickets = temps;
					adapter = new BillsAdapter();
					listView.setAdapter(adapter);
					listView.removeHeaderView(listView.getHeader());
				} else {
					tickets.addAll(temps);
				}
				adapter.notifyDataSetChanged();
				pageIndex++;
			} else {
				// On a first-page failure the connection view is shown; on a later page the server
				// message is toasted if a result arrived.
				if (pageIndex == 1) {
					isConnected();
				} else if (returnValue != null) {
					Toast.makeText(getActivity(), returnValue.message,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	
	private class  BillsAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Before the first page arrives, tickets is null and the list counts as empty.
			return tickets==null?0:tickets.size();
		}

		@Override
		public Object getItem(int position) {
			return tickets.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
				// flagState is fixed for the fragment, so a recycled row always has the layout
				// this state needs.
				if(convertView == null){
					if(flagState == 0)
						convertView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_user_bills_child_list_item0, null);
					else
						convertView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_user_bills_child_list_item1, null);
				}
				final TicketInfo ticket = tickets.get(position);
				TextView titleView = (TextView)convertView.findViewById(com.czp.library.R.id.title);
				titleView.setText(ticket.goodsSubject);
				WebImageView imgView = (WebImageView)convertView.findViewById(R.id.img);
				imgView.setURLAsync(ticket.smallImage);
				if(flagState == 0){
					TextView content1View = (TextView)convertView.findViewById(R.id.content1);
					content1View.setText(ticket.verifyCode);
					TextView content2View = (TextView)convertView.findViewById(R.id.content2);
					content2View.setText(formatDate(ticket.beginTime)+"至"+formatDate(ticket.endTime));
				}else {
					TextView contentView = (TextView)convertView.findViewById(R.id.content);
					// Any other state leaves the content text and colour as the layout set them.
					switch (flagState) {
					case 1:
						contentView.setText(formatDate(ticket.verifyTime)+"已使用");
						contentView.setTextColor(0xFFF9A36A);
						break;
					case 2:
						contentView.setText(formatDate(ticket.endTime)+"已过期");
						contentView.setTextColor(0xFF000000);
						break;
					}
				}
				
				// A new listener is attached on every bind, so a recycled row opens the ticket it
				// currently shows.
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openTicketDetail(ticket);
					}
				});
			return convertView;
		}
		
	}
	
	/**
	 * Reads a yyyyMMddHHmmss string and writes it as year, month and day with Chinese unit
	 * characters; null or unparsable input gives an empty string.
	 */
	private String formatDate(String date){
		if(date == null)
			return "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss",Locale.CHINESE);
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日",Locale.CHINESE);
		try {
			return sdf1.format(sdf.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}

	public void openTicketDetail(TicketInfo ticket) {
		Intent data = new Intent(getActivity(), BrowserWapActivity.class);
		// The widget id is derived from the ticket's url; the detail page opens without a right
		// button, in category 1, titled with the order-detail string.
		data.putExtra("StartWidgetUUID",
				AppUtil.getWidgetUuid(ticket.url, getActivity()));
		data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		data.putExtra("FLAG_SHOW_RIGHT_BTN", false);
		data.putExtra("FLAG_WAP_CATEGORY", 1);
		data.putExtra("webviewTitle", getString(R.string.order_detail));
		data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(data);
	}
	
	@Override
	public void loadMore() {
		// Requests the current pageIndex, which already points past the last page shown.
		UserTicketConn.getInstance().requestQueryMyETicketReq(getActivity(), flagState, pageIndex, pageSize, dataCallback);
	}
}
