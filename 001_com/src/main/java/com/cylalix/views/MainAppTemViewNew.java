/*
 * Shows up to eight app tiles in a fixed grid and fills them in order from a list of
 * ResourceSchema entries. setColumnData first resets every tile to its placeholder, then gives
 * entry i to tile i+1. When hasGoods is set, the eighth tile becomes a more-services tile instead.
 * The list is kept so a broadcast receiver can redraw the same data when the refresh action
 * arrives. setHasGoods must be called before setColumnData for the eighth-tile choice to apply.
 */
package com.cylalix.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.wicity.china.R;

import java.util.List;
import java.util.Map;

public class MainAppTemViewNew extends LinearLayout {

	private ModernTemplateItemNew modernTemplateItem1;
	ModernTemplateItemNew modernTemplateItem2;
	private ModernTemplateItemNew modernTemplateItem3;
	private ModernTemplateItemNew modernTemplateItem4;
	private ModernTemplateItemNew modernTemplateItem5;
	private ModernTemplateItemNew modernTemplateItem6;
	private ModernTemplateItemNew modernTemplateItem7;
	private ModernTemplateItemNew modernTemplateItem8;
	private ModernTemplateItemNew[] items;
	public Map<String, String> iconKeyMap;
	/**
	 * Read only inside setColumnData, so a change takes effect on the next call or the next
	 * refresh broadcast.
	 */
	public boolean hasGoods;
	Context context;
	/**
	 * The last list given to setColumnData, which the refresh receiver replays. Passing null sets
	 * it back to null, and after that broadcasts redraw nothing.
	 */
	List<ResourceSchema> resource;
	/**
	 * Guards both directions. The constructor and each attach register only once. A detach with
	 * nothing registered skips unregisterReceiver, which throws IllegalArgumentException for an
	 * unknown receiver.
	 */
	private boolean receiverRegistered;

	public MainAppTemViewNew(Context context) {
		this(context, null);
	}

	/**
	 * The receiver is registered here and again on each attach, and removed in
	 * onDetachedFromWindow. The calls are paired, so moving either one changes when refresh
	 * broadcasts arrive.
	 */
	public MainAppTemViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
		registReciver();
	}

	private void initView(Context context) {
		inflate(context, R.layout.main_apptem_layout_new, this);
		modernTemplateItem1 = (ModernTemplateItemNew) findViewById(R.id.modernTemplateItem1);
		modernTemplateItem2 = (ModernTemplateItemNew) findViewById(R.id.modernTemplateItem2);
		modernTemplateItem3 = (ModernTemplateItemNew) findViewById(R.id.modernTemplateItem3);
		modernTemplateItem4 = (ModernTemplateItemNew) findViewById(R.id.modernTemplateItem4);
		modernTemplateItem5 = (ModernTemplateItemNew) findViewById(R.id.modernTemplateItem5);
		modernTemplateItem6 = (ModernTemplateItemNew) findViewById(R.id.modernTemplateItem6);
		modernTemplateItem7 = (ModernTemplateItemNew) findViewById(R.id.modernTemplateItem7);
		modernTemplateItem8 = (ModernTemplateItemNew) findViewById(R.id.modernTemplateItem8);

		// Tiles show their placeholders until setColumnData is first called.
		resetAll();
	}

	private void resetAll() {
		modernTemplateItem1.reset();
		modernTemplateItem2.reset();
		modernTemplateItem3.reset();
		modernTemplateItem4.reset();
		modernTemplateItem5.reset();
		modernTemplateItem6.reset();
		modernTemplateItem7.reset();
		modernTemplateItem8.reset();
	}

	/**
	 * Entries past the eighth fall to the default branch and are ignored. Example: with 5 entries
	 * and hasGoods true, tiles 1 to 5 get entries 0 to 4 and tiles 6 and 7 keep placeholders. The
	 * check after the loop then turns tile 8 into the more-services tile. With null input every
	 * tile stays reset.
	 */
	public void setColumnData(List<ResourceSchema> resource) {
		int length = 0;
		// Resetting first clears stale logos and listeners from tiles that a shorter list no
		// longer reaches.
		resetAll();
		this.resource = resource;
		if (resource != null) {
			length = resource.size();
			for (int i = 0; i < length; i++) {
				switch (i + 1) {
				case 1:
					modernTemplateItem1.setModernTemplateItem(resource.get(i),
							ModernTemplateItemNew.KEY_CLIENTSQUARELOGO);
					break;
				case 2:
					modernTemplateItem2.setModernTemplateItem(resource.get(i),
							ModernTemplateItemNew.KEY_CLIENTSQUARELOGO);
					break;
				case 3:
					modernTemplateItem3.setModernTemplateItem(resource.get(i),
							ModernTemplateItemNew.KEY_CLIENTSQUARELOGO);
					break;
				case 4:
					modernTemplateItem4.setModernTemplateItem(resource.get(i),
							ModernTemplateItemNew.KEY_CLIENTSQUARELOGO);
					break;
				case 5:
					modernTemplateItem5.setModernTemplateItem(resource.get(i),
							ModernTemplateItemNew.KEY_CLIENTSQUARELOGO);
					break;
				case 6:
					modernTemplateItem6.setModernTemplateItem(resource.get(i),
							ModernTemplateItemNew.KEY_CLIENTSQUARELOGO);
					break;
				case 7:
					modernTemplateItem7.setModernTemplateItem(resource.get(i),
							ModernTemplateItemNew.KEY_CLIENTSQUARELOGO);
					break;
				case 8:
					// With hasGoods the eighth entry is not shown, because its slot is given to
					// the more-services tile.
					if (hasGoods) {
						modernTemplateItem8.setMoreServieBg(context);
					} else {
						modernTemplateItem8
								.setModernTemplateItem(
										resource.get(i),
										ModernTemplateItemNew.KEY_CLIENTSQUARELOGO);
					}
					break;
				default:
					break;
				}
			}
			// Covers lists too short to reach case 8. Lists of 8 or more were already handled
			// inside the loop.
			if (length < 8 && hasGoods) {
				modernTemplateItem8.setMoreServieBg(context);
			}
		}
	}

	public boolean isHasGoods() {
		return hasGoods;
	}

	public void setHasGoods(boolean hasGoods) {
		this.hasGoods = hasGoods;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Re-registers after an earlier detach. The flag stops the first attach after construction
		// from registering a second time.
		registReciver();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Pairs with the attach registration so the Context stops delivering refreshes to a
		// detached view.
		unRegistReciver();
	}

	/**
	 * Redraws from the stored list using the current hasGoods. Nothing happens until setColumnData
	 * has stored a non-null list.
	 */
	BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (resource != null) {
				setColumnData(resource);
			}
		}
	};

	private void registReciver() {
		if (receiverRegistered) {
			return;
		}
		// Uses the Context kept from the constructor rather than getContext(). unRegistReciver
		// uses the same Context, which it must do for the receiver to be found.
		IntentFilter filter = new IntentFilter("com.cylalix.wcity.china.res.has.download");
		context.registerReceiver(refreshReceiver, filter);
		receiverRegistered = true;
	}

	private void unRegistReciver() {
		if (!receiverRegistered) {
			return;
		}
		context.unregisterReceiver(refreshReceiver);
		receiverRegistered = false;
	}
}
