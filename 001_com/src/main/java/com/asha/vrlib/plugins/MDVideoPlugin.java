/*
 * Draws the video texture on a flat plane placed in the scene as a hotspot. The constructor copies
 * the stereo flag, texture and any changed brightness from the builder. initInGL then builds the
 * shader program, the plane mesh and the texture on the GL thread. renderer draws nothing until
 * that setup has finished, and after that it binds the texture, uploads the buffers, applies the
 * camera and draws with alpha blending.
 */
package com.asha.vrlib.plugins;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.asha.vrlib.MD360Director;
import com.asha.vrlib.MD360Program;
import com.asha.vrlib.common.GLUtil;
import com.asha.vrlib.model.MDVideoPluginBuilder;
import com.asha.vrlib.objects.MDObject3DHelper;
import com.asha.vrlib.objects.MDPlane;
import com.asha.vrlib.plugins.hotspot.MDAbsHotspot;
import com.asha.vrlib.strategy.display.DisplayModeManager;
import com.asha.vrlib.texture.MD360Texture;

public class MDVideoPlugin extends MDAbsHotspot {

    private static final String TAG = "MDVideoPlugin";
    private Boolean mIsStereoLeftRight = false;
    private float mBrightnessLevel = DisplayModeManager.kDefaultBrightnessLevel;
    /**
     * Stays false unless the builder accepted a brightness change, so the program keeps its own
     * default level otherwise.
     */
    private boolean mBrightnessLevelChanged = false;
    private MD360Texture mTexture;
    private Boolean mInitSuccess = false;

    public MDVideoPlugin(MDVideoPluginBuilder builder) {
        super(builder.builderDelegate);
        mIsStereoLeftRight = builder.isStereoLeftRight;
        mTexture = builder.getTexture();
        if (builder.mBrightnessLevelChanged) {
            mBrightnessLevel = builder.mBrightnessLevel;
            mBrightnessLevelChanged = true;
        }
    }

    @Override
    protected void initInGL(Context context) {
        Log.i(TAG, "initInGL");
        program = new MD360Program(0);
        program.build(context);

        // The plane is sized by the delegate builder and split for left-right stereo when the
        // builder asked for it.
        object3D = new MDPlane(this.size, mIsStereoLeftRight);
        MDObject3DHelper.loadObj(context, object3D);
        mTexture.create();
        // Applied once, right after the program is built, then cleared so later rebuilds keep the
        // program default.
        if (mBrightnessLevelChanged) {
            program.setViewBrightnessLevel(mBrightnessLevel);
            mBrightnessLevelChanged = false;
        }
        mInitSuccess = true;
    }

    @Override
    public void beforeRenderer(int widthPixels, int heightPixels) {

    }

    @Override
    public void renderer(int index, int width, int height, MD360Director director) {
        // Frames that arrive before initInGL has finished are skipped.
        if (!mInitSuccess)
            return;

        director.setViewport(width, height);

        program.use();
        GLUtil.glCheck("MDVideoPlugin mProgram use");

        if (mTexture != null) {
            mTexture.texture(program);
        }
        program.updateExtraParams(width, height);
        object3D.uploadVerticesBufferIfNeed(program, index);
        object3D.uploadTexCoordinateBufferIfNeed(program, index);

        director.beforeShot();
        director.shot(program, getModelPosition());

        // Standard alpha blending lets transparent parts of the video show the scene behind; it is
        // turned off again after the draw so other plugins are unaffected.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        object3D.draw();

        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public void destroyInGL() {

    }

    @Override
    protected boolean removable() {
        return true;
    }

}
