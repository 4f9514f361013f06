/*
 * Holds the application-type names and one shared table of launch entries. Each entry describes
 * how to build an intent for one type: an explicit package and activity, an action, a MIME type, a
 * parameter marker or a fixed URI. Callers get the single instance from generateInstance, read the
 * table through getLaunchApps and pick an entry by name. A name may appear in several entries, for
 * example one with no parameter and one marked "##DATA" whose parameter becomes the intent data,
 * so a lookup must also say whether a parameter is present.
 */
package org.apache.cordova.bae;

import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;

/**
 * Contains enumeration of application types
 * supported by the platform.
 *
 */
public class ApplicationTypes {

	/**
	 * Type names as callers pass them; findAppByName matches them to table entries ignoring case,
	 * so "camera" finds the CAMERA entry.
	 */
	public static final String ALARM = "ALARM";
	public static final String BROWSER = "BROWSER";
	public static final String CALCULATOR = "CALCULATOR";
	public static final String CALENDAR = "CALENDAR";
	public static final String CAMERA = "CAMERA";
	public static final String CONTACTS = "CONTACTS";
	public static final String FILES = "FILES";
	public static final String GAMES = "GAMES";
	public static final String MAIL = "MAIL";
	public static final String MEDIAPLAYER = "MEDIAPLAYER";
	public static final String MESSAGING = "MESSAGING";
	public static final String PHONECALL = "PHONECALL";
	public static final String PICTURES = "PICTURES";
	public static final String PROG_MANAGER = "PROG_MANAGER";
	public static final String SETTINGS = "SETTINGS";
	public static final String TASKS = "TASKS";
	public static final String WIDGET_MANAGER = "WIDGET_MANAGER";

	/**
	 * Created on the first generateInstance call and kept for the life of the class.
	 */
	private static ApplicationTypes instance;
	private ApplicationTypes () {};
	/**
	 * Returns the same instance on every call after the first, so all callers share one table.
	 */
	public static ApplicationTypes generateInstance() {
		if (instance == null) {
			instance = new ApplicationTypes();
		}
		return instance;
	}

	// Launch applications list; "##DATA" marks entries that take the parameter as intent data
	private LaunchApp[] _appList = {
		// ALARM
		new LaunchApp(ALARM,
				"com.android.alarmclock",
				"com.android.alarmclock.AlarmClock", null, null, null, null, null),

		// BROWSER (by component name)
		new LaunchApp(BROWSER,
			    "com.android.browser",
			    "com.android.browser.BrowserActivity", null, null, null, null, null),
		// BROWSER (url parameter)
		new LaunchApp(BROWSER,
			    null, null,
			    Intent.ACTION_VIEW, null, null, "##DATA", null),

		// CALCULATOR
		new LaunchApp(CALCULATOR,
				"com.android.calculator2",
				"com.android.calculator2.Calculator", null, null, null, null, null),

		// CALENDAR
		new LaunchApp(CALENDAR,
				"com.android.calendar",
				"com.android.calendar.LaunchActivity", Intent.ACTION_MAIN, null, null, null, null),

		// CAMERA
		new LaunchApp(CAMERA,
				null, null,
				MediaStore.ACTION_IMAGE_CAPTURE, null, null, null, null),

		// CONTACTS
		new LaunchApp(CONTACTS,
				null, null,
				Intent.ACTION_VIEW, null, null, null,
				ContactsContract.Contacts.CONTENT_URI),

		// FILES
		new LaunchApp(FILES,
				null, null,
				Intent.ACTION_GET_CONTENT, null, "text/*", null, null),

		// MEDIAPLAYER
		new LaunchApp(MEDIAPLAYER,
				null, null,
				Intent.ACTION_VIEW, null, null, "##DATA", null),

		// MEDIAPLAYER
		new LaunchApp(MEDIAPLAYER,
				null, null,
				Intent.ACTION_VIEW, null,
				"video/*", null, null),

		// MESSAGING
		new LaunchApp(MESSAGING,
				null, null,
				Intent.ACTION_MAIN, null,
				"vnd.android-dir/mms-sms", null, null),

		// PHONECALL (or dialer)
		new LaunchApp(PHONECALL,
				null, null,
				Intent.ACTION_DIAL, null, null, null, null),

		// PHONECALL (number)
		new LaunchApp(PHONECALL,
				null, null,
				Intent.ACTION_DIAL, null, null, "##DATA", null),

		// PICTURES
		new LaunchApp(PICTURES,
				null, null,
				Intent.ACTION_GET_CONTENT, null, "image/*", null, null),

		// PICTURES
		new LaunchApp(PICTURES,
				null, null,
				Intent.ACTION_VIEW, null, "image/*", "##DATA", null),

		// PROG_MANAGER
		new LaunchApp(PROG_MANAGER,
				null, null,
				Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, null, null, null, null),

		// SETTINGS
		new LaunchApp(SETTINGS,
				null, null,
				Settings.ACTION_SETTINGS, null, null, null, null),
	};

	/**
	 * Hands out the table itself, not a copy, so a change made by one caller is seen by all later
	 * callers.
	 */
	public LaunchApp[] getLaunchApps() {
		return _appList;
	}

}
