package transition;

import com.bumptech.glide.load.DataSource;

/**
 * Builds the {@link Transition} for a resource by where it came from (Glide's TransitionFactory, for
 * this package's Transition).
 */
public interface TransitionFactory<R> {
    Transition<R> build(DataSource dataSource, boolean isFirstResource);
}
