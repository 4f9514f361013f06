/*
 * A SimpleDraweeView that carries a controller listener, a CoreBridge for itself unless replaced,
 * and attaches it to each controller built by its setImageURI. FrescoUtils reads it via
 * getListener for the controllers it builds.
 */
package com.obvalin.rongfly.utils.bitmap.fresco;

import android.content.Context;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * SimpleDraweeView that attaches its controller listener to the controllers it builds.
 */
public class InstrumentedDraweeView extends SimpleDraweeView {

    /**
     * Every constructor sets it through init, so it is non-null unless setListener passes null.
     */
    private ControllerListener<Object> mListener;

    public InstrumentedDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init();
    }

    public InstrumentedDraweeView(Context context) {
        super(context);
        init();
    }

    public InstrumentedDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InstrumentedDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mListener = new CoreBridge(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setImageURI(Uri uri, @Nullable Object callerContext) {
        SimpleDraweeControllerBuilder controllerBuilder = getControllerBuilder();
        controllerBuilder = controllerBuilder.setUri(uri);
        controllerBuilder = controllerBuilder.setCallerContext(callerContext);
        controllerBuilder = controllerBuilder.setOldController(getController());
        // The listener can only be set on builders of the abstract base type; other builders yield
        // a controller without it.
        if(controllerBuilder instanceof AbstractDraweeControllerBuilder){
            ((AbstractDraweeControllerBuilder) controllerBuilder).setControllerListener(mListener);
        }
        DraweeController newController = controllerBuilder.build();
        setController(newController);
    }

    public ControllerListener<Object> getListener() {
        return mListener;
    }

    /**
     * Only controllers built after this call get the new listener; the one already on the view
     * keeps the old one.
     */
    public void setListener(ControllerListener<Object> listener) {
        this.mListener = listener;
    }



}
