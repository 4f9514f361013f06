package com.obvalin.rongfly.core.modules.publicplatform;

/**
 * Intent extra keys and their values for the public-account screens.
 */
public class RFPublicExtraConfig {
	public static final String RECEIVER_FLAG_RECORDER_VIDEO = "com.obvalin.rongfly.record.video";

	public final static String PUBLIC_LIST_VERSION = "public_list_version";

	/**
	 * Extras describing the entry to session-UI-detail,
	 */
	public static final String SESSION_CHAT_ENTRY = "session_chat_entry";
	/**
	 * Extras describing the entry to session-UI-detail,
	 */
	public static final String SESSION_CURRENT_TYPE = "session_current_type";

	/**
	 * Value of SESSION_CURRENT_TYPE that marks a public-account session.
	 */
	public static final int SESSION_CURRENT_PUBLIC = 88;
	
	/**
	 * Values of SESSION_CHAT_ENTRY telling how the chat screen was opened. No value 2 is defined.
	 */
	public static final int SESSION_CHAT_ENTRY_BY_NOTIFY = 1;
	public static final int SESSION_CHAT_ENTRY_BACK = 3;
	public static final int SESSION_CHAT_ENTRY_BY_SUBSCRIBE = 4;
	
	/**
	 * delete chat and not delete session
	 */
	public static final int DELETE_CHAT_AND_KEEP_SESSION = 0;
	/**
	 * delete chat and delete session.
	 */
	public static final int DELETE_CHAT_AND_CLEAR_SESSION = 1;
	/**
	 * delete chat, clear session and delete session in intent.
	 */
	public static final int DELETE_CHAT_AND_DELETE_SESSION = 2;


}
