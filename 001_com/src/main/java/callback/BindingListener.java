package callback;

import com.jalrelor.huisanqin.bean.FloorsBean;
import com.jalrelor.huisanqin.view.TextBannerView;

/**
 * The item click listener that the home binding installs on its search banner: a tap on an entry
 * is handed back to the binding with the number the listener was made with.
 */
public final class BindingListener implements TextBannerView.ItemClickListener {
    private final ModularClickListener mListener;
    private final int mSourceId;

    public BindingListener(ModularClickListener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onItemClick(FloorsBean.ModularsDTO data, int position) {
        mListener.onModularClick(position, data, mSourceId);
    }

    public interface ModularClickListener {
        void onModularClick(int position, FloorsBean.ModularsDTO data, int type);
    }
}
