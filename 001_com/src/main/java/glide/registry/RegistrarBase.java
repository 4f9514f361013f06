package glide.registry;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;

import com.bumptech.glide.Glide;

public abstract class RegistrarBase {
    /**
     * Hook for adding or replacing components in the provided
     * {@link com.bumptech.glide.Registry}; does nothing by default.
     * 
     * @param context Any context.
     * @param registryComponents The Glide instance.
     * @param registry The registry being modified.
     */
    public void registerComponents(@NonNull Context context, @NonNull Glide registryComponents,
                                   @NonNull Registry registry) {
    }
}
