/*
 * Turns a JSON-RPC style reply string into an AoiMessage by walking the top-level keys and passing
 * each recognized one to a setter. The "params" and "error" values are taken as text and parsed
 * again by the two private helpers, which write into the same message. Unknown keys are ignored
 * and parse failures are swallowed, so callers always get a message back, possibly only partly
 * filled.
 */
package com.chinamobile.icloud.im.aoe.util;

import android.text.TextUtils;

import com.chinamobile.icloud.im.aoe.mode.AoiMessage;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AoiJSONParser {
	
	public AoiJSONParser(){
		
	}
	
	/**
	 * Fills the error code and message of msg from the "error" object, in whatever order its keys
	 * arrive.
	 */
	private static void parseError(String json, AoiMessage msg){
		if(!TextUtils.isEmpty(json)){
			try {
				JSONObject rootObject = new JSONObject(json);
				Iterator iterator = rootObject.keys();
				while(iterator.hasNext()){
					String key = (String)iterator.next();
					if(key.equals("code")){
						String nStr = rootObject.optString(key);
						int errorCode = 0;
						try {
							// A literal "null" or empty code stores 0; other non-numeric text
							// makes parseInt throw, so setErrorCode is not called at all.
							if(!nStr.equals("null")&&!nStr.equals("")){
								errorCode = Integer.parseInt(nStr);
							}
							msg.setErrorCode(errorCode);
						} catch (Exception e) {
							
						}
					}else if(key.equals("message")){
						String errorMessage = rootObject.optString(key);
						msg.setErrorMessage(errorMessage);
					}
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}catch (Exception e) {

				e.printStackTrace();
			}

		}
	}
	
	
	/**
	 * Copies the sync and confirmation fields of the "params" object into msg; other keys are
	 * skipped.
	 */
	private static void parserParams(String paramStr, AoiMessage msg){
		if(!TextUtils.isEmpty(paramStr)){
			try {
				JSONObject paramObject = new JSONObject(paramStr);
				Iterator iterator = paramObject.keys();
				while(iterator.hasNext()){
					String key = (String)iterator.next();
					if(key.equals("contactUserId")){
						String contactUserId = paramObject.optString(key);
						msg.setContactUserId(contactUserId);
					}else if(key.equals("syncSn")){
						String syncSn = paramObject.optString(key);
						msg.setSyncSn(syncSn);
					}else if(key.equals("syncBatchNumber")){
						String syncBatchNumber = paramObject.optString(key);
						msg.setSyncBatchNumber(syncBatchNumber);
					}else if(key.equals("hasConfirm")){
						String hasConfim = paramObject.optString(key);
						// Only the exact text "false" clears the flag, so "0", "" or "False" all
						// count as true.
						msg.setHasConfirm(hasConfim.equals("false")?false:true);
					}else if(key.equals("confirmText")){
						String confirmText = paramObject.optString(key);
						msg.setConfirmText(confirmText);
					}else if(key.equals("updateTime")){
						String updateTime = paramObject.optString(key);
						msg.setUpdateTime(updateTime);
					}
					
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}catch (Exception e) {

				e.printStackTrace();
			}
		}
	}
	
	public static AoiMessage parserResult(String json){
		AoiMessage msg = new AoiMessage();
		JSONObject rootObject;
		
		// Null or empty input yields a new, unfilled message instead of an error.
		if(TextUtils.isEmpty(json)) return msg;
			
		try {
			// If json is not a valid object, the JSONException is dropped and msg is returned
			// unfilled.
			rootObject = new JSONObject(json);
			Iterator iterator = rootObject.keys();
			while(iterator.hasNext()){
				String key = (String)iterator.next();
				if(key.equals("result")){
					String resultCode = rootObject.optString(key);
					int result = 0;
					try {
						// Non-numeric text such as "ok" leaves result at 0, which is still stored.
						result = Integer.parseInt(resultCode);
					} catch (Exception e) {
					}
					msg.setResultCode(result);
				}else if(key.equals("isBind")){
					String isBind = rootObject.optString(key);
					msg.setIsBind(isBind);
				}else if(key.equals("method")){
					String method = rootObject.optString(key);
					msg.setAoiMethod(method);
				}else if(key.equals("syncSn")){
					String syncSn = rootObject.optString(key);
					msg.setSyncSn(syncSn);
				}else if(key.equals("ccid")){
					String ccId = rootObject.optString(key);
					msg.setBind_ccId(ccId);
				}else if(key.equals("mobile")){
					String mobile = rootObject.optString(key);
					msg.setBind_mobile(mobile);
				}else if(key.equals("jsonrpc")){
					String jsonrpc = rootObject.optString(key);
					msg.setJsonrpc(jsonrpc);
				}else if(key.equals("params")){
					// optString gives the nested object's JSON text, which the helper parses
					// again.
					String paramStr = rootObject.optString(key);
					parserParams(paramStr,msg);
				}else if(key.equals("error")){
					String errorStr = rootObject.optString(key);
					parseError(errorStr,msg);
				}
				
			}
		} catch (JSONException e) {
		}catch (Exception e) {
		}
		
		return msg;
	}


}
