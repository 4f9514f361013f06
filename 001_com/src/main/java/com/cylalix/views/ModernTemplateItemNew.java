/*
 * Renders one app tile with an icon, an optional title and a "new" marker, filled from a
 * ResourceSchema or a ColumnSchema. A tap reports the click and opens the resource, and a long
 * press opens a function dialog. Layout attributes fix three things at construction: whether the
 * title shows, which param key (modernType) picks the logo, and the slot position that reset uses.
 * With the title shown, the logo comes from the officiallogo param; without it, the logo comes
 * from the param whose key equals modernType and is drawn in tangImageView. setMoreServieBg turns
 * the tile into one that opens MoreServiceActivity.
 */
package com.cylalix.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.sso.sdk.auth.AuthnHelper;
import com.cmcc.sso.sdk.auth.TokenListener;
import com.cylalix.control.content.JumpUtils;
import com.cylalix.activity.MoreServiceActivity;
import com.cylalix.bean.req.ClickAppReq;
import com.cylalix.bean.resp.ClickAppResp;
import com.cylalix.bean.resp.ColumnSchema;
import com.cylalix.bean.resp.ParamSchema;
import com.cylalix.bean.resp.PortalSchema;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.net.RpcLoader;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.util.AppUtil;
import com.cylalix.util.Preferences;
import com.cylalix.util.ToastUtil;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.CipherHelper;

import java.util.List;

import org.json.JSONObject;

public class ModernTemplateItemNew extends LinearLayout {
	private Context context;

	public static final String KEY_BLUE = "blue";
	public static final String KEY_VIOLET = "red";
	public static final String KEY_ORANGE = "yellow";
	public static final String KEY_GREEN = "green";

	public static final String KEY_CLIENTRECTANGLELOGO = "rectanglelogo";
	public static final String KEY_CLIENTSQUARELOGO = "squarelogo";
	public static final String KEY_OFFICIAL = "officiallogo";
	private OnModernItemClickListener onModernItemClickListener;
	private WebImageView tangImageView;
	private TextView channelNameTV;
	private WebImageView webImageView;
	private View plateLayout;
	private View widgetnew_iv;
	/**
	 * Read from styleable index 0. It decides both the title visibility and which logo branch
	 * setModernTemplateItem takes.
	 */
	private boolean isShowTitle = false;
	/**
	 * The last value passed to setType. It is compared with modernType to tell whether modernType
	 * is still following type rather than holding its own value.
	 */
	private String type = "";
	/**
	 * The param key that picks the logo when no title is shown. It is filled from styleable index
	 * 2, then from the view tag, then from setType.
	 */
	private String modernType = "";
	/*----------------橙象API----------------*/
	public static final String APP_ID = "YOUR_APP_ID";
	public static final String APP_KEY = "YOUR_APP_KEY";
	
	/**
	 * Read from styleable index 3. reset and setModernTemplateItem change the image only for 1 to
	 * 8, so the default of 0 leaves the image as it is.
	 */
	int position;
	/**
	 * 初始化控件
	 * 
	 * @param context
	 */
	public ModernTemplateItemNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray attributeSet = context.obtainStyledAttributes(attrs,
				R.styleable.ModernTemplateItem);
		// Attributes are read by their index within R.styleable.ModernTemplateItem, and index 1 is
		// not read here.
		isShowTitle = attributeSet.getBoolean(0, false);
		modernType = attributeSet.getString(2);
		position = attributeSet.getInt(3, 0);
		// Recycled once all three values are read; the TypedArray must not be touched after this.
		attributeSet.recycle();

		inflate(context, R.layout.pager_template_item1_new, this);
		webImageView = (WebImageView) findViewById(R.id.imageView);
		tangImageView = (WebImageView) findViewById(R.id.tangImageView);
		channelNameTV = (TextView) findViewById(R.id.plate_tv);
		widgetnew_iv = this.findViewById(R.id.widgetnew_iv);
		plateLayout = findViewById(R.id.plate_layout);

