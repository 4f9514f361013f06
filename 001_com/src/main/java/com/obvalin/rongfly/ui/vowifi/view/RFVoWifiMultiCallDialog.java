/*
 * Builds a small three-row menu dialog and reports which row was tapped. The Builder collects the
 * three row texts, an optional list of item values and an ItemActionListener, then build()
 * inflates the layout, fills the three TextViews and attaches one click listener per row. Each
 * click listener keeps a reference to the Builder rather than copies of its fields. Because of
 * that, the listener and items set after build() are still the ones used when a row is tapped,
 * while the row texts are fixed at build time.
 */
package com.obvalin.rongfly.ui.vowifi.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvalin.rongfly.R;

import java.util.List;

public class RFVoWifiMultiCallDialog extends Dialog {

	public RFVoWifiMultiCallDialog(Context context) {
		super(context);
	}

	public RFVoWifiMultiCallDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;

		/**
		 * Text for the first row. It is only read in build(), so set it before calling build().
		 */
		private String nameText; //姓名
		private String secondText; //第二项
		private String deleteText; //删除

		/**
		 * Read at click time. While it is null, taps on any row are ignored.
		 */
		ItemActionListener listener; //监听
		/**
		 * Optional values reported on a tap, indexed by row position. A row whose index is past
		 * the end of this list reports its own displayed text instead.
		 */
		List<String> items;

		public Builder(Context context) {
			this.context = context;
		}

		public void setItems(List<String> items) {
			this.items = items;
		}

		public void setListener(ItemActionListener listener) {
			this.listener = listener;
		}

		public void setNameText(String nameText) {
			this.nameText = nameText;
		}

		public void setSecondText(String secondText) {
			this.secondText = secondText;
		}

		public void setDeleteText(String deleteText) {
			this.deleteText = deleteText;
		}

		public RFVoWifiMultiCallDialog build() {
			LayoutInflater inflater = LayoutInflater.from(context);
			//自定义对话框样式
			RFVoWifiMultiCallDialog dialog = new RFVoWifiMultiCallDialog(context, R.style.rf_common_dialog_style);

			View layout = inflater.inflate(R.layout.rf_vowifi_multi_item_dialog, null);
			//自定义对话框的xml文件布局
			dialog.addContentView(layout, new LinearLayout.LayoutParams(300, 300));
			//对话框里的控件获取id赋值
			TextView nameTX = (TextView) layout.findViewById(R.id.tv_view_vowifi_multi_item_name);
			// A null nameText leaves the row empty.
			nameTX.setText(nameText);
			TextView secondTX = (TextView) layout.findViewById(R.id.tv_view_vowifi_multi_item_dialog_second);
			secondTX.setText(secondText);
			TextView deleteTX = (TextView) layout.findViewById(R.id.tv_vowifi_multi_item_dialog_delete);
			deleteTX.setText(deleteText);
			//点击对话框上的姓名触发
			nameTX.setOnClickListener(new ItemNameClickListener(this));
			//点击对话框上的第二项触发
			secondTX.setOnClickListener(new ItemSecondClickListener(this));
			//点击对话框上的删除触发
			deleteTX.setOnClickListener(new ItemDeleteClickListener(this));

			dialog.setContentView(layout);
			return dialog;
		}

	}

	public interface ItemActionListener {

		void onItemAction(int position, String action);
	}

	/** A tap on the menu's item 0 hands its text to the call screen's listener. */
	static class ItemNameClickListener implements View.OnClickListener {
		final Builder builder;

		ItemNameClickListener(Builder builder) {
			this.builder = builder;
		}

		@Override
		public void onClick(View v) {
			// Example: with items ["a"] and a listener set, this row reports (0, "a"). With items
			// null or empty, it reports the row's current text.
			if (builder.listener != null) {
				builder.listener.onItemAction(0, builder.items != null && builder.items.size() > 0
						? builder.items.get(0) : ((TextView) v).getText().toString());
			}
		}
	}

	/** A tap on the menu's item 1 hands its text to the call screen's listener. */
	static class ItemSecondClickListener implements View.OnClickListener {
		final Builder builder;

		ItemSecondClickListener(Builder builder) {
			this.builder = builder;
		}

		@Override
		public void onClick(View v) {
			if (builder.listener != null) {
				// Needs at least two items to use items[1]. With items ["a"], a tap reports (1,
				// the row's text).
				builder.listener.onItemAction(1, builder.items != null && builder.items.size() > 1
						? builder.items.get(1) : ((TextView) v).getText().toString());
			}
		}
	}

	/** A tap on the menu's item 2 hands its text to the call screen's listener. */
	static class ItemDeleteClickListener implements View.OnClickListener {
		final Builder builder;

		ItemDeleteClickListener(Builder builder) {
			this.builder = builder;
		}

		@Override
		public void onClick(View v) {
			if (builder.listener != null) {
				// Needs at least three items to use items[2]. Otherwise the row's text is reported
				// under position 2.
				builder.listener.onItemAction(2, builder.items != null && builder.items.size() > 2
						? builder.items.get(2) : ((TextView) v).getText().toString());
			}
		}
	}
}
