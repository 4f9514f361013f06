/*
 * Callbacks for pushed email message lists, config version changes and Redbag notices;
 * AllCoreListener implements all three as no-ops.
 */
package com.obvalin.rongfly.core.modules;

import com.obvalin.androidprotocol.protobuffer.args.Message;

import java.util.List;

public interface IMsgDeliverObserver {
   
    public void onHandleEmailNotify(List<Message> messageList);
    
    public void onHandleConfigNotify(long version, boolean fcs);
    
    public void onHandleRedbagNotify(String title,String sender,long count);
}
