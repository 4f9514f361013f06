package app.glide.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;

/**
 * Interface for modules that customize Glide's default options and components.
 */
@Deprecated
public interface GlideModule {
    /**
     * Used to customize Glide's default options.
     */
    void applyOptions(@NonNull Context context, @NonNull com.bumptech.glide.GlideBuilder builder);

    /**
     * Used to register Glide's components.
     */
    void registerComponents(@NonNull Context context, @NonNull com.bumptech.glide.Glide glide, @NonNull Registry registry);
}
