/*
 * Test screen for report attachments. Two text views open the audio recorder and the image
 * selector. A grid shows the attachments list as images decoded from their local file paths. On
 * the main thread, a SelectImage event clears the list and refreshes the grid.
 */
package com.obvalin.rongfly.ui.session.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.event.EBSession;
import com.obvalin.rongfly.core.modules.session.model.Attachment;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 图片测试
 *
 */
public class RFReportImageBackActivity extends BaseActivity {

	protected static final String logTag = "RF_Session_" + RFReportImageBackActivity.class.getSimpleName();
	private TextView recordView;
	private TextView pictureView;
	private GridView imageGrid;
	private AttachmentGridAdapter imageAdapter;
	/**
	 * Backing list for the grid; the adapter reads it directly, so changes need
	 * notifyDataSetChanged.
	 */
	private ArrayList<Attachment> attachments = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rf_activity_session_setting_report_next_layout);
		recordView = (TextView) findViewById(R.id.tv_record);
		pictureView = (TextView) findViewById(R.id.tv_picture);
		imageAdapter = new AttachmentGridAdapter();
		imageGrid = (GridView) findViewById(R.id.gView);
		imageGrid.setAdapter(imageAdapter);

		recordView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(RFReportImageBackActivity.this, RFAudioEncoderActivity.class));
			}
		});
		pictureView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(RFReportImageBackActivity.this, RFSelectImageActivity.class));
			}
		});
	}

	@Override
	public void onNoDoubleClick(View v) {

	}

	/**
	 * Only SelectImage is handled, by clearing all attachments; every other event is ignored.
	 */
	public void onEventMainThread(EBSession eventBaseBean) {
		switch (eventBaseBean.getEvent()){
			case SelectImage:
				attachments.clear();
				imageAdapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}

	public class AttachmentGridAdapter extends BaseAdapter {

		@Override
		public Object getItem(int position) {
			return attachments.get(position);
		}

		@Override
		public int getCount() {
			return attachments.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			// Recycled views are reused. New ones are 260 by 260 pixels, and FIT_XY stretches each
			// image to that square.
			if (convertView == null) {
				imageView = new ImageView(RFReportImageBackActivity.this);
				imageView.setLayoutParams(new AbsListView.LayoutParams(260, 260));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				imageView = (ImageView) convertView;
			}
			// The file is decoded on every getView call, on the UI thread, at full size.
			imageView.setImageBitmap(BitmapFactory.decodeFile(attachments.get(position).localAttachmentUri));
			return imageView;
		}
	}
}
