/*
 * Fills a rights card from a WaterfallBean. The main image and round logo load from URLs, the name
 * and content become text, and the collect icon is set from the bean's collect value. setWaterfall
 * stores the bean and sets dirty bit 0x1, and invalidateAll sets 0x2. executeBindings runs later,
 * takes and clears the bits under the instance lock, and updates all five views if either bit was
 * set. The constructor maps six views and schedules the first bind.
 */
package com.jalrelor.huisanqin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util3.BindingAdapters;

import app.res.BindingVariables;

public class StaggerChildRightsBindingImpl extends StaggerChildRightsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final CardView cardView;
    @NonNull
    private final AppCompatImageView logoView;
    @NonNull
    private final AppCompatTextView nameView;

    public StaggerChildRightsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are six tagged views: 0 is the card, 1 the image, 2 the content, 3 the logo, 4 the
        // name and 5 the collect icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private StaggerChildRightsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The base class takes the collect icon, image and content in that order, so index 5 comes
        // first here.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Each setTag(null) removes the tag that mapBindings used, after the view is kept in a
        // field.
        this.collectView.setTag(null);
        this.imageView.setTag(null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.logoView = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.logoView.setTag(null);
        this.nameView = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.nameView.setTag(null);
        this.contentView.setTag(null);
        // Associates root with this binding so the binding can be looked up from the view.
        setRootTag(root);
        // Queues the first bind, and until a bean is set every view is bound with null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, so a pending 0x1 is lost. 0x2 alone still passes the
                // 0x3 mask and rebinds everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from creation until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for the waterfall id. A value of another type fails the cast with
        // ClassCastException.
        if (BindingVariables.waterfall == variableId) {
            setWaterfall((com.jalrelor.huisanqin.bean.WaterfallBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWaterfall(@Nullable com.jalrelor.huisanqin.bean.WaterfallBean Waterfall) {
        this.waterfall = Waterfall;
        synchronized(this) {
            // This lock pairs with the one in executeBindings, so the bit cannot be lost while the
            // flags are being cleared.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.waterfall);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there is no observable field whose change could require a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags together. Bits set after this point come from a newer
            // setWaterfall and trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cWaterfallName = null;
        java.lang.String cWaterfallImgUrl = null;
        // The field is read once into c, so one bean feeds all the views even if it is replaced
        // mid-pass.
        com.jalrelor.huisanqin.bean.WaterfallBean c = waterfall;
        java.lang.String cWaterfallContent = null;
        java.lang.String cWaterfallLogoUrl = null;
        java.lang.String cWaterfallCollect = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves all five strings null, and the adapters below are still
                // called with those nulls. For example, setWaterfall(bean) gives flags 0x1, and
                // 0x1 & 0x3 = 0x1, so this block reads the bean.
                if (c != null) {
                    // read c.name
                    cWaterfallName = c.getName();
                    // read c.imgUrl
                    cWaterfallImgUrl = c.getImgUrl();
                    // read c.content
                    cWaterfallContent = c.getContent();
                    // read c.logoUrl
                    cWaterfallLogoUrl = c.getLogoUrl();
                    // read c.collect
                    cWaterfallCollect = c.getCollect();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The collect icon, image and logo go through the app's BindingAdapters, while the
            // name and content go through TextViewBindingAdapter.setText.
            BindingAdapters.setCollect(this.collectView, cWaterfallCollect);
            BindingAdapters.loadImg(this.imageView, cWaterfallImgUrl);
            BindingAdapters.loadCircleImg(this.logoView, cWaterfallLogoUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, cWaterfallName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, cWaterfallContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
