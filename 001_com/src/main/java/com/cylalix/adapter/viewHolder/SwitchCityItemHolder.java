/*
 * Holds references to the views of one row, a text view, two linear layouts and a button, behind
 * plain getters and setters; each field stays null until its setter is called.
 */
package com.cylalix.adapter.viewHolder;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwitchCityItemHolder {
	private TextView tv;
	private LinearLayout layout;
	private LinearLayout btnlayout;
	private Button btn;
	public TextView getTv() {
		return tv;
	}
	public void setTv(TextView tv) {
		this.tv = tv;
	}
	public LinearLayout getLayout() {
		return layout;
	}
	public void setLayout(LinearLayout layout) {
		this.layout = layout;
	}
	public LinearLayout getBtnlayout() {
		return btnlayout;
	}
	public void setBtnlayout(LinearLayout btnlayout) {
		this.btnlayout = btnlayout;
	}
	public Button getBtn() {
		return btn;
	}
	public void setBtn(Button btn) {
		this.btn = btn;
	}
}
