/*
 * Models a message body that is both sent and received. serializeTo writes the set scalar fields,
 * then one child proto per receiver and per extension. deserializeFrom reads them back and builds
 * a ReceiverProto or ExtensionProto for each child. ClientPublishMessageProto and MessageProto
 * embed it under their "content" key.
 */
package com.obvalin.v6sdk.proto;

import com.obvalin.androidbase.utils.log.LogTool;
import com.obvalin.v6sdk.IProto;
import com.obvalin.v6sdk.NativeProto;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * proto content
 */
public class ContentProto implements IProto {

    public String uuid;
    public String fromUri;
    public String fromEpid;
    public byte[] fromNickname;
    public String contentType;
    public String summary;
    public byte[] contentBuffer;
    public ArrayList<ReceiverProto> receivers;
    public ArrayList<ExtensionProto> extensions;

    /**
     * Both lists start empty, so serializeTo's loops and deserializeFrom's appends need no null
     * checks.
     */
    public ContentProto() {
        this.receivers = new ArrayList<>();
        this.extensions = new ArrayList<>();
    }

    @Override
    public void serializeTo(NativeProto nativeProto) {
        if (this.uuid != null) {
            nativeProto.putString("uuid", this.uuid);
        }
        if (this.fromUri != null) {
            nativeProto.putString("fromUri", this.fromUri);
        }
        if (this.fromEpid != null) {
            nativeProto.putString("fromEpid", this.fromEpid);
        }
        // fromNickname and contentBuffer are raw bytes and go through putBytes, not putString.
        if (this.fromNickname != null) {
            nativeProto.putBytes("fromNickname", this.fromNickname);
        }
        if (this.contentType != null) {
            nativeProto.putString("contentType", this.contentType);
        }
        if (this.contentBuffer != null) {
            nativeProto.putBytes("contentBuffer", this.contentBuffer);
        }
        if (this.summary != null) {
            nativeProto.putString("summary", this.summary);
        }
        {
            // Each receiver gets its own child from putProto under the shared "receivers" key, in
            // list order. deserializeFrom later reads them back by index in that same order.
            for (int i = 0; i < this.receivers.size(); i++) {
                NativeProto receiverItem = nativeProto.putProto("receivers");
                this.receivers.get(i).serializeTo(receiverItem);
            }
        }
        {
            for (int j = 0; j < this.extensions.size(); j++) {
                NativeProto extensionItem = nativeProto.putProto("extensions");
                this.extensions.get(j).serializeTo(extensionItem);
            }
        }
    }

    @Override
    public void deserializeFrom(NativeProto nativeProto) {
        // Scalars are read from index 0 of each key and overwrite the fields, even with what the
        // getters return for absent keys.
        uuid = nativeProto.getString("uuid", 0);
        fromUri = nativeProto.getString("fromUri", 0);
        fromEpid = nativeProto.getString("fromEpid", 0);
        fromNickname = nativeProto.getBytes("fromNickname", 0);
        contentType = nativeProto.getString("contentType", 0);
        contentBuffer = nativeProto.getBytes("contentBuffer", 0);
        summary = nativeProto.getString("summary", 0);
        // getSize gives the number of "receivers" children, so with 3 children indices 0, 1 and 2
        // are fetched. A null child is skipped, so the list can end up shorter than getSize. Items
        // are appended to the existing list, so calling deserializeFrom twice on one instance
        // holds every receiver twice.
        int receiversSize = nativeProto.getSize("receivers");
        for (int idx = 0; idx < receiversSize; idx++) {
            NativeProto receiverProto = nativeProto.getProto("receivers", idx);
            if(receiverProto != null) {
                ReceiverProto item = new ReceiverProto();
                item.deserializeFrom(receiverProto);
                receivers.add(item);
            }
        }
        int extensionsSize = nativeProto.getSize("extensions");
        for (int idx = 0; idx < extensionsSize; idx++) {
            NativeProto extensionProto = nativeProto.getProto("extensions", idx);
            if(extensionProto != null) {
                ExtensionProto item = new ExtensionProto();
                item.deserializeFrom(extensionProto);
                extensions.add(item);
            }
        }
    }

    @Override
    public String toString() {
        // A null nickname prints as an empty string rather than "null". The bytes are decoded as
        // UTF-8, and the string also stays empty if decoding throws. contentBuffer is not printed.
        String fromNicknameStr = "";
        try {
            if (fromNickname != null) {
                fromNicknameStr = new String(fromNickname, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "ContentProto{" +
                "uuid='" + uuid + '\'' +
                ", fromUri='" + fromUri + '\'' +
                ", fromEpid='" + fromEpid + '\'' +
                ", fromNickname='" + fromNicknameStr + '\'' +
                ", contentType='" + contentType + '\'' +
                ", summary='" + summary + '\'' +
                ", receivers='" + LogTool.listToString(receivers) + '\'' +
                ", extensions='" + LogTool.listToString(extensions) + '\'' +
                '}';
    }
}
