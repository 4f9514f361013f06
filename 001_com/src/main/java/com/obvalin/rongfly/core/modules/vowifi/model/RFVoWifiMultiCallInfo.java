/*
 * Holds one participant of a VoWiFi multi-party call: the contact selection behind it, its current
 * MultiCallStatus and a removal flag. Plain getters and setters expose them, and toString prints
 * all three fields.
 */
package com.obvalin.rongfly.core.modules.vowifi.model;

import com.obvalin.rongfly.core.modules.contact.model.RFMultSelectInfo;

import java.io.Serializable;

public class RFVoWifiMultiCallInfo implements Serializable {
    
    private RFMultSelectInfo selectInfo;
    
    /**
     * Starts at Connecting rather than Common, so a newly created entry reads as connecting until
     * setStatus is called.
     */
    private MultiCallStatus status = MultiCallStatus.Connecting;
    
    /**
     * False by default; only setRemoving changes it, independently of status.
     */
    private boolean isRemoving;
    
    /**
     * 显示多呼的状态，多呼中可能出现的状态
     */
    public static enum MultiCallStatus {
        /** 通常保持的状态 */
        Common,
        
        /** 多呼用户刚添加进来的状态 */
        Connecting,
        
        /** 多呼中用户已呼入的状态 */
        Connected,
        
        /** 多呼中用户已挂断的状态 */
        HangUp,
        
        /** 多呼中用户无应答状态 */
        NoAnswer,
        
        /** 多呼中用户禁言状态 */
        Mute,
        
        /** 多呼中用户解除禁言状态 */
        UnMute,
        
        /** 多呼中用户移除状态 */
        Delete,
        
        /** 多呼中用户未知状态 */
        UnKnown
    }
    
    public RFMultSelectInfo getSelectInfo() {
        return selectInfo;
    }
    
    public void setSelectInfo(RFMultSelectInfo selectInfo) {
        this.selectInfo = selectInfo;
    }
    
    public MultiCallStatus getStatus() {
        return status;
    }
    
    public void setStatus(MultiCallStatus status) {
        this.status = status;
    }
    
    public boolean isRemoving() {
        return isRemoving;
    }
    
    public void setRemoving(boolean removing) {
        this.isRemoving = removing;
    }
    
    @Override
    public String toString() {
        // selectInfo is printed through its own toString, or as null when unset.
        return "RFVoWifiMultiCallInfo{" +
                "selectInfo=" + selectInfo +
                ", status=" + status +
                ", isRemoving=" + isRemoving +
                '}';
    }
}
