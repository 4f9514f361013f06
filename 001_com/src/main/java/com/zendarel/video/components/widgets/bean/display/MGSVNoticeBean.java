package com.zendarel.video.components.widgets.bean.display;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/** A notice of the notice board: title, icon, colour and action. */
public class MGSVNoticeBean implements Serializable {
    private String title;
    private String icon;
    private String defaultTextColor;
    private JSONObject action;

    /** The action is kept as its JSON text when the notice is serialized. */
    private static final ObjectStreamField[] serialPersistentFields = {
            new ObjectStreamField("title", String.class),
            new ObjectStreamField("icon", String.class),
            new ObjectStreamField("defaultTextColor", String.class),
            new ObjectStreamField("actionJson", String.class)
    };

    public MGSVNoticeBean() {
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        ObjectOutputStream.PutField fields = out.putFields();
        fields.put("title", title);
        fields.put("icon", icon);
        fields.put("defaultTextColor", defaultTextColor);
        fields.put("actionJson", action == null ? null : action.toString());
        out.writeFields();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        ObjectInputStream.GetField fields = in.readFields();
        title = (String) fields.get("title", null);
        icon = (String) fields.get("icon", null);
        defaultTextColor = (String) fields.get("defaultTextColor", null);
        String actionJson = (String) fields.get("actionJson", null);
        try {
            action = actionJson == null ? null : new JSONObject(actionJson);
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }
    }

    /** A notice as the component's extra data gives it. */
    public MGSVNoticeBean(JSONObject notice) {
        title = notice.optString("title");
        icon = notice.optString("icon");
        defaultTextColor = notice.optString("defaultTextColor");
        action = notice.optJSONObject("action");
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDefaultTextColor() {
        return defaultTextColor;
    }

    public void setDefaultTextColor(String defaultTextColor) {
        this.defaultTextColor = defaultTextColor;
    }

    public JSONObject getAction() {
        return action;
    }

    public void setAction(JSONObject action) {
        this.action = action;
    }
}
