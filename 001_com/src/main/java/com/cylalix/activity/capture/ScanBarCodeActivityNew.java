/*
 * Shows a scanned text in a view where each web link becomes a tap handled by openLink. openLink
 * pre-fills the dialer for phone-style links and opens BrowserWapActivity for everything else.
 * onCreate reads "displayContents", and initViews then sets the text and swaps every URLSpan for a
 * ContentLinkSpan. A left-to-right fling on the layout closes the screen, and onClick does
 * nothing.
 */
package com.cylalix.activity.capture;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cylalix.activity.bae.BrowserWapActivity;
import com.cylalix.activity.base.BaseActivity;
import com.cylalix.util.Tools;
import com.cylalix.views.ThemeLinearLayout;
import com.cylalix.wicity.china.R;

public class ScanBarCodeActivityNew extends BaseActivity implements View.OnClickListener, View.OnTouchListener{
     private String content;
     private TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barcode_result_new);
        content = getIntent().getStringExtra("displayContents");
        findViews();
        initViews();        
    }

    private void initViews() {
        contentView.setText(content);
        SpannableStringBuilder yourURL = SpannableStringBuilder.valueOf(contentView.getText());
        // The range covers the whole text; with no URLSpan the loop is skipped and the text shows
        // without links.
        URLSpan urls[] = yourURL.getSpans(0, content.length(), URLSpan.class);
        if(urls != null && urls.length > 0){
            for (URLSpan span : urls)
            {
                int start = yourURL.getSpanStart(span);
                int end = yourURL.getSpanEnd(span);
                // The URLSpan is removed so a tap reaches only ContentLinkSpan and not the default
                // ACTION_VIEW launch.
                yourURL.removeSpan(span);
                yourURL.setSpan(new ContentLinkSpan(this, span.getURL().toString()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        contentView.setText(yourURL);
        ThemeLinearLayout layout = (com.cylalix.views.ThemeLinearLayout) findViewById(R.id.barcoderesult_layout);
        layout.setLongClickable(true);
        layout.setOnTouchListener(this);
        
    }

    @Override
    public void onClick(View v) {
    }

    private void findViews() {
        contentView = (TextView) findViewById(R.id.scan_content);
    }
    
    class ContentLinkSpan extends ClickableSpan {
        private Context context = null;
        private String url = "";

        public ContentLinkSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            openLink(this.url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The link colour from super stays; only the underline is dropped.
            ds.setUnderlineText(false);
        }
    }

    /**
     * The dial check and the browser branch both use point, the URL of the tapped link.
     */
    private void openLink(String point) {
        // Only the dialer opens, with the number filled in; a number passing Tools.isPhoneNumber
        // gets the "tel:" scheme first.
        if (point.startsWith("tel:") || Tools.isPhoneNumber(point)) {
            if(Tools.isPhoneNumber(point)){
                point = "tel:"+point;
            }
            Uri uri = Uri.parse(point);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
            return;
        }

        Intent intent = new Intent(this, BrowserWapActivity.class);
        intent.putExtra("StartWidgetUUID", point);
        intent.putExtra("wap_title", getString(R.string.url_title));
        intent.putExtra("ad_id", "");

        startActivity(intent);
    }

    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {

        @Override
        public boolean onSingleTapUp(MotionEvent arg0) {
            return false;
        }

        @Override
		public void onShowPress(MotionEvent arg0) {
        }

        @Override
        public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
				float arg3) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent arg0) {
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float startX,
				float distanceY) {
			float x = e2.getX() - e1.getX();
            float y = e2.getY() - e1.getY();
            // dx 100 and dy 80 gives 0.8, steeper than 30 degrees, so the fling is ignored.
            if (0 == x ||  Math.abs(y/x) > 0.577F) {// tan()=(y/x) y/x=tan30=0.577
                return false;
            }

            // startX holds the horizontal velocity, so a positive value, meaning a rightward
            // fling, closes the screen.
            if (startX > 0) {
                    ScanBarCodeActivityNew.this.finish();
            }
            return true;
		}

		@Override
		public boolean onDown(MotionEvent arg0) {
			return false;
		}
    };

    /**
     * Declared after gestureListener, so that field is already initialised when the detector is
     * built.
     */
    private GestureDetector gestureDetector = new GestureDetector(gestureListener);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
