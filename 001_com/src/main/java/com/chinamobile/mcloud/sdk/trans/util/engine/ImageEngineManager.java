package com.chinamobile.mcloud.sdk.trans.util.engine;

/** Holds the image engine that the transfer screens load their pictures with. */
public class ImageEngineManager {
    private static final ImageEngineManager INSTANCE = new ImageEngineManager();
    private ImageEngine imageEngine;

    public static ImageEngineManager getInstance() {
        return INSTANCE;
    }

    public ImageEngine getImageEngine() {
        return imageEngine;
    }

    public void setImageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
    }
}