		// Fallback order is the XML tag, then type. type is still "" here, so a later setType call
		// fills modernType when it has no value of its own. A non-String tag throws on the cast.
		if (TextUtils.isEmpty(modernType)) {
			Object we = this.getTag();
			if (we != null)
				modernType = (String) we;
			else
				modernType = type;
		}
		if (!isShowTitle) {
			channelNameTV.setVisibility(View.GONE);
		}
	}

	/**
	 * modernType is replaced only when it is empty or still equals the previous type, so a value
	 * from XML or the tag survives. Example: with no XML value and no tag, setType("a") sets
	 * modernType to "a", and a later setType("b") replaces it because "a" still equals the old
	 * type. A null argument leaves modernType alone but still overwrites type.
	 */
	public void setType(String type) {
		if (type != null && (TextUtils.isEmpty(modernType) || modernType.equals(this.type)))
			modernType = type;
		this.type = type;
	}

	public ModernTemplateItemNew(Context context) {
		this(context, null);
	}

	public OnModernItemClickListener getOnModernItemClickListener() {
		return onModernItemClickListener;
	}

	public void setOnModernItemClickListener(
			OnModernItemClickListener onModernItemClickListener) {
		this.onModernItemClickListener = onModernItemClickListener;
	}

	/**
	 * 设置默认的图片和文字颜色
	 */
	public void reset() {
		channelNameTV.setText("	");
		plateLayout.setVisibility(View.VISIBLE);
		widgetnew_iv.setVisibility(View.GONE);
		// A reset tile ignores taps and long presses until it is filled again.
		this.setOnClickListener(null);
		this.setOnLongClickListener(null);
		// Slots 1 to 8 all get the same placeholder, and other positions keep whatever image they
		// had.
		switch (position) {
		case 1: 
			webImageView.setImageResource(R.drawable.morennew);
			break;
		case 2: 
			webImageView.setImageResource(R.drawable.morennew);
			break;
		case 3: 
			webImageView.setImageResource(R.drawable.morennew);
			break;
		case 4: 
			webImageView.setImageResource(R.drawable.morennew);
			break;
		case 5: 
			webImageView.setImageResource(R.drawable.morennew);
			break;
		case 6: 
			webImageView.setImageResource(R.drawable.morennew);
			break; 
		case 7: 
			webImageView.setImageResource(R.drawable.morennew);
			break;
		case 8: 
			webImageView.setImageResource(R.drawable.morennew);
			break;
		default:
			break;
		}
	}

	/**
	 * 根据ResourceSchema设置图片和文字
	 * 
	 * @param resourceSchema
	 * @param log
	 */

	public void setModernTemplateItem(final ResourceSchema resourceSchema,
			String log) {
		List<ParamSchema> paramsSchemaList = resourceSchema.getParamSchemas();
		String logoUrl = "";
		// The new marker is re-evaluated on every fill. The tap handler below hides it again.
		if (JumpUtils.isWidgetUpdate(context, resourceSchema)) {
			widgetnew_iv.setVisibility(View.VISIBLE);
		} else {
			widgetnew_iv.setVisibility(View.GONE);
		}
		if (isShowTitle) {
			plateLayout.setVisibility(View.VISIBLE);
			tangImageView.setVisibility(View.GONE);
			if (resourceSchema.getResname() != null)
				channelNameTV.setText(AppUtil.decode((resourceSchema
						.getResname())));
			// getLogoUrl matches keys case-insensitively and returns "" when no officiallogo param
			// exists.
			logoUrl = getLogoUrl(resourceSchema, KEY_OFFICIAL);
			// Positions outside 1 to 8 load no logo in the titled branch.
			switch (position) {
			case 1: 
			case 3: 
			case 6: 
			case 8: 
				webImageView.setURLAsync(logoUrl,true,R.drawable.morennew);
				break;
			case 2: 
			case 4: 
			case 5: 
			case 7: 
				webImageView.setURLAsync(logoUrl,true,R.drawable.morennew);
				break;
			default:
				break;
			}
		} else {
			// Scans every param and keeps the last one whose key equals modernType exactly, which
			// is case-sensitive, unlike getLogoUrl. Example: keys [squarelogo, officiallogo,
			// squarelogo] with modernType squarelogo yield the third value. A null list leaves the
			// plate and tangImageView visibility unchanged.
			if (paramsSchemaList != null) {
				int p_count = paramsSchemaList.size();
				for (int i = 0; i < p_count; i++) {
					logoUrl = modernType.equals(paramsSchemaList.get(i).getKey()) ? paramsSchemaList.get(i).getValue() : logoUrl;
				}
			plateLayout.setVisibility(View.GONE);
			tangImageView.setVisibility(View.VISIBLE);
			tangImageView.setURLAsync(logoUrl);
			}
		}
		
		// Replaces any listener set by an earlier fill or by reset. log is passed through
		// unchanged to JumpUtils.Jump.
		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Preferences.getInstance().getBoolean("is_login",
								false)) {
				}
				// The marker is hidden before the click report and the jump, and neither of those
				// waits for the other.
				widgetnew_iv.setVisibility(View.GONE);

				clickApp(resourceSchema.getCode());
				JumpUtils.Jump(resourceSchema, context, log);
			}
		});
		
		setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				ResourceFuntionDialog devDF =  ResourceFuntionDialog.getInstance(context);
				devDF.ShowButtomFunctionDialog(resourceSchema,false);
				return true;
			}
		});
		
	}

	/**
	 * Sends a report of the tapped code with the stored user_id, or "" when none is stored. Every
	 * listener callback is empty, so the result or any failure is not acted on here.
	 */
	private void clickApp(String code) {
		String userId = Preferences.getInstance().getString("user_id", "");
		RpcLoader rpcloader = new RpcLoader(context);
		ClickAppReq req = new ClickAppReq(userId, code);
		rpcloader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener<ClickAppResp>() {

			@Override
			public void onLoadStart() {

			}

			@Override
			public void onLoadError(String msg) {

			}

			@Override
			public void onPaserEnd(ClickAppResp t) {

			}

			@Override
			public void onLoadEnd() {

			}
		});
		rpcloader
				.startLoad("https://api.example/AppClientServer/service/rpc", "reportclickappreq", "80012",
						req.getMessageStr());
	}

	/**
	 * Tries the keys in the order given and scans all params for each one, so the first key that
	 * matches anything wins over param order. Example: keys (a, b) with params [b=1, a=2] return
	 * "2". Returns "" when the params are null, no key matches or no keys are passed.
	 */
	public static String getLogoUrl(ResourceSchema resourceSchema,
			String... keys) {

		if (resourceSchema.getParamSchemas() != null) {
			for (String key : keys) {
				for (ParamSchema paramSchema : resourceSchema.getParamSchemas()) {
					if (key.equalsIgnoreCase(paramSchema.getKey())) {
						return paramSchema.getValue();
					}
				}
			}
		}
		return "";
	}
	
	/**
	 * The same lookup as the overload above, run over a bare param list.
	 */
	public static String getLogoUrl(List<ParamSchema> resourceSchemas,
			String... keys) {

		if (resourceSchemas != null) {
			for (String key : keys) {
				for (ParamSchema paramSchema : resourceSchemas) {
					if (key.equalsIgnoreCase(paramSchema.getKey())) {
						return paramSchema.getValue();
					}
				}
			}
		}
		return "";
	}
	
	/**
	 * Sets only the title, the icon and the tap listener. The long-press listener and
	 * tangImageView stay as they were, so a prior reset is what clears the long press.
	 */
	public void setMoreServieBg(final Context context) {
		plateLayout.setVisibility(View.VISIBLE);
		channelNameTV.setText(context.getString(R.string.more_find));
		webImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.more_servicer));
		this.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MoreServiceActivity.class);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * Prefers the modernType logo in tangImageView and falls back to officiallogo in webImageView.
	 * A tap listener is set when params exist, or when no logo was found but portallist is
	 * non-empty. The long press is consumed with no action.
	 */
	public void setModernRecommendTemplateItem(
			final ResourceSchema resourceSchema, final String log) {
		int p_count = 0;

		String logoUrl = "";
		if (isShowTitle) {
			channelNameTV.setText("精品应用");
			channelNameTV.setTextSize(16);

		}
		List<PortalSchema> portallist = resourceSchema.getPortallist();
		List<ParamSchema> paramsSchemaList = resourceSchema
				.getParamSchemas();
		if (JumpUtils.isWidgetUpdate(context, resourceSchema)) {
			widgetnew_iv.setVisibility(View.VISIBLE);
		}
		if (!AppUtil.isEmpty(paramsSchemaList)
				&& paramsSchemaList.size() > 0) {
			p_count = paramsSchemaList.size();
			for (int i = 0; i < p_count; i++) {
				logoUrl = modernType.equals(paramsSchemaList.get(i).getKey()) ? paramsSchemaList.get(i).getValue() : logoUrl;
				
			}

			if (!AppUtil.isEmpty(logoUrl)) {
				webImageView.setVisibility(View.GONE);
				tangImageView.setVisibility(View.VISIBLE);
				tangImageView.setURLAsync(logoUrl);
				channelNameTV.setBackgroundResource(R.color.alpha_gray);
			}else {
			// Runs only when no modernType param matched, and keeps the last officiallogo match.
			for (int i = 0; i < p_count; i++) {
				logoUrl = KEY_OFFICIAL.equals(paramsSchemaList.get(i).getKey()) ? paramsSchemaList.get(i).getValue() : logoUrl;
			}
			if (!AppUtil.isEmpty(logoUrl)) {
				webImageView.setURLAsync(logoUrl);
			}
			}
			setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					clickApp(resourceSchema.getCode());
					JumpUtils.Jump(resourceSchema, context, log);
				}
			});
		}

		// Example: with empty params and a non-empty portallist, the tile has no logo but still
		// reports and jumps on tap.
		if (AppUtil.isEmpty(logoUrl) && portallist != null
				&& !AppUtil.isEmpty(portallist)) {
			setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickApp(resourceSchema.getCode());
					JumpUtils.Jump(resourceSchema, context, log);
				}
			});
		}
		setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so no further long-click handling runs.
				return true;
			}
		});
	}

	/**
	 * The column variant takes its title from the column name and its logo from logolist, by
	 * modernType first and then officiallogo. It sets no listeners and no new marker.
	 */
	public void setModernTemplateItem(ColumnSchema columnSchema) {
		int p_count = 0;
		channelNameTV.setText(columnSchema.getModerncolumname());
		channelNameTV.setTextSize(15);
		List<ParamSchema> logolist = columnSchema.getLogolist();
		String logoUrl = "";
		if (!AppUtil.isEmpty(logolist)
				&& logolist.size() > 0) {
			p_count = logolist.size();
			for (int i = 0; i < p_count; i++) {
				logoUrl = modernType.equals(logolist.get(i).getKey()) ? logolist.get(i).getValue() : logoUrl;
			}

			if (!AppUtil.isEmpty(logoUrl)) {
				webImageView.setVisibility(View.GONE);
				tangImageView.setVisibility(View.VISIBLE);
				tangImageView.setURLAsync(logoUrl);
				channelNameTV.setBackgroundResource(R.color.alpha_gray);
			} else {
				for (int i = 0; i < p_count; i++) {
					logoUrl = KEY_OFFICIAL.equals(logolist.get(i).getKey()) ? logolist.get(i).getValue() : logoUrl;
				}
			}
		}
		// Runs for either lookup. After a modernType match, this also loads the same URL into
		// webImageView, which was set GONE above.
		if (!AppUtil.isEmpty(logoUrl)) {
			webImageView.setURLAsync(logoUrl);
		}
	}
	
	
	/**
	 * 调用橙象接口获取token
	 */
	private void getHeToken(Context context) {
		AuthnHelper authnhelper = new AuthnHelper(context);
		String mobnum = ""; // 需要SDK服务的电话号码
		String userpassword = ""; // 用户密码
		mobnum = Preferences.getInstance().getString("mobnum", "");
		userpassword = Preferences.getInstance().getString("userpassword", "");
		// 如果登录密码为空，则走正常流程
		if ("".equals(userpassword) || userpassword == null) {

		} else {
			// 加密
			userpassword = CipherHelper.getInstance().encrypt(userpassword);
			authnhelper.getAccessTokenByCondition(APP_ID, APP_KEY, 2, mobnum,
					userpassword, new TokenListener() {

						@Override
						public void onGetTokenComplete(JSONObject holetokenjson) {
							parseResponseFromGetToken(holetokenjson);
							ToastUtil.showShortToast(holetokenjson.toString());
						}

					});
		}
	}



	/**
	 * 获取token成功后，保存该token的值
	 * 
	 * @param json
	 */
	private void parseResponseFromGetToken(JSONObject json) {
		// Stores the token under access_token only when resultCode is 102000, and a missing
		// resultCode reads as -1. A 102000 response with no token field stores null.
		String token = null;
		if (json != null) {
			int resultcode = json.optInt("resultCode", -1);
			if (resultcode == 102000) {
				token = json.optString("token", null);
				Preferences.getInstance().putString("access_token", token);
			}
		}
	}

	/**
	 * Kept through the getter and setter pair; nothing in this class calls onItemClick.
	 */
	public interface OnModernItemClickListener {
		public void onItemClick(int count);
	}

}
