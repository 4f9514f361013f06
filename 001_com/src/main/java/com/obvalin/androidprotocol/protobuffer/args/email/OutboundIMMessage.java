package com.obvalin.androidprotocol.protobuffer.args.email;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class OutboundIMMessage extends ProtoEntity {
    @ProtoMember(1)
    private String imFormat;
    @ProtoMember(2)
    private String contentType;
    @ProtoMember(3)
    private String shortMessageSupported;
    @ProtoMember(4)
    private String storeSupported;
    @ProtoMember(5)
    private String receiptRequest;
    @ProtoMember(6)
    private String bodyText;

    public String getImFormat() {
        return imFormat;
    }

    public void setImFormat(String imFormat) {
        this.imFormat = imFormat;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getShortMessageSupported() {
        return shortMessageSupported;
    }

    public void setShortMessageSupported(String shortMessageSupported) {
        this.shortMessageSupported = shortMessageSupported;
    }

    public String getStoreSupported() {
        return storeSupported;
    }

    public void setStoreSupported(String storeSupported) {
        this.storeSupported = storeSupported;
    }

    public String getReceiptRequest() {
        return receiptRequest;
    }

    public void setReceiptRequest(String receiptRequest) {
        this.receiptRequest = receiptRequest;
    }

    public String getBodyText() {
        return bodyText;
    }

    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }
}
