package app.glide.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;

/**
 * Base class for modules that register Glide components.
 */
public abstract class ComponentGlideModule {
    /**
     * Used to replace Glide's default components or internal libraries.
     */
    public void registerComponents(@NonNull Context context, @NonNull com.bumptech.glide.Glide glide, @NonNull Registry registry) {
        // do nothing
    }
}
