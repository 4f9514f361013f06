/*
 * Carries one push-method string. It stays null until setPushway is called, so toString then
 * prints pushway='null'.
 */
package cn.evledex.richpush.model;

public class PushWayEvent {
    String pushway; // 推送方式

    public String getPushway() {
        return pushway;
    }

    public void setPushway(String pushway) {
        this.pushway = pushway;
    }

    @Override
    public String toString() {
        return "PushWayEvent{" +
                "pushway='" + pushway + '\'' +
                '}';
    }
}
