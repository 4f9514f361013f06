package com.zt.framework.core.inject;

import android.app.Activity;
import android.view.View;

import com.zt.framework.core.annotation.ViewInject;

import java.lang.reflect.Field;

/**
 * Sets the fields marked with ViewInject, in the class and its superclasses, to the views with
 * their ids.
 */
public class FrameworkCore {

	private static FrameworkCore instance;

	public static synchronized FrameworkCore getInstance() {
		if (instance == null) {
			instance = new FrameworkCore();
		}
		return instance;
	}

	/** Views of the activity's content. */
	public void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	/** Views under root. A field whose view is missing or of another type is left as it is. */
	public void inject(Object target, View root) {
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				View view = root.findViewById(inject.value());
				if (view != null && field.getType().isInstance(view)) {
					try {
						field.setAccessible(true);
						field.set(target, view);
					} catch (IllegalAccessException e) {
						// left unset
					}
				}
			}
		}
	}
}
