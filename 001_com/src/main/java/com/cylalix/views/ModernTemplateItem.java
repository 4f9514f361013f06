/*
 * A horizontal tile view that inflates one of three layouts according to the position attribute
 * read from XML, then fills its icon, title and "new" badge from a ResourceSchema or ColumnSchema.
 * A resource can be shown in two ways: a colored logo inside plateLayout (webImageView plus title)
 * or a single image in tangImageView with plateLayout hidden. Which logo key is used depends on
 * position when the title is shown, and on modernType otherwise. reset() restores placeholder
 * images and clears listeners, so it should run before the tile is bound to a different item.
 * Clicks go through JumpUtils, and long clicks either open ResourceFuntionDialog or are swallowed.
 */
package com.cylalix.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.activity.MoreServiceActivity;
import com.cylalix.bean.resp.ColumnSchema;
import com.cylalix.bean.resp.ParamSchema;
import com.cylalix.bean.resp.PortalSchema;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.control.content.JumpUtils;
import com.cylalix.util.Tools;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.image.AppCore;
import com.cylalix.wicity.core.image.loader.ImageLoaderFactory;

import java.util.List;

/**
 * 横向条目
 */
public class ModernTemplateItem extends LinearLayout {
	private WebImageView webImageView;
	/**
	 * Image view used in place of plateLayout; the bind methods toggle the two so only one of them
	 * is visible for a given logo.
	 */
	private WebImageView tangImageView;
	private TextView channelNameTV;
	/**
	 * "New" badge; shown when JumpUtils.isWidgetUpdate reports an update for the bound resource.
	 */
	private View widgetnew_iv;
	private View plateLayout;
	private Context context;
	/**
	 * Exact-case ParamSchema key used to pick the image when the title is hidden; filled from XML,
	 * else from the view tag, else from type.
	 */
	private String modernType = "";
	private boolean isCanCustomBg = true;
	private AppCore imageLoader;
	private OnModernItemClickListener onModernItemClickListener;
    /**
     * Logo URL :“squarelogo”为客户端专用方形Logo
     */
    public static final  String KEY_CLIENTSQUARELOGO = "squarelogo";
    /**
     * Logo URL :“rectanglelogo”为客户端专用长方形Logo
     */
    public static final  String KEY_CLIENTRECTANGLELOGO = "rectanglelogo";
    /**
     * Logo URL :“green”为绿色常规 Logo
     */
    public static final  String KEY_GREEN = "green";
    /**
     * Logo URL：“yellow”为黄色常规 Logo
     */
    public static final  String KEY_ORANGE = "yellow";
    /**
     * Logo URL：“red”为红色常规 Logo
     */
    public static final  String KEY_VIOLET = "red";
    /**
     * Logo URL：“blue”为蓝色常规 Logo
     */
    public static final String KEY_BLUE = "blue";

	private Drawable temBg;


    public interface OnModernItemClickListener {
		void onItemClick(int position);
	}

	private boolean isShowTitle = false;

	public OnModernItemClickListener getOnModernItemClickListener() {
		return onModernItemClickListener;
	}

	public void setOnModernItemClickListener(
			OnModernItemClickListener onModernItemClickListener) {
		this.onModernItemClickListener = onModernItemClickListener;
	}

	/**
	 * Styled attributes are read by index, so indices 0–4 must match the declaration order of
	 * R.styleable.ModernTemplateItem.
	 */
	public ModernTemplateItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray vArray = context.obtainStyledAttributes(attrs,
				R.styleable.ModernTemplateItem);
		isCanCustomBg = vArray.getBoolean(0, true);
		isShowTitle = vArray.getBoolean(1, false);
		modernType = vArray.getString(2);
		temBg = vArray.getDrawable(4);
		position = vArray.getInt(3, 0);
		vArray.recycle();

		// Only positions 1 and 6 have their own layouts; every other value, including the default
		// 0, uses pager_template_item.
		switch (position) {
		case 1:
			inflate(context, R.layout.pager_template_item1,
					this);
			break;
		case 6:
			inflate(context, R.layout.pager_template_item6,
					this);
			break;

		default:
			inflate(context, R.layout.pager_template_item,
					this);
			break;
		}

