package com.cylalix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cylalix.bean.back.FlowExchangeBack.ExchangeList;
import com.cylalix.wicity.china.R;

import java.util.List;

/**
 * The prizes that coins buy (the exchange list): the prize, its coins and how many are left, a cell.
 */
public class FlowExchangeAdapter extends RowAdapter<ExchangeList> {

	/** Told the coins that an exchange cost. */
	public interface MediaScanCompletedListener {
		void onExchanged(int price);
	}

	/** rule: the exchange's rules text of the list. */
	public FlowExchangeAdapter(List<ExchangeList> items, Context context, MediaScanCompletedListener listener, String rule) {
		super(context, items, R.layout.wicity_search_item);
	}

	@Override
	protected void bind(View row, ExchangeList item) {
		((TextView) row.findViewById(R.id.search_item_title)).setText(item.name);
		((TextView) row.findViewById(R.id.search_item_desc)).setText(item.needMileage + " 金币  剩余" + item.waitNum);
	}
}
