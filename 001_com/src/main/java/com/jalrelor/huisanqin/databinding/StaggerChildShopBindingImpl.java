/*
 * Fills a shop card from a WaterfallBean. The image and round logo load from URLs, the name and
 * content become text, and the collect icon follows the collect value. The price view is handed
 * the whole bean through BindingAdapters.setDistance. setWaterfall stores the bean and sets dirty
 * bit 0x1, and invalidateAll sets 0x2. executeBindings runs later, takes and clears the bits under
 * the instance lock, and updates all six bound views when either bit is set. The constructor maps
 * seven views and schedules the first bind.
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

public class StaggerChildShopBindingImpl extends StaggerChildShopBinding  {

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
    private final AppCompatTextView priceView;
    @NonNull
    private final AppCompatImageView logoView;
    @NonNull
    private final AppCompatTextView nameView;

    public StaggerChildShopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are seven tagged views: 0 is the card, 1 the image, 2 the price, 3 the content, 4
        // the logo, 5 the name and 6 the collect icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private StaggerChildShopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The base class takes the collect icon, image and content, which are read here from
        // indices 6, 1 and 3.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // The tags that mapBindings used to find each view are cleared once the view is held in a
        // field.
        this.collectView.setTag(null);
        this.imageView.setTag(null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.priceView = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.priceView.setTag(null);
        this.logoView = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
        this.logoView.setTag(null);
        this.nameView = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.nameView.setTag(null);
        this.contentView.setTag(null);
        setRootTag(root);
        // Queues the first bind, and with no bean set yet every view receives null and setDistance
        // receives a null bean.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment replaces any pending 0x1, which does no harm because 0x2 alone
                // passes the 0x3 mask.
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
        // Only the waterfall id is accepted, and other ids return false and change nothing. A
        // value that is not a WaterfallBean fails the cast.
        boolean variableSet = true;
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
            // Sets the bit under the lock that executeBindings uses to read and clear the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.waterfall);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so nothing here triggers
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshots and clears the flags in one locked step, so bits set later belong to the
            // next pass.
            mDirtyFlags = 0;
        }
        java.lang.String cWaterfallName = null;
        java.lang.String cWaterfallImgUrl = null;
        // The field is read once, so all the views, including setDistance, get the same bean.
        com.jalrelor.huisanqin.bean.WaterfallBean c = waterfall;
        java.lang.String cWaterfallContent = null;
        java.lang.String cWaterfallLogoUrl = null;
        java.lang.String cWaterfallCollect = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves the strings null. For example, after invalidateAll the flags
                // are 0x2, and 0x2 & 0x3 = 0x2, so this block runs and all six adapters are
                // called.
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

            BindingAdapters.setCollect(this.collectView, cWaterfallCollect);
            BindingAdapters.loadImg(this.imageView, cWaterfallImgUrl);
            // Unlike the other views, the price view is given the whole bean c, which may be null,
            // rather than a single field.
            BindingAdapters.setDistance(this.priceView, c);
            BindingAdapters.loadCircleImg(this.logoView, cWaterfallLogoUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, cWaterfallName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, cWaterfallContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
