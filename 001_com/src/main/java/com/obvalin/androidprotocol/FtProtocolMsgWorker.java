/*
 * Abstract base that stores the IFtProtocolListener passed to its constructor; its sendRequest
 * does nothing unless a subclass overrides it.
 */
package com.obvalin.androidprotocol;

/**
 * 协议消息处理基类
 *
 */
public abstract class FtProtocolMsgWorker {

	
	
	public IFtProtocolListener listener = null;

	protected FtProtocolMsgWorker(IFtProtocolListener listener){
		this.listener = listener;
	}
	
	public void sendRequest(){
		
	}
	

}