		webImageView = (WebImageView) findViewById(R.id.imageView);
		tangImageView = (WebImageView) findViewById(R.id.tangImageView);
		channelNameTV = (TextView) findViewById(R.id.plate_tv);
		widgetnew_iv = findViewById(R.id.widgetnew_iv);
		plateLayout = findViewById(R.id.plate_layout);
		// Field initializers run before this body, so type is still "" here; a later setType()
		// call does not change modernType.
		if (TextUtils.isEmpty(modernType)) {
			Object object = getTag();
			if (object != null)
				modernType = (String) object;
			else
				modernType = type;
		}

		if (!isShowTitle) {
			channelNameTV.setVisibility(View.GONE);
		}

		imageLoader = ImageLoaderFactory.getImageLoader(context);
	}

	private String type = "";

	public void setType(String type) {
		this.type = type;
	}

	public ModernTemplateItem(Context context) {
		this(context, null);
	}

	/**
	 * Layout variant from attribute index 3; it selects the layout, the placeholder drawable and
	 * the logo key priority.
	 */
	int position;

	/**
	 * Restores the per-position placeholder and removes both listeners, so a reused tile shows no
	 * stale image and cannot trigger the previous item's jump.
	 */
	public void reset() {
		// The text is set to a tab character, not an empty string.
		channelNameTV.setText("\t");
		plateLayout.setVisibility(View.VISIBLE);
		widgetnew_iv.setVisibility(View.GONE);
		setOnClickListener(null);
		setOnLongClickListener(null);
		switch (position) {
		case 1:
			webImageView.setImageResource(R.drawable.main_loading_bg_red);
			tangImageView.setImageResource(R.drawable.main_laoding_bg);
			break;
		case 2:
		case 4:
		case 8:
			webImageView.setImageResource(R.drawable.main_loading_bg_green);
			break;
		case 3:
		case 5:
		case 7:
			webImageView.setImageResource(R.drawable.main_loading_bg_red);
			break;
		// Position 6 starts with tangImageView visible and plateLayout hidden, which matches its
		// rectangle-logo case in setModernTemplateItem.
		case 6:
			webImageView.setImageResource(R.drawable.main_loading_bg_green);
			tangImageView.setImageResource(R.drawable.main_loading_bg_green);
			plateLayout.setVisibility(View.GONE);
			tangImageView.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}

	}

    /**
     * Binds a resource. With a title, the logo key is chosen by position; without one, it is the
     * param whose key equals modernType. Each call replaces both listeners.
     */
    public void setModernTemplateItem(final ResourceSchema resourceSchema, final String log) {
        resourceSchema.getPortallist();
        List<ParamSchema> paramSchemas = resourceSchema.getParamSchemas();

    if (JumpUtils.isWidgetUpdate( context, resourceSchema )){
        widgetnew_iv.setVisibility(View.VISIBLE);
    }else{
        widgetnew_iv.setVisibility(View.GONE);
    }
    String pictrueUrl = "";
    if (isShowTitle) {
        plateLayout.setVisibility(View.VISIBLE);
        tangImageView.setVisibility(View.GONE);
        if (resourceSchema.getResname() != null)
            channelNameTV.setText(Tools.cutTitleStr(resourceSchema.getResname()));
        switch (position) {
            case 1:
                pictrueUrl = getLogoUrl(resourceSchema, KEY_CLIENTSQUARELOGO);
                // Example: with no "squarelogo" param, getLogoUrl returns "", so the red logo is
                // loaded into webImageView inside plateLayout instead.
                if (pictrueUrl == null || pictrueUrl.trim().length() == 0) {
                    pictrueUrl = getLogoUrl(resourceSchema, KEY_VIOLET);
                    tangImageView.setVisibility(GONE);
                    plateLayout.setVisibility(VISIBLE);
                    webImageView
                            .setURLAsync(pictrueUrl, true,
                                    R.drawable.main_loading_bg_red);
                } else {
                    tangImageView.setVisibility(View.VISIBLE);
                    tangImageView
                            .setURLAsync(pictrueUrl, true,
                                    R.drawable.main_loading_bg_red);
                    plateLayout.setVisibility(GONE);
                }

                break;
            case 2:
            case 8:
            case 4:
                pictrueUrl = getLogoUrl(resourceSchema, KEY_GREEN);
                webImageView.setURLAsync(pictrueUrl, true,
                        R.drawable.main_loading_bg_green);
                break;
            case 3:
            case 5:
            case 7:
                pictrueUrl = getLogoUrl(resourceSchema, KEY_VIOLET);
                webImageView.setURLAsync(pictrueUrl, true,
                        R.drawable.main_loading_bg_red);
                break;
            case 6:
                pictrueUrl = getLogoUrl(resourceSchema, KEY_CLIENTRECTANGLELOGO);
                if (pictrueUrl == null || pictrueUrl.trim().length() == 0) {
                    pictrueUrl = getLogoUrl(resourceSchema, KEY_GREEN);
                    tangImageView.setVisibility(GONE);
                    plateLayout.setVisibility(VISIBLE);
                    webImageView
                            .setURLAsync(pictrueUrl, true,
                                    R.drawable.main_loading_bg_green);
                } else {
                    tangImageView.setVisibility(View.VISIBLE);
                    tangImageView
                            .setURLAsync(pictrueUrl, true,
                                    R.drawable.main_loading_bg_green);
                    plateLayout.setVisibility(GONE);
                }
                break;
            default:
                break;
        }
    } else if (paramSchemas != null) {
        int size = paramSchemas.size();
        for (int i = 0; i < size; i++) {
            if (modernType.equals(paramSchemas.get(i).getKey())) {
                pictrueUrl = paramSchemas.get(i).getValue();
            }
        }
        plateLayout.setVisibility(View.GONE);
        tangImageView.setVisibility(View.VISIBLE);
        tangImageView.setURLAsync(pictrueUrl);
    }
    OnClickListener onclick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The badge is hidden on tap before the jump; isWidgetUpdate will show it again on the
            // next bind if it still reports an update.
            widgetnew_iv.setVisibility(View.GONE);
            JumpUtils.Jump(resourceSchema, context,log);
        }
    };

    setOnClickListener(onclick);

    OnLongClickListener onLongClick = new OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            ResourceFuntionDialog.getInstance(context).ShowButtomFunctionDialog(resourceSchema,false);
            // Returning true consumes the long press, so no click is delivered after the dialog
            // opens.
            return true;
        }
    };
    setOnLongClickListener(onLongClick);
}


	/**
	 * Keys are tried in argument order, each against the whole list, with case ignored. Example:
	 * ("squarelogo", "green") returns the squarelogo value even if a green entry comes first in
	 * the list. Returns "" when nothing matches or the list is null.
	 */
	public static String getLogoUrl(ResourceSchema resourceSchema, String... LogoUrl){
		String str = "";
		if(resourceSchema.getParamSchemas() != null){
			for (String logo : LogoUrl) {
				for (ParamSchema paramSchema : resourceSchema.getParamSchemas()) {
					if (logo.equalsIgnoreCase(paramSchema.getKey())) {
						return paramSchema.getValue();
					}
				}
			}
		}
		return str;
	}


	/**
	 * Same lookup as the ResourceSchema overload, but working directly on a list.
	 */
	public static String getLogoUrl(List<ParamSchema> paramschemaList, String... LogoUrl){
		String str = "";
		if(paramschemaList != null){
			for (String logo : LogoUrl) {
				for (ParamSchema paramSchema : paramschemaList) {
					if (logo.equalsIgnoreCase(paramSchema.getKey())) {
						return paramSchema.getValue();
					}
				}
			}
		}
		return str;
	}

	/**
	 * Turns the tile into a fixed "more" entry with a local drawable; the given context is used
	 * both for resources and to start MoreServiceActivity.
	 */
	public void setMoreServieBg(final Context context) {
		plateLayout.setVisibility(View.VISIBLE);
		channelNameTV.setText(context.getString(R.string.more_find));
		webImageView.setImageDrawable(context.getResources().getDrawable(
				R.drawable.more_servicer));
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, MoreServiceActivity.class);
				context.startActivity(i);
			}
		});
	}

	/**
	 * Binds a recommended resource. The title text is fixed, and the badge is only ever set to
	 * visible here, never hidden.
	 */
	public void setModernRecommendTemplateItem(final ResourceSchema resourceSchema, final String log) {
		if (isShowTitle) {
			channelNameTV.setText("精品应用");

			channelNameTV.setTextSize(16);
		}
		List<PortalSchema> portalSchemas = resourceSchema.getPortallist();
		List<ParamSchema> paramSchemas = resourceSchema.getParamSchemas();
		String pictureUrl = "";

        if (JumpUtils.isWidgetUpdate( context, resourceSchema )){
            widgetnew_iv.setVisibility(View.VISIBLE);
        }

		if (!Tools.isEmpty(paramSchemas) && paramSchemas.size() > 0) {
			int size = paramSchemas.size();
			for (int i = 0; i < size; i++) {
				if (modernType.equals(paramSchemas.get(i).getKey())) {
					pictureUrl = paramSchemas.get(i).getValue();
				}
			}
			// A modernType image replaces webImageView completely, and the title gets a
			// translucent gray background so it stays readable over the image.
			if (!Tools.isEmpty(pictureUrl)) {
				webImageView.setVisibility(View.GONE);
				tangImageView.setVisibility(View.VISIBLE);
				tangImageView.setURLAsync(pictureUrl);
				channelNameTV.setBackgroundResource(R.color.alpha_gray);
			} else {
				// The officiallogo value is stored only in pictureUrl. Here it serves to skip the
				// portal fallback below, since it is not loaded into any view.
				for (int i = 0; i < size; i++) {
					if ("officiallogo".equals(paramSchemas.get(i)
							.getKey())) {
						pictureUrl = paramSchemas.get(i).getValue();
					}
				}
			}
            // With non-empty params, the click listener is set whether or not a logo was found.
            setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    JumpUtils.Jump(resourceSchema, context,log);
                }
            });
		}

		// Without params or any logo, the tile becomes clickable only if Tools finds a client
		// PortalSchema in the portal list.
		if (Tools.isEmpty(pictureUrl) && portalSchemas != null) {
			PortalSchema clientPortalSchema = Tools
					.getClientPortalSchema(portalSchemas);
			if (clientPortalSchema != null) {
				setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
                        JumpUtils.Jump(resourceSchema, context,log);
					}
				});
			}
		}

		// Consume long clicks without further action
		setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});

	}

	/**
	 * Binds a column: the title is the column name at size 15, and the image comes from its logo
	 * list using the same modernType-then-officiallogo lookup.
	 */
	public void setModernTemplateItem(ColumnSchema columnSchema) {
		channelNameTV.setText(columnSchema.getModerncolumname());
		channelNameTV.setTextSize(15);
		String pictureUrl = "";
		List<ParamSchema> paramSchemas = columnSchema.getLogolist();
		if (!Tools.isEmpty(paramSchemas) && paramSchemas.size() > 0) {
			int size = paramSchemas.size();
			for (int i = 0; i < size; i++) {
				if (modernType.equals(paramSchemas.get(i).getKey())) {
					pictureUrl = paramSchemas.get(i).getValue();
				}
			}
			if (!Tools.isEmpty(pictureUrl)) {
				webImageView.setVisibility(View.GONE);
				tangImageView.setVisibility(View.VISIBLE);
				tangImageView.setURLAsync(pictureUrl);
				channelNameTV.setBackgroundResource(R.color.alpha_gray);
			} else {
				for (int i = 0; i < size; i++) {
					if ("officiallogo".equals(paramSchemas.get(i)
							.getKey())) {
						pictureUrl = paramSchemas.get(i).getValue();
					}
				}
			}
		}

		// This runs for either source. When the modernType image was found, webImageView is
		// already GONE, so only the officiallogo case ends up visible here.
		if (!Tools.isEmpty(pictureUrl)) {
		    webImageView.setURLAsync(pictureUrl);
        }

	}

}
