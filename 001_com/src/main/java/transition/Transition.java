package transition;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * A transition that animates to a resource from whatever is currently in a view, if anything.
 *
 * @param <R> The type of resource that will be transition in using this transition.
 */
 public interface Transition<R>{
	/**
	 * Called to animate the given current resource.
	 *
	 * @param current The new resource to animate in.
	 * @param adapter A view adapter for setting the current resource on a view to animate.
	 * @return True if the Transition has swapped the current and pre-transition resources and the
	 * resource must be set again on the view. False if the Transition did not do any work and the
	 * method is a no-op.
	 */
	boolean transition(R current,ViewAdapter adapter);



	interface ViewAdapter {
		@Nullable
		Drawable getCurrentDrawable();

		void setDrawable(Drawable drawable);
	}
}
