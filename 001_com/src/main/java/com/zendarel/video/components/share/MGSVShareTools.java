package com.zendarel.video.components.share;

/** Hands the SDK's shares to the host app's share listener (set through the widgets list). */
public class MGSVShareTools {

    private static final MGSVShareTools INSTANCE = new MGSVShareTools();
    private MGSVShareListener shareInterface;

    public static MGSVShareTools getInstance() {
        return INSTANCE;
    }

    public void setShareInterface(MGSVShareListener listener) {
        shareInterface = listener;
    }

    /** False when the host app has set no share listener. */
    public boolean share(MGSVShareData data) {
        if (shareInterface == null || data == null) {
            return false;
        }
        shareInterface.share(data);
        return true;
    }
}
