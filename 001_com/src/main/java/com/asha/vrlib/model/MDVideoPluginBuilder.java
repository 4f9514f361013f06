/*
 * Holds the settings for one video plugin through chained setters, each returning this, so calls
 * can be strung together. Size, position, tag, title and click listener are passed straight to an
 * MDPluginBuilder delegate. The texture, brightness and stereo flag stay on this object.
 * MDVideoPlugin takes the delegate, texture, stereo flag and brightness from it when it is built,
 * and applies the brightness only if the changed flag is set.
 */
package com.asha.vrlib.model;

import com.asha.vrlib.MDDirectorCamUpdate;
import com.asha.vrlib.MDDirectorFilter;
import com.asha.vrlib.MDVRLibrary;
import com.asha.vrlib.strategy.display.DisplayModeManager;
import com.asha.vrlib.strategy.projection.ProjectionModeManager;
import com.asha.vrlib.texture.MD360Texture;
import com.asha.vrlib.texture.MD360VideoTexture;

public class MDVideoPluginBuilder {

    private MD360Texture texture;
    private int contentType = 0;
    private ProjectionModeManager projectionModeManager;
    private MDDirectorCamUpdate cameraUpdate;
    private MDDirectorFilter filter;
    /**
     * Public so the plugin constructor can hand it to its superclass; every generic setter here
     * writes into it, not into local fields.
     */
    public MDPluginBuilder builderDelegate;

    //是否是左右立体视频
    public boolean isStereoLeftRight = false;
    // 亮度强度
    public float mBrightnessLevel = DisplayModeManager.kDefaultBrightnessLevel;
    /**
     * Set once a brightness level is actually accepted and never cleared here; it tells the plugin
     * whether to override its default level.
     */
    public boolean mBrightnessLevelChanged = false;

    public MDVideoPluginBuilder() {
        builderDelegate = new MDPluginBuilder();
        // Gives every plugin a 2 by 2 plane unless size() is called later.
        builderDelegate.size(2, 2);
    }

    public static MDVideoPluginBuilder create(){
        return new MDVideoPluginBuilder();
    }

    public MDVideoPluginBuilder asVideo(MDVRLibrary.IOnSurfaceReadyCallback callback){
        MD360VideoTexture texture = new MD360VideoTexture(callback);
        texture.setUseTransform(1);
        // Wraps the surface callback in a video texture and resets the content type to 0,
        // replacing any texture set earlier.
        return setTexture(texture).setContentType(0);
    }

    public MDDirectorCamUpdate getCameraUpdate() {
        return cameraUpdate;
    }

    public int getContentType() {
        return contentType;
    }

    public MDDirectorFilter getFilter() {
        return filter;
    }

    public ProjectionModeManager getProjectionModeManager() {
        return projectionModeManager;
    }

    public MD360Texture getTexture() {
        return texture;
    }

    public MDVideoPluginBuilder listenClick(MDVRLibrary.ITouchPickListener listener){
        builderDelegate.listenClick(listener);
        return this;
    }

    public MDVideoPluginBuilder position(MDPosition val) {
        builderDelegate.position(val);
        return this;
    }

    public MDVideoPluginBuilder setCameraUpdate(MDDirectorCamUpdate cameraUpdate) {
        this.cameraUpdate = cameraUpdate;
        return this;
    }

    public MDVideoPluginBuilder setContentType(int contentType) {
        this.contentType = contentType;
        return this;
    }

    public MDVideoPluginBuilder setFilter(MDDirectorFilter filter) {
        this.filter = filter;
        return this;
    }

    public MDVideoPluginBuilder setProjectionModeManager(ProjectionModeManager projectionModeManager) {
        this.projectionModeManager = projectionModeManager;
        return this;
    }

    public MDVideoPluginBuilder setTexture(MD360Texture texture) {
        this.texture = texture;
        return this;
    }

    /**
     * Maps a 0 to 100 percentage linearly onto kMinBrightnessLevel to kMaxBrightnessLevel. 0 gives
     * the minimum, 100 the maximum, and 50 the midpoint. Values outside 0 to 100 are dropped
     * silently, and so are levels that land within the threshold of the current one, so neither of
     * those sets the changed flag.
     */
    public MDVideoPluginBuilder setViewBrightnessLevel(int brightness) {
        if (brightness < 0 || brightness > 100) {
            return this;
        }
        float newBrightnessLevel = DisplayModeManager.kMinBrightnessLevel +
                brightness * (DisplayModeManager.kMaxBrightnessLevel - DisplayModeManager.kMinBrightnessLevel) / 100.0f;
        //浮点数不直接判等，差值小于阈值时视为未变化
        if (Math.abs(mBrightnessLevel - newBrightnessLevel) < 0.05) {
            return this;
        }
        mBrightnessLevel = newBrightnessLevel;
        mBrightnessLevelChanged = true;
        return this;
    }

    public MDVideoPluginBuilder size(float w, float h) {
        builderDelegate.size(w,h);
        return this;
    }

    public MDVideoPluginBuilder stereoLeftRight(boolean stereoLeftRight){
        isStereoLeftRight = stereoLeftRight;
        return this;
    }

    public MDVideoPluginBuilder tag(String tag) {
        builderDelegate.tag(tag);
        return this;
    }

    public MDVideoPluginBuilder title(String title) {
        builderDelegate.title(title);
        return this;
    }

}
