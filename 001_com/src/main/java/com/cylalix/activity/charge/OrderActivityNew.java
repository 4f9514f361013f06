package com.cylalix.activity.charge;

import android.os.Bundle;
import android.widget.TextView;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.activity.charge.bean.ChargeOrder;
import com.cylalix.wicity.china.R;

/**
 * The order that the recharge screen hands on ("data"): what is bought for which number, its
 * price, number and date. Paying it goes to the operator's payment service, which is not here.
 */
public class OrderActivityNew extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_new);
		ChargeOrder order = (ChargeOrder) getIntent().getSerializableExtra("data");
		if (order != null) {
			((TextView) findViewById(R.id.order_desc)).setText(order.orderDesc);
			((TextView) findViewById(R.id.order_price)).setText(order.orderPrice + "元");
			((TextView) findViewById(R.id.order_num)).setText(order.orderNum + "  " + order.orderDate);
		}
	}
}
