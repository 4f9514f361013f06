/*
 * Builds the long-press menu dialog for an inbox entry. The dialog inflates one layout holding
 * four options: mark read, all read, delete and top. Builder setters only record flags, listeners
 * and a title, and create reads them all at the moment it is called. Each flag decides whether its
 * option's indicator view is shown. Each option gets a click handler only if its listener was set,
 * and that handler calls the listener with the dialog and a fixed index from 0 to 3, then
 * dismisses the dialog.
 */
package com.obvalin.rongfly.ui.inbox.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvalin.rongfly.R;

public class InboxMessageDiaLog extends Dialog {

	public InboxMessageDiaLog(Context context) {
		super(context);
	}

	public InboxMessageDiaLog(Context context, int theme) {
        super(context, theme);
    }

	/**
	 * 信封长点击dialog的builder
	 */
	public static class Builder {
		/**上下文*/
		private Context context;
		/**置顶按钮文字*/
		private String title;
		/**顶置*/
		private boolean topChecked;
		/**标记为已读*/
        private boolean markReaderChecked;
        /**全部已读*/
        private boolean allReaderChecked = true;
        /**标记为已读点击事件*/
		DialogInterface.OnClickListener markReaderListener;

		/**置顶点击事件*/
		DialogInterface.OnClickListener topListener;
		
		/**删除点击事件*/
		DialogInterface.OnClickListener deleteListener;
		
		/**全部已读点击事件*/
		DialogInterface.OnClickListener allReaderListener;

		/**
		 * The same context is used for text lookup, the layout inflater and the dialog itself.
		 */
		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(int titleid) {
			// The text is read from the resource now and is later shown on the top option. If
			// setTitle is never called, that option's text is set to null.
			this.title = (String) context.getText(titleid);
			return this;
		}

		public Builder setTopChecked(boolean checked) {
			this.topChecked = checked;
			return this;
		}

		public Builder setMarkReaderChecked(boolean checked) {
			this.markReaderChecked = checked;
			return this;
		}
		
		/**
		 * This flag starts as true, so the all-read indicator is shown unless a caller turns it
		 * off. The other two flags start as false.
		 */
		public Builder setAllReaderChecked(boolean checked) {
		    this.allReaderChecked = checked;
		    return this;
		}

		public Builder setMarkReaderListener(DialogInterface.OnClickListener listener) {
			this.markReaderListener = listener;
			return this;
		}

		public Builder setDeleteListener(DialogInterface.OnClickListener listener) {
			this.deleteListener = listener;
			return this;
		}

		public Builder setTopListener(DialogInterface.OnClickListener listener) {
			this.topListener = listener;
			return this;
		}
		
		public Builder setAllReaderListener(DialogInterface.OnClickListener listener) {
            this.allReaderListener = listener;
            return this;
        }

		public InboxMessageDiaLog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final InboxMessageDiaLog dialog = new InboxMessageDiaLog(context, R.style.rf_common_dialog_style);
			View layout = inflater.inflate(R.layout.rf_inbox_chat_item_dialog, null);
			dialog.addContentView(layout, new LinearLayout.LayoutParams(300, 300));
			TextView tv_chat_message_mark_reader = (TextView) layout.findViewById(R.id.tv_inbox_chat_message_mark_reader);
			View view_mark_reader =layout.findViewById(R.id.view_inbox_chat_message_mark_reader);
            // The mark-read indicator's visibility follows the flag. GONE also removes the
            // indicator from the layout.
            if (markReaderChecked){
                view_mark_reader.setVisibility(View.VISIBLE);
            }else{
                view_mark_reader.setVisibility(View.GONE);
            }
			// Without a listener, the option has no click handler, so tapping it does nothing and
			// does not close the menu.
			if (markReaderListener != null) {
				tv_chat_message_mark_reader.setOnClickListener(new MarkReaderClickListener(this, dialog));
			}
			
			TextView tv_inbox_chat_message_all_reader = (TextView) layout.findViewById(R.id.tv_inbox_chat_message_all_reader);
			View view_inbox_chat_message_all_reader =layout.findViewById(R.id.view_inbox_chat_message_all_reader);
			// The all-read indicator follows its flag, which is true by default.
			if (allReaderChecked){
			    view_inbox_chat_message_all_reader.setVisibility(View.VISIBLE);
			}else{
			    view_inbox_chat_message_all_reader.setVisibility(View.GONE);
			}
			if (allReaderListener != null) {
			    tv_inbox_chat_message_all_reader.setOnClickListener(new AllReaderClickListener(this, dialog));
            }
			
			TextView deleteView = (TextView) layout.findViewById(R.id.tv_inbox_chat_message_delete);
			if (deleteListener != null) {
				// The delete option has no indicator view and is wired only when deleteListener is
				// set.
				deleteView.setOnClickListener(new PublicListCallback(this, dialog));
			}
			
			TextView tv_chat_message_top = (TextView) layout.findViewById(R.id.tv_inbox_chat_message_top);
			View view_top =layout.findViewById(R.id.view_inbox_chat_message_top);
			tv_chat_message_top.setText(this.title);
			// The top option's indicator is shown only when topChecked is set.
			if (topChecked){
				view_top.setVisibility(View.VISIBLE);
			}else{
				view_top.setVisibility(View.GONE);
			}
			if (topListener != null) {
			    tv_chat_message_top.setOnClickListener(new SubscribeCallback(this, dialog));
			}
			// The dialog is returned but not shown, so the caller must call show.
			dialog.setContentView(layout);
			return dialog;
		}
	}

	/** A tap on the option hands it to its listener and closes the menu. */
	static class MarkReaderClickListener implements View.OnClickListener {
		final Builder builder;
		final Dialog dialog;

		MarkReaderClickListener(Builder builder, Dialog dialog) {
			this.builder = builder;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			// The listener receives 0 as its which argument and runs before the dialog is
			// dismissed.
			builder.markReaderListener.onClick(dialog, 0);
			dialog.dismiss();
		}
	}

	/** A tap on the option hands it to its listener and closes the menu. */
	static class AllReaderClickListener implements View.OnClickListener {
		final Builder builder;
		final Dialog dialog;

		AllReaderClickListener(Builder builder, Dialog dialog) {
			this.builder = builder;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			// The all-read listener receives 1 as its which argument.
			builder.allReaderListener.onClick(dialog, 1);
			dialog.dismiss();
		}
	}

	/** A tap on the option hands it to its listener and closes the menu. */
	static class PublicListCallback implements View.OnClickListener {
		final Builder builder;
		final Dialog dialog;

		PublicListCallback(Builder builder, Dialog dialog) {
			this.builder = builder;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			// The delete listener receives 2 as its which argument.
			builder.deleteListener.onClick(dialog, 2);
			dialog.dismiss();
		}
	}

	/** A tap on the option hands it to its listener and closes the menu. */
	static class SubscribeCallback implements View.OnClickListener {
		final Builder builder;
		final Dialog dialog;

		SubscribeCallback(Builder builder, Dialog dialog) {
			this.builder = builder;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			// The top listener receives 3 as its which argument.
			builder.topListener.onClick(dialog, 3);
			dialog.dismiss();
		}
	}
}
