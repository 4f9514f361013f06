/*
 * Carries a setting module event tagged EBEventModules.Setting; the constructor takes only the
 * event, and the affected setting id and its value are attached afterwards through setters.
 */
package com.obvalin.rongfly.core.event;

/**
 * 描述：Setting 模块事件
 */
public class EBSetting extends BaseEvent {

    public enum EBEventSetting {
        NetworkChange,
        putSettingConfigSuccess,
        putSettingConfigFailed
    }

    protected EBEventSetting event;

    /**
     * Both are plain strings that stay null until their setters run, so any setting value travels
     * as text.
     */
    private String settingId;
    private String value;

    public EBSetting(EBEventSetting event) {
        super();
        mEventModules = EBEventModules.Setting;
        this.event = event;
    }

    public EBEventSetting getEvent() {
        return event;
    }

    public String getSettingId() {
        return settingId;
    }

    public void setSettingId(String settingId) {
        this.settingId = settingId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
