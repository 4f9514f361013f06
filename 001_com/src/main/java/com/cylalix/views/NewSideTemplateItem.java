/*
 * Renders one tile of a portal grid from a ResourceSchema or ColumnSchema. It picks an image URL
 * out of the schema's key/value parameters and loads it into either the plate image (webImageView
 * inside plateLayout) or the full-tile image (tangImageView), then wires click and long-click
 * handling. The slot number and type key read from layout attributes in the constructor decide
 * which parameter keys are tried. reset() returns a reused tile to its placeholder state before
 * one of the setters fills it again, and the static getLogoUrl helpers do the key lookup for the
 * title-showing path.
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

import com.cylalix.control.content.JumpUtils;
import com.cylalix.activity.MoreServiceActivity;
import com.cylalix.bean.resp.ColumnSchema;
import com.cylalix.bean.resp.ParamSchema;
import com.cylalix.bean.resp.PortalSchema;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.util.AppUtil;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.image.AppCore;
import com.cylalix.wicity.core.image.loader.ImageLoaderFactory;

import java.util.List;

public class NewSideTemplateItem extends LinearLayout {
    @SuppressWarnings("unused")
	private boolean isCanCustomBg = true;
    /**
     * Attribute index 0, default false; when true, setModernTemplateItem(ResourceSchema, String)
     * chooses the image by slot number and colour key instead of by modernType.
     */
    private boolean isShowTitle = false;
    /**
     * Fallback for modernType in the constructor only; setType changes this field later but never
     * modernType, so the fallback seen there is the initial empty string.
     */
    private String type = "";
    /**
     * Parameter key compared with exact, case-sensitive equals against each ParamSchema key to
     * find this tile's type-specific image.
     */
    private String modernType = "";
    @SuppressWarnings("unused")
	private Drawable temBg;
    private Context context;
	private OnModernItemClickListener onModernItemClickListener;
    private WebImageView webImageView;
    public static final String KEY_VIOLET = "red";
    public static final String KEY_GREEN = "green";
    public static final String KEY_BLUE = "blue";
    public static final String KEY_ORANGE = "yellow";
    public static final String KEY_CLIENTSQUARELOGO = "squarelogo";
    public static final String KEY_CLIENTRECTANGLELOGO = "rectanglelogo";
    private AppCore imageLoader;
    private WebImageView tangImageView;
    private View plateLayout;
    private View widgetnew_iv;
    /**
     * Slot number from attribute index 3, default 0; it selects the colour key and placeholder in
     * reset() and setModernTemplateItem, and values outside the handled cases leave the images
     * untouched.
     */
    int position;

    public NewSideTemplateItem(Context context) {
        this(context, null);
    }

    public NewSideTemplateItem(Context act, AttributeSet attrs) {
        super(act, attrs);
        this.context = act;
        // Attributes are read by raw index, so the indices must match the positions of those
        // attributes in the R.styleable.ModernTemplateItem array: 0 title flag, 1 custom
        // background flag, 2 type, 3 position, 4 background drawable.
        TypedArray a = act.obtainStyledAttributes(attrs, R.styleable.ModernTemplateItem);
        isCanCustomBg = a.getBoolean(1,
                true);
        isShowTitle = a.getBoolean(0,
                false);
        modernType = a.getString(2);
        temBg = a.getDrawable(4);
        position = a.getInt(3, 0);
        // After recycle no attribute may be read from this TypedArray, so every value is copied
        // into fields first.
        a.recycle();

        // The findViewById calls below depend on this inflation having put the child views into
        // this layout.
        inflate(act, R.layout.new_side_item, this);
        webImageView = ((WebImageView) findViewById(R.id.sideImageViewNew));
        tangImageView = ((WebImageView) findViewById(R.id.tangImageViewNew1));
        widgetnew_iv = findViewById(R.id.widgetnew_iv);
        plateLayout = findViewById(R.id.side_plate_layout_new);
        // With no type attribute, a String view tag is used if one is set, otherwise the type
        // field.
        if (TextUtils.isEmpty(modernType)) {
            Object tag = getTag();
            if (tag != null) {
                modernType = (String) tag;
            } else {
                modernType = type;
            }
        }

        if (isShowTitle) {
        }
        imageLoader = ImageLoaderFactory.getImageLoader(context);
    }

    public void setType(String type) {
        this.type = type;
    }

	/**
	 * @return the onModernItemClickListener
	 */
	public OnModernItemClickListener getOnModernItemClickListener() {
		return onModernItemClickListener;
	}

	/**
	 * @param onModernItemClickListener the onModernItemClickListener to set
	 */
	public void setOnModernItemClickListener(
			OnModernItemClickListener onModernItemClickListener) {
		this.onModernItemClickListener = onModernItemClickListener;
	}

    /**
     * Returns a reused tile to its idle state: plate shown, widget marker hidden, both listeners
     * cleared, and for slots 1 to 4 the plate image set to the banner1 placeholder. Slot 0 or any
     * slot above 4 keeps whatever image it last showed, and tangImageView visibility is not
     * touched here.
     */
    public void reset() {
    	plateLayout.setVisibility(View.VISIBLE);
    	widgetnew_iv.setVisibility(View.GONE);
        setOnClickListener(null);
        setOnLongClickListener(null);
        
        switch (position) {
        case 1:
        	 webImageView.setImageResource(R.drawable.banner1);
            break;
        case 2:
        	 webImageView.setImageResource(R.drawable.banner1);
            break;
        case 3:
        	 webImageView.setImageResource(R.drawable.banner1);
        	
            break;
        case 4:
        	 webImageView.setImageResource(R.drawable.banner1);
        	
            break;
        }
    }

    public void setModernTemplateItem(final ResourceSchema resourceSchema,
                         final String log) {
        final List<PortalSchema> portalSchemas = resourceSchema.getPortallist();

        final List<ParamSchema> params = resourceSchema.getParamSchemas();
        // 使用插件
        if(JumpUtils.isWidgetUpdate(context, resourceSchema)){
        	widgetnew_iv.setVisibility(View.VISIBLE);
        } else {
        	widgetnew_iv.setVisibility(View.GONE);
        }

        String temposUrl = "";
        // Title mode: slots 1 and 6 first try a client logo (square for 1, rectangle for 6), which
        // fills the whole tile and hides the plate when non-blank; otherwise the coloured image
        // loads in the plate. Slots 3, 5, 7 use the KEY_VIOLET key and 2, 4, 8 the KEY_GREEN key;
        // any other slot loads nothing.
        if (isShowTitle) {
        	plateLayout.setVisibility(View.VISIBLE);
        	tangImageView.setVisibility(View.GONE);
        	String logoUrl;

			switch (position) {
			case 1:
				logoUrl = getLogoUrl(resourceSchema, KEY_CLIENTSQUARELOGO);
				// A value of only spaces counts as absent, so a blank logo falls through to the
				// coloured image.
				if (logoUrl != null && logoUrl.trim().length() != 0) {
					tangImageView.setVisibility(View.VISIBLE);
					tangImageView.setURLAsync(logoUrl, true,
							R.drawable.main_loading_bg_red);
					plateLayout.setVisibility(View.GONE);
				} else {
					temposUrl = getLogoUrl(resourceSchema, KEY_VIOLET);
					tangImageView.setVisibility(View.GONE);
					plateLayout.setVisibility(View.VISIBLE);
					webImageView.setURLAsync(temposUrl, true,
							R.drawable.main_loading_bg_red);
				}

				break;
			case 3:
			case 5:
			case 7:
				temposUrl = getLogoUrl(resourceSchema, KEY_VIOLET);
				webImageView.setURLAsync(temposUrl, true,
						R.drawable.main_loading_bg_red);
				break;
			case 2:
			case 4:
			case 8:
				temposUrl = getLogoUrl(resourceSchema, KEY_GREEN);
				webImageView.setURLAsync(temposUrl, true,
						R.drawable.main_loading_bg_green);
				break;
			case 6:
				logoUrl = getLogoUrl(resourceSchema, KEY_CLIENTRECTANGLELOGO);
				if (logoUrl != null && logoUrl.trim().length() != 0) {
					tangImageView.setVisibility(View.VISIBLE);
					tangImageView.setURLAsync(logoUrl, true,
							R.drawable.main_loading_bg_green);
					plateLayout.setVisibility(View.GONE);
				} else {
					temposUrl = getLogoUrl(resourceSchema, KEY_GREEN);
					tangImageView.setVisibility(View.GONE);
					plateLayout.setVisibility(View.VISIBLE);
					webImageView.setURLAsync(temposUrl, true,
							R.drawable.main_loading_bg_green);
				}

				break;
			}
        } else {
            // Without title, the last parameter whose key exactly equals modernType wins because
            // the loop keeps overwriting; if none matches, an empty URL is still passed to
            // tangImageView. With null params nothing is loaded and visibility stays as it was.
            if (params != null) {
                int mSize = params.size();
                for (int i = 0; i < mSize; i++) {
                    if (modernType.equals(params.get(i).getKey())) {
                        ParamSchema ps = params.get(i);
                        temposUrl = ps.getValue();
                    }
                }

                plateLayout.setVisibility(View.GONE);
                tangImageView.setVisibility(View.VISIBLE);
                tangImageView.setURLAsync(temposUrl);
            }
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The marker is hidden before the jump so the tile no longer flags an update once
            	// it has been opened.
            	widgetnew_iv.setVisibility(View.GONE);
                JumpUtils.Jump(resourceSchema, context, log);
            }
        });

        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                // Returning true consumes the long press so the click listener does not also fire.
                ResourceFuntionDialog.getInstance(context).ShowButtomFunctionDialog(resourceSchema, false);
                return true;
            }
        });

    }

    /**
     * Keys are tried in argument order and, for each key, parameters in list order, compared
     * ignoring case; the first hit returns. Example: keys ("squarelogo", "red") over params
     * [red=A, SquareLogo=B] return B, because squarelogo is tried first. The result is the empty
     * string when params is null, nothing matches or no key is given.
     */
    public static String getLogoUrl(ResourceSchema resourceSchema, String... keyStr) {
        List<ParamSchema> params = resourceSchema.getParamSchemas();
        if (params != null) {
            for (String key : keyStr) {
                for (ParamSchema parameter : params) {
                    if (key.equalsIgnoreCase(parameter.getKey())) {
                        return parameter.getValue();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Same lookup as the overload above, for callers that already hold the parameter list.
     */
    public static String getLogoUrl(List<ParamSchema> params, String... keyStr) {
        if (params != null) {
            for (String key : keyStr) {
                for (ParamSchema parameter : params) {
                    if (key.equalsIgnoreCase(parameter.getKey())) {
                        return parameter.getValue();
                    }
                }
            }
        }
        return "";
    }

    /**
     * 更多服务
     *
     * @param context
     */
    public void setMoreServieBg(final Context context) {
        // Turns the tile into the fixed more-services entry; the click starts MoreServiceActivity
        // from the context passed in here, not the one stored at construction.
        plateLayout.setVisibility(View.VISIBLE);
        Drawable drawable = context.getResources().getDrawable(R.drawable.more_servicer);
        webImageView.setImageDrawable(drawable);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MoreServiceActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Recommend-mode fill: the last parameter keyed exactly by modernType fills tangImageView and
     * hides webImageView; failing that, the last officiallogo value goes to webImageView. The
     * widget marker is only ever turned on here, so a reused tile relies on reset() to hide it. A
     * click listener is set whenever params is non-empty, and also when no URL was found but
     * portalSchemas is non-empty.
     */
    public void setModernRecommendTemplateItem(final ResourceSchema resourceSchema, final String log) {
        final List<PortalSchema> portalSchemas = resourceSchema.getPortallist();

        final List<ParamSchema> params = resourceSchema.getParamSchemas();
        // 使用插件
        if(JumpUtils.isWidgetUpdate(context, resourceSchema)){
        	widgetnew_iv.setVisibility(View.VISIBLE);
        }

        String tempUrl = "";
        if (!AppUtil.isEmpty(params) && params.size() > 0) {
            int mSize = params.size();
            for (int i = 0; i < mSize; i++) {
                if (modernType.equals(params.get(i).getKey())) {
                    ParamSchema ps = params.get(i);
                    tempUrl = ps.getValue();
                }
            }

            if (!AppUtil.isEmpty(tempUrl)) {
                webImageView.setVisibility(View.GONE);
                tangImageView.setVisibility(View.VISIBLE);
                tangImageView.setURLAsync(tempUrl);
            } else {
                // 没有对应类型的图片时取官方logo
                for (int i = 0; i < mSize; i++) {
                    if ("officiallogo".equals(params.get(i).getKey())) {
                        ParamSchema p = params.get(i);
                        tempUrl = p.getValue();
                    }
                }
                if (!AppUtil.isEmpty(tempUrl)) {
                    webImageView.setVisibility(View.VISIBLE);
                    webImageView.setURLAsync(tempUrl);
                }
            }

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.Jump(resourceSchema, context, log);
                }
            });


        }

        if (AppUtil.isEmpty(tempUrl) && portalSchemas != null) {
            if (!AppUtil.isEmpty(portalSchemas)) {
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.Jump(resourceSchema, context, log);
                    }
                });
            }
        }

        // Consuming the long press with no action replaces any earlier long-click handler, such as
        // the dialog set by the other setter.
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * Column fill from the logo list: an exact modernType match shows in tangImageView with
     * webImageView hidden, otherwise the last officiallogo value is taken. No click or long-click
     * listener is set, so earlier ones remain.
     */
    public void setModernTemplateItem(final ColumnSchema col) {
        String logoUrl = "";
        final List<ParamSchema> logolist = col.getLogolist();
        if (!AppUtil.isEmpty(logolist) && logolist.size() > 0) {
            String tempUrl = "";
            int mSize = logolist.size();
            for (int i = 0; i < mSize; i++) {
                if (modernType.equals(logolist.get(i).getKey())) {
                    ParamSchema ps = logolist.get(i);
                    tempUrl = ps.getValue();
                }
            }

            if (!AppUtil.isEmpty(tempUrl)) {
                webImageView.setVisibility(GONE);
                tangImageView.setVisibility(VISIBLE);
                tangImageView.setURLAsync(tempUrl);
            } else {
                for (int i = 0; i < mSize; i++) {
                    if ("officiallogo".equals(logolist.get(i).getKey())) {
                        ParamSchema p = logolist.get(i);
                        tempUrl = p.getValue();
                    }
                }
            }
            logoUrl = tempUrl;
        }

        // logoUrl holds whichever URL was found, so webImageView is loaded in either case,
        // including when the typed logo already went to tangImageView and webImageView was hidden.
        if (!AppUtil.isEmpty(logoUrl)) {
            webImageView.setURLAsync(logoUrl);
        }

    }

    public interface OnModernItemClickListener {
        void onItemClick(int columnState);
    }
}
