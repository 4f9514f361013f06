package com.obvalin.androidbase.utils.system.contact;

/**
 * 联系人POJO
 *
 */
public class Contact {
}
