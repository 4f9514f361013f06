/*
 * Shows a seek bar for text size in a full-width dialog anchored at the bottom of the screen,
 * starting at the progress passed to the constructor. Seek bar changes and the end of a drag go to
 * a SeekBarChangeListener set by the caller. Clicks delivered to onClick go to a
 * MenuItemOnClickListener, identified by view id.
 */
package com.obvalin.rongfly.ui.browser;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obvalin.rongfly.R;

public class WebViewTextSizeSettingDialog extends AlertDialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private Context mContext;
    private TextView mAddContact;
    private TextView mCancel;
    private TextView mSendMessage;
    private TextView mUpdateContact;
    private SeekBar seekBarTextxSize;
    private MenuItemOnClickListener menuItemOnClickListener;
    private SeekBarChangeListener seekBarChangeListener;
    /**
     * The initial seek bar progress is stored here and only applied in onCreate, once the seek bar
     * exists.
     */
    private int process;

    public WebViewTextSizeSettingDialog(Context context, int process) {
        super(context);
        this.mContext = context;
        this.process = process;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rf_webview_pup_adjust_font);
        // Layout and gravity are set after setContentView so the window spans the full width and
        // sits at the bottom. A dimAmount of 0 leaves the content behind the dialog undimmed.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.0f;
        getWindow().setAttributes(params);
        seekBarTextxSize = (SeekBar) findViewById(R.id.rf_seekbar_textsize);
        seekBarTextxSize.setOnSeekBarChangeListener(this);
        // setProgress runs after the listener is attached. If this value differs from the bar's
        // current progress, onProgressChanged fires with fromUser false. setSeekBarChangeListener
        // therefore has to be called before the dialog is shown.
        seekBarTextxSize.setProgress(process);

    }

    public interface MenuItemOnClickListener {
        public void menuItemOnClick(int id);
    }

    /**
     * Returns null until onCreate has run, because the seek bar is only looked up there.
     */
    public SeekBar getSeekBarTextxSize() {
        return seekBarTextxSize;
    }

    public void setMenuItemOnClickListener(MenuItemOnClickListener onClickListener) {
        this.menuItemOnClickListener = onClickListener;
    }

    public void setSeekBarChangeListener(SeekBarChangeListener seekBarChangeListener) {
        this.seekBarChangeListener = seekBarChangeListener;
    }

    @Override
    public void onClick(View v) {
        if (menuItemOnClickListener != null) {
            int id = v.getId();
            menuItemOnClickListener.menuItemOnClick(id);
        }
    }

    /**
     * Needs setSeekBarChangeListener to have been called first, since this call has no null check,
     * unlike onClick.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        seekBarChangeListener.seekBaronProgressChanged(seekBar, progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only the end of a drag is forwarded; onStartTrackingTouch does nothing.
        seekBarChangeListener.seekBaronStopTrackingTouch(seekBar);
    }

    public interface SeekBarChangeListener {
        public void seekBaronProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        public void seekBaronStopTrackingTouch(SeekBar seekBar);

    }
}
