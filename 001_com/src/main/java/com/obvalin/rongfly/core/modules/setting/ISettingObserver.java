/*
 * Observer callbacks: two take no arguments and one receives an int value.
 */
package com.obvalin.rongfly.core.modules.setting;

public interface ISettingObserver {

	public void onSubEamilFirst();

	public void onSubEmail();

	void onSetV6ClientUnRelatedSetting(int st);
}
