/*
 * Builds list rows in code for a list of contact entities. createView assembles a row with an
 * avatar image and a nickname label, and getView reuses rows through a ViewHolder kept in each
 * view's tag. The holder takes its views from the two fields that createView last filled, so a
 * holder must be built right after createView and before any other row is created. Each bound row
 * shows the entity's nickname, and Picasso loads the entity's portraitMiddle image into the
 * avatar.
 */
package com.prinofen.shareplatform.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinofen.shareplatform.model.PrinofenContactEntity;
import com.prinofen.shareplatform.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FriendsListAdapter extends BaseAdapter {

    private static String TAG = FriendsListAdapter.class.getSimpleName();

    private List<PrinofenContactEntity> friends = new ArrayList<PrinofenContactEntity>();

    private ImageView mImageView;
    private TextView mTextView;

    private Context context;

    public FriendsListAdapter(Context context, List<PrinofenContactEntity> friends) {
        this.friends = friends;
        this.context = context;
    }

    /**
     * Converts dp to pixels, rounding to nearest by adding 0.5 before truncating; for example, 40
     * dp at density 1.5 gives 40*1.5+0.5 = 60.5, cast to 60.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Each call overwrites mImageView and mTextView, which the next ViewHolder constructed reads.
     */
    protected ViewGroup createView() {
        RelativeLayout v = new RelativeLayout(context);
        mImageView = new ImageView(context);

        // Id 1 lets the label's RIGHT_OF rule below place it beside this image.
        mImageView.setId(1);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(dip2px(context, 40), dip2px(context, 40));
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        // These margins are raw pixels, unlike the 40 dp image size.
        rlp.topMargin = 13;
        rlp.leftMargin = 13;
        rlp.bottomMargin = 13;
        rlp.rightMargin = 20;

        // A default icon from assets is set on the image when the row is created.
        Bitmap bmp = Utils.getImageFromAssetsFile(context, "image/icon_prinofen.png");
        mImageView.setImageBitmap(bmp);
        v.addView(mImageView, rlp);

        mTextView = new TextView(context);
        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        rlp.addRule(RelativeLayout.RIGHT_OF, 1);
        mTextView.setTextSize(15);
        mTextView.setTextColor(0xff000000);

        v.addView(mTextView, rlp);

        return v;
    }

    @Override
    public int getCount() {

        return friends.size() != 0 ? friends.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row gets a holder built from the fields createView just set; a recycled row
        // reuses the holder stored in its tag.
        if (convertView == null) {
            convertView = createView();
            holder = new ViewHolder();
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PrinofenContactEntity prinofenContactEntity = friends.get(position);
        holder.nickname.setText(prinofenContactEntity.nickname);
        // Storing the holder in the tag lets later calls with this recycled row retrieve it.
        convertView.setTag(holder);

        Picasso.with(context)
                .load(prinofenContactEntity.portraitMiddle)
                .into(holder.firendsImage);

        return convertView;
    }

    /**
     * References are captured from the adapter's fields when the holder is constructed, not looked
     * up in a given row.
     */
    class ViewHolder {
        public ImageView firendsImage;
        public TextView nickname;

        public ViewHolder() {
            firendsImage = mImageView;
            nickname = mTextView;
        }
    }
}
