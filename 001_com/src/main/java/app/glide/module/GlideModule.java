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
    void applyOptions(@NonNull Context context, @NonNull com.bumptech.glide.d_2 builder);

    /**
     * Used to register Glide's components.
     */
    void registerComponents(@NonNull Context context, @NonNull com.bumptech.glide.c_2 glide, @NonNull Registry registry);
}
