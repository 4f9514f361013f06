/*
 * Holds the folder name for client operation logs, written with a leading slash.
 */
package com.cylalix.config;

public class ConstFileFolder {
	public static final String CLIENT_OPTION_LOG = "/clientoptlogs";
}
