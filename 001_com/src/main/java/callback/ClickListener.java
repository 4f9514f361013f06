package callback;

import android.view.View;

/**
 * The click listener that the local-life module's bindings install on their views: a click is
 * handed back to the binding with the number the listener was made with.
 */
public final class ClickListener implements View.OnClickListener {
    private final ClickCallback mListener;
    private final int mSourceId;

    public ClickListener(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface ClickCallback {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
