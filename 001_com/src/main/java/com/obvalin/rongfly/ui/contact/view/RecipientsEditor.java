/*
 * An EditText that keeps the cursor from landing inside text marked with foreground-colour spans,
 * and sends Enter and D-pad centre keys to an optional listener instead of letting the field
 * handle them.
 */
package com.obvalin.rongfly.ui.contact.view;

import android.content.Context;
import android.text.Editable;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * RecipientsEditor is an EditText for users to type in or edit recipients.
 */
public class RecipientsEditor extends EditText {

	private KeyEventListener mInterceptListener;

	public RecipientsEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);

		Editable text = getText();
		if (text != null) {
			ForegroundColorSpan spans[] = text.getSpans(0, text.length(), ForegroundColorSpan.class);
			if (spans == null || spans.length < 1) {
				return;
			}

			// The boundary is the end of the span last returned by getSpans. For example, with
			// that span ending at 12, a tap at offset 5 moves the selection to 12..max(12,
			// selEnd).
			int end = text.getSpanEnd(spans[spans.length - 1]);
			if (end < 0) {
				return;
			}

			if (selStart >= 0 && selStart < end) {
				// keep the selection after the last recipient
				setSelection(end, Math.max(end, selEnd));
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = false;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			if (null != mInterceptListener) {
				mInterceptListener.onKeyIntercepted(event);
			}
			// Returning true consumes both the down and up events, so the base class never sees
			// them and no line break is inserted. The listener is called once for each event.
			ret = true;
			break;

		default:
			ret = super.dispatchKeyEvent(event);
			break;
		}

		return ret;
	}

	public void setInterceptKeyEventListener(KeyEventListener listener) {
		mInterceptListener = listener;
	}

	public interface KeyEventListener {
		void onKeyIntercepted(KeyEvent event);
	}
}
