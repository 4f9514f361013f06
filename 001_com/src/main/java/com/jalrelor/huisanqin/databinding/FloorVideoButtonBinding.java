/*
 * Abstract binding for a button layout made of a LinearLayout container and an image view, with a
 * title string and an image URL as bindable inputs. Subclasses implement the two setters and
 * decide when the views are refreshed.
 */
package com.jalrelor.huisanqin.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FloorVideoButtonBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    public final LinearLayout container;
    /**
     * These fields hold the last values set; this class only stores them, and the Impl applies
     * them.
     */
    @Bindable
    protected String title;
    @Bindable
    protected String imageUrl;

    protected FloorVideoButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView image, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.container = container;
    }

    public abstract void setImageUrl(@Nullable String imageUrl);

    public abstract void setTitle(@Nullable String title);
}
