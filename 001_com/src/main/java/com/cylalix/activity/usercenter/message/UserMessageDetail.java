/*
 * Shows one message received in the intent extra "bean" and reports it to the server as read.
 * onCreate reads the login flag, then initViews finds the views, bindMessage fills them from the
 * message, and markAsRead sends the read-status request; bindMessage needs the views that
 * initViews sets. Messages of type "2" or "3" get a tappable suffix that opens BrowserWapActivity.
 * Other types show their URL in a separate link row that opens AppWapActivity. A successful update
 * is announced with a broadcast whose action is com.cylalix.action.has_read.
 */
package com.cylalix.activity.usercenter.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.activity.bae.AppWapActivity;
import com.cylalix.activity.bae.BrowserWapActivity;
import com.cylalix.activity.base.BaseActivity;
import com.cylalix.bean.req.ModifyMsgReadStatus;
import com.cylalix.bean.resp.ModifyMsgReadStatusReq;
import com.cylalix.bean.resp.NewMsgInfo;
import com.cylalix.net.RpcLoader;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.util.Preferences;
import com.cylalix.util.AppUtil;
import com.cylalix.util.ResultUtil;
import com.cylalix.views.ClickSpan;
import com.cylalix.views.WebImageView;
import com.cylalix.wicity.china.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UserMessageDetail extends BaseActivity {
	/**
	 * Set once in onCreate from the serialized extra; when the extra is absent it is null and
	 * bindMessage returns without filling any view.
	 */
	private NewMsgInfo         message;
	private WebImageView       image;
	private TextView           titleView, timeView, contentView, linkView;
	private LinearLayout linkLayout;
	/**
	 * Boxed copy of the stored is_login flag; markAsRead uses it to choose between the stored
	 * passport id and device info.
	 */
	private Boolean isLogin;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setImmersiveMode(true);
        statusBarHelper.setStatusBarMode(true, this);
        setContentView(R.layout.user_message_detail);
        isLogin = Preferences.getInstance().getBoolean("is_login", false);
		message = (NewMsgInfo) getIntent().getSerializableExtra("bean");
		initViews();
		bindMessage();
		markAsRead();
	}

	private void initViews() {
		image = ((WebImageView) findViewById(R.id.img));
		titleView = ((TextView) findViewById(R.id.mestitle));
		// The time view id comes from the library module's R class, not from this app's R.
		timeView = ((TextView) findViewById(com.czp.library.R.id.time));
		contentView = ((TextView) findViewById(R.id.content));
		linkView = ((TextView) findViewById(R.id.linktext));
		linkLayout = ((LinearLayout) findViewById(R.id.linkview));
	}

	private void bindMessage() {
		if (message == null) return;
			// Without an image URL the image view is set to GONE rather than left blank.
			if (!TextUtils.isEmpty(message.getMsgimgurl())) {
				image.setURLAsync(message.getMsgimgurl());
			} else image.setVisibility(View.GONE);
			titleView.setText(message.getMsgtitle());

		// createtime must be a 14-digit yyyyMMddHHmmss string; it is shown again as month, day and
		// hour:minute with the 月/日 markers. A string that fails to parse only logs the exception,
		// and the time view keeps its layout text.
		if(message.getCreatetime() != null){
			SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMddHHmmss");
			String dstr = message.getCreatetime();
			Date date1;
			try {
				date1 = format1.parse(dstr);
				SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日HH:mm");
				Date date2=new Date(date1.getTime());
				timeView.setText(sdf.format(date2));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

			// A null type is turned into an empty string so the equals checks below cannot throw.
			String msgtype = ((message.getMsgtype() == null) ? ""
					: message.getMsgtype());
			// For type 2, a typestatus of 0 or 1 appends R.string.play and any other value appends
			// R.string.query_orders. Type 3 appends R.string.orders_msg.
			if (msgtype.equals("2") || msgtype.equals("3")) {
				SpannableString sp;
				if (msgtype.equals("2")) {
					String typeStatus = (message.getTypestatus() == null) ? ""
							: message.getTypestatus();
					if (typeStatus.equals("0") || typeStatus.equals("1")) {
						sp = new SpannableString(message.getMsgcontext()
								+ this.getResources().getString(R.string.play));
					} else {
						sp = new SpannableString(message.getMsgcontext()
								+ this.getResources().getString(R.string.query_orders));
					}
				} else if (msgtype.equals("3")) {
					sp = new SpannableString(message.getMsgcontext()
							+ this.getResources().getString(R.string.orders_msg));
				} else {
					sp=null;
				}
				// One intent is built here and captured by the span's click handler. It opens
				// BrowserWapActivity with a widget UUID derived from msgurl and the order-detail
				// title.
				final Intent intent = new Intent();
				intent.setClass(UserMessageDetail.this, BrowserWapActivity.class);
				intent.putExtra("StartWidgetUUID", AppUtil.getWidgetUuid(message.getMsgurl(), UserMessageDetail.this));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("ad_id", "1");
				intent.putExtra("FLAG_WAP_CATEGORY", 1);
				intent.putExtra("webviewTitle",this.getResources().getString(R.string.order_detail));
				// the four characters appended after the message text act as the link
				sp.setSpan(new ClickListenerSpan(new View.OnClickListener() {
					public void onClick(View widget) {
						UserMessageDetail.this.startActivity(intent);
					}
				}), message.getMsgcontext().length(),
						message.getMsgcontext().length()+4,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// LinkMovementMethod passes touches on the text to ClickableSpan.onClick; without
				// it the suffix is drawn but does not react.
				contentView.setMovementMethod(LinkMovementMethod.getInstance());
				contentView.setText(sp);
			} else {
				// Plain content for all other types; the URL row appears only when msgurl is
				// non-empty.
				contentView.setText(message.getMsgcontext());
				if(!TextUtils.isEmpty(message.getMsgurl())){
					linkLayout.setVisibility(View.VISIBLE);
					linkView.setText(message.getMsgurl());
					// setClickableLink colors the URL with R.color.blue and calls back here on
					// tap, passing msgurl as widget_uuid with res_type 6.
					AppUtil.setClickableLink(linkView, message.getMsgurl(),UserMessageDetail.this.getResources().getColor(R.color.blue), new ClickSpan.OnClickListener(){
	
						@Override
						public void onClick() {
							
							Intent intent=new Intent(UserMessageDetail.this,AppWapActivity.class);
							intent.putExtra("ad_id", "");
							intent.putExtra("widget_uuid", message.getMsgurl());
							intent.putExtra("res_type",6);
							startActivity(intent);
						}
						
					});
				}else{
					linkLayout.setVisibility(View.GONE);
				}
			}
	}

	/**
	 * Wraps a View.OnClickListener as a ClickableSpan so an anonymous listener can be attached to
	 * a range of text.
	 */
	public class ClickListenerSpan extends ClickableSpan {
		private final View.OnClickListener listener;

		public ClickListenerSpan(View.OnClickListener listener) {
			this.listener = listener;
		}

		public void onClick(View widget) {
			this.listener.onClick(widget);
		}
	}

	private void markAsRead() {
		String passportID;
		if (isLogin) {
			passportID = Preferences.getInstance().getString("passportid", "");
		}else{
			passportID = AppUtil.getDeviceInfo(UserMessageDetail.this);
		}
		// 440100 is used when no city code has been stored.
		String cityCode = Preferences.getInstance().getString("citycode",
				"440100");
		String user_id = Preferences.getInstance().getString("user_id", "");
		// The request carries the user id, the message's type and id, the city code and the status
		// "1". The list screens store the same "1" in readstatus once a row is clicked.
		ModifyMsgReadStatus req = new ModifyMsgReadStatus(user_id,
				message.getMsgtype(), message.getMsgid(),
				cityCode, "1");

		RpcLoader loader = new RpcLoader(UserMessageDetail.this);
		// Only the parsed result is acted on; the start, end and error callbacks are empty, so a
		// failed update produces no visible effect.
		loader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {
			public void onPaserEnd(Object paser) {
				handleReadResult((ModifyMsgReadStatusReq)paser);

			}

			public void onLoadStart() {
			}

			public void onLoadError(String error) {
			}

			public void onLoadEnd() {
			}

			public void handleReadResult(ModifyMsgReadStatusReq resp) {
				// The broadcast is sent only for a non-null response whose result code ResultUtil
				// accepts.
				if ((resp != null) && (ResultUtil.isSuccess(resp.getResult()))) {
					sendBroadcast(new Intent("com.cylalix.action.has_read"));
				}
			}
		});
		loader.startLoad(
				"https://rpc.server.example/AppClientServer/service/rpc",
				"modifymsgreadstatusreq", "201209101200002221",
				req.getMessageStr());
	}
}
