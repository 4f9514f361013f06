/*
 * Shows an Android View inside the GL scene by drawing it into a bitmap and uploading that bitmap
 * as a texture on a plane. On the main thread, invalidate() clears the bitmap, draws the view into
 * it and raises a dirty flag. On the GL thread, Renderer() takes the same lock, tells the texture
 * the bitmap changed, binds it and draws the plane at the owner's model position. initInGL must
 * run before Renderer, since Renderer returns early while the texture is null.
 */
package com.asha.vrlib.plugins;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.asha.vrlib.MD360Director;
import com.asha.vrlib.MD360Program;
import com.asha.vrlib.MDVRLibrary;
import com.asha.vrlib.common.GLUtil;
import com.asha.vrlib.common.VRUtil;
import com.asha.vrlib.objects.MDAbsObject3D;
import com.asha.vrlib.objects.MDObject3DHelper;
import com.asha.vrlib.objects.MDPlane;
import com.asha.vrlib.plugins.hotspot.MDAbsView;
import com.asha.vrlib.texture.MD360BitmapTexture;

public class PeriodRefreshViewDrawer {
    private MD360BitmapTexture mTexture;
    private View mView;
    protected MD360Program program;
    protected MDAbsObject3D object3D;
    /**
     * Dirty flag written by invalidate and cleared by Renderer, both under the lock on this
     * object.
     */
    private boolean mInvalidate;
    private RectF mArea = new RectF();
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private MDAbsView mOwner;
    /**
     * Width and height of the view when the drawer was made, used as the texture dimensions in
     * initInGL.
     */
    int mViewWidth = 1;
    int mViewHeight = 1;

    public PeriodRefreshViewDrawer(View view, RectF area, MDAbsView owner) {
        super();
        mView = view;
        mArea.set(area);
        mOwner = owner;
        mViewWidth = this.mView.getWidth();
        mViewHeight = this.mView.getHeight();
        // Bitmap creation fails for a view that has no size yet, for example 0 by 0. The exception
        // is caught, mBitmap stays null, and then invalidate and Renderer both return at once.
        try{
            mBitmap = Bitmap.createBitmap(mView.getWidth(), mView.getHeight(), Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
            mCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
        }catch (Exception e){
            e.printStackTrace();
        }

        Log.w("ViewController", "PeriodRefreshViewDrawer ctor");
    }

    @TargetApi(17)
    public void Renderer(int index, int widthPixels, int heightPixels, MD360Director director) {
        if (mTexture==null || mBitmap==null){
            return;
        }
        // The lock keeps the texture binding from running while invalidate is redrawing the shared
        // bitmap.
        synchronized (this) {
            if (mInvalidate){
                mInvalidate = false;
                mTexture.notifyChanged();
            }

            director.setViewport(widthPixels, heightPixels);
            program.use();
            GLUtil.glCheck("MDSimplePlugin mProgram use");

            mTexture.texture(program);
        }
        // Skips drawing until the texture has received its first bitmap.
        if (!mTexture.isReady()){
            return;
        }
        program.updateExtraParams(widthPixels, heightPixels);
        object3D.uploadVerticesBufferIfNeed(program, index);
        object3D.uploadTexCoordinateBufferIfNeed(program, index);
        director.beforeShot();
        director.shot(program, mOwner.getModelPosition());

        GLES20.glEnable(GLES20.GL_BLEND);
        // A premultiplied bitmap already has its color scaled by alpha, so the source factor is
        // ONE. Otherwise the SRC_ALPHA factor applies alpha a second time. isPremultiplied exists
        // only from API 17, hence the version check.
        if (mBitmap != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mBitmap.isPremultiplied()){
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }else{
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }
        object3D.draw();
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    public View getView(){
        return mView;
    }

    public void initInGL(Context context) {
        program = new MD360Program(4);
        program.build(context);
        program.setTextureDimension(mViewWidth, mViewHeight);
        object3D = new MDPlane(mArea, false);
        ((MDPlane)object3D).setFlipEnable(true);
        MDObject3DHelper.loadObj(context, object3D);
        // The provider hands over the shared bitmap as soon as it is registered, if one exists.
        // Later content changes reach the texture through notifyChanged, not through this
        // callback.
        mTexture = new MD360BitmapTexture(new MDVRLibrary.IBitmapProvider() {
            @Override
            public void registerBitmapListener(MD360BitmapTexture.Callback callback) {
                if (mBitmap != null) {
                    callback.texture(mBitmap);
                }
            }

            @Override
            public void unRegisterBitmapListener(MD360BitmapTexture.Callback callback) {

            }
        });
        mTexture.setNearestFilterEnable(true);
        mTexture.create();

        Log.w("ViewController", "PeriodRefreshViewDrawer initInGL");
    }

    public void invalidate(){
        if (mBitmap==null){
            return;
        }
        // Drawing a View needs the main thread; the check enforces that before the canvas is
        // touched.
        VRUtil.checkMainThread("invalidate must called in main thread.");
        VRUtil.notNull(mView,"attached view can't be null");
        synchronized (this) {
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            mView.draw(mCanvas);
            mInvalidate = true;
        }
    }

    public void beforeRenderer(int widthPixels, int heightPixels) {

    }

    public void destroyInGL() {

    }
}
