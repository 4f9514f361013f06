/*
 * Holds an entity with an enum status, a uuid string, an int code and a reason string, whose
 * @ProtoMember numbers 1 to 4 match the field numbers DispositionNotificationProtoBuilder uses.
 * The nested enum gives each constant an explicit integer, and that integer goes on the wire
 * instead of the ordinal.
 */
package com.obvalin.androidprotocol.protobuffer.args;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;
import com.obvalin.util.EnumInteger;

public class DispositionNotification extends ProtoEntity {
    
    /**
     * A null status is left out when writing; otherwise its intValue is encoded.
     */
    @ProtoMember(1)
    private DispositionStatus status;
    public DispositionStatus getStatus() {
        return status;
    }
    public void setStatus(DispositionStatus status) {
        this.status = status;
    }
    
    @ProtoMember(2)
    private String uuid;
    public String getUuid() {
        return uuid;
    }
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
    
    @ProtoMember(3)
    private int code;
    public int getCode() {
        return code;
    }
    public void setCode(int code) {
        this.code = code;
    }
    
    @ProtoMember(4)
    private String reason;
    public String getReason() {
        return reason;
    }
    public void setReason(String reason) {
        this.reason = reason;
    }
    @Override
    public String toString() {
        return "DispositionNotification{status=" + status + ", uuid='" + uuid + "', code=" + code + ", reason='" + reason + "'}";
    }
    
    /**
     * Wire values run from 1 to 11 and none is 0. EnumParser turns the integer read from the wire
     * back into one of these constants.
     */
    public enum DispositionStatus implements EnumInteger {
        
        POSITIVE_DELIVERY(1),
        
        NEGATIVE_DELIVERY(2),
        
        DISPLAYED(3),
        
        DELETED(4),
        
        RECALL_ACCEPTED(5),
        
        RECALL_EXPIRED(6),
        
        DENY(7),
        
        SMS_POSITIVE_DELIVERY(8),
        
        SMS_NEGATIVE_DELIVERY(9),
        
        SMSG_POSITIVE_DELIVERY(10),
        
        SMSG_NEGATIVE_DELIVERY(11);

        /**
         * The 0 initializer is always replaced by the constructor argument, e.g. DISPLAYED stores
         * 3.
         */
        private int status = 0;

        private DispositionStatus(int value) {
            this.status = value;
        }

        @Override
        public int intValue() {
            return this.status;
        }
    }
}
