/*
 * Loading dialog whose content is an animated image plus a message line. Every constructor stores
 * the context and builds the view through initView, so the content is ready as soon as the dialog
 * exists. The one-argument Activity constructor applies the CustomProgressDialog theme.
 */
package com.cylalix.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalix.wicity.china.R;

public class SwitchCityProgressDialog  extends Dialog {

    private Context context = null;
    private TextView messageText;
    private Animation animation;

    public SwitchCityProgressDialog(Context context){
        super(context);
        this.context = context;
        initView();
    }

    public SwitchCityProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    public SwitchCityProgressDialog(Context context, boolean flag, DialogInterface.OnCancelListener listener) {
        super(context, flag, listener);
        this.context=context;
        initView();
    }

    public SwitchCityProgressDialog(Activity context, int theme) {
        super(context, theme);
        this.context=context;
        initView();
    }

    public SwitchCityProgressDialog(Activity ctx) {
        this(ctx, R.style.CustomProgressDialog);
    }

    public void setMessage(String strMessage){
        this.messageText.setText(strMessage);
    }

    /**
     * The animation is started here, at construction rather than at show time. Touching outside
     * the dialog cancels it.
     */
    public void initView(){
        View contentView = LayoutInflater.from(context).inflate(R.layout.he_loading_dialog, null);
        ImageView img = (ImageView)contentView.findViewById(R.id.img);
        img.setImageResource(R.drawable.loading);
        this.animation = AnimationUtils.loadAnimation(context, R.anim.img_loading);
        // A linear interpolator makes the loaded animation run at a constant speed.
        LinearInterpolator lin = new LinearInterpolator();
        this.animation.setInterpolator(lin);
        if(animation!=null){
            img.startAnimation(animation);
        }
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
    }

    /**
     * cancel and show only delegate to Dialog.
     */
    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void show() {
        super.show();
    }

}
