package transition;

import com.bumptech.glide.load.DataSource;

public class NoTransition<R> implements  Transition<R>{

    static final NoTransition<?> NO_TRANSITION = new NoTransition<Object>();
    private static final TransitionFactory<?> NO_TRANSITION_FACTORY =
            new NoTransitionFactory<Object>();


    @SuppressWarnings("unchecked")
    public static <R> Transition<R> getNoTransition() {
        return (Transition<R>) NO_TRANSITION;
    }

    @SuppressWarnings("unchecked")
    public static <R> TransitionFactory<R> getNoTransitionFactory() {
        return (TransitionFactory<R>) NO_TRANSITION_FACTORY;
    }

    public static class NoTransitionFactory<R> implements TransitionFactory<R> {

        @SuppressWarnings("unchecked")
        @Override
        public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
            return (Transition<R>) NO_TRANSITION;
        }
    }

    @Override
    public boolean transition(Object current, ViewAdapter adapter) {
        return false;
    }
}
