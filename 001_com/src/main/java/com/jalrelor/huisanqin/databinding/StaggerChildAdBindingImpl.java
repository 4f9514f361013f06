/*
 * Fills the ad card from a WaterfallBean. setWaterfall stores the bean and marks it dirty, and a
 * later executeBindings pass reads the image URL, logo URL, title and content and hands them to
 * the views. A long of dirty bits, guarded by the instance lock, tracks pending work: 0x1 means
 * the bean changed and 0x2 means a full refresh, and either bit leads to the same rebind.
 * Construction maps the five views of the layout, clears their tags and schedules the first bind.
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

public class StaggerChildAdBindingImpl extends StaggerChildAdBinding  {

    /**
     * Both are null because the layout has no included layouts and no views that are picked out by
     * id alone.
     */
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
    private final AppCompatTextView titleView;

    public StaggerChildAdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and returns five views indexed by their binding
        // tags. The private constructor then reads them from that array by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private StaggerChildAdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The local field count is zero, so nothing observable is watched, which is why
        // onFieldChange returns false. Index 1 is the main image and index 2 is the content text.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Each setTag(null) clears the tag that mapBindings used to find a view, once that view is
        // held in a field.
        this.imageView.setTag(null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.logoView = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.logoView.setTag(null);
        this.titleView = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.titleView.setTag(null);
        this.contentView.setTag(null);
        // Associates the root view with this binding so the binding can be looked up from the
        // view.
        setRootTag(root);
        // Schedules the first bind, so the views are bound with a null bean even if setWaterfall
        // is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is dropped. Nothing is lost,
                // because 0x2 alone passes the 0x3 mask and rebinds every view.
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
        // Returns true only for the waterfall id, and any other id changes nothing and returns
        // false. A value that is not a WaterfallBean throws ClassCastException at the cast.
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
            // Sets the bit under the same lock that executeBindings uses to read and clear the
            // flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.waterfall);
        // Defers the view update to executeBindings instead of touching the views here.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step. A setWaterfall call during the rest
            // of this pass sets a new bit and is bound on a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cWaterfallImgUrl = null;
        java.lang.String cWaterfallLogoUrl = null;
        // The field is read once, so every view gets the same bean even if it is replaced
        // mid-pass.
        com.jalrelor.huisanqin.bean.WaterfallBean c = waterfall;
        java.lang.String cWaterfallContent = null;
        java.lang.String cWaterfallTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves all four strings null, and the views still receive those
                // nulls. For example, after invalidateAll the flags are 0x2, and 0x2 & 0x3 = 0x2
                // is non-zero, so this block runs.
                if (c != null) {
                    // read c.imgUrl
                    cWaterfallImgUrl = c.getImgUrl();
                    // read c.logoUrl
                    cWaterfallLogoUrl = c.getLogoUrl();
                    // read c.content
                    cWaterfallContent = c.getContent();
                    // read c.title
                    cWaterfallTitle = c.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The main image and round logo go through the app's BindingAdapters, and the text
            // goes through TextViewBindingAdapter.setText.
            BindingAdapters.loadImg(this.imageView, cWaterfallImgUrl);
            BindingAdapters.loadCircleImg(this.logoView, cWaterfallLogoUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, cWaterfallTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, cWaterfallContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
