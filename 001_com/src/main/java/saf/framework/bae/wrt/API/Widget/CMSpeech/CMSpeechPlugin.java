/*
 * Turns JavaScript speech calls into messages posted to the handler of the BAEWebView stored by
 * initialize, so initialize must run before execute. execute matches the action name, checks and
 * normalizes its string arguments, and sends a Message with a fixed what code and, where needed,
 * an obj payload. The handler's receiver, not this class, does the recognition or synthesis. Every
 * known action returns true, even when a parameter is unknown and nothing is sent; any other
 * action returns false.
 */
package saf.framework.bae.wrt.API.Widget.CMSpeech;

import android.os.Handler;
import android.os.Message;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

import saf.framework.bae.wrt.view.BAEWebView;
import saf.framework.bae.wrt.view.CordovaWebView;

/**
 * Processes JS speech requests. Use startRecognize() to start recognition of user speech and startSynthesize() to start speech synthesis of text.
 * 
 */
public class CMSpeechPlugin extends CordovaPlugin {
	
	public static final String PARAM_CALLER_APPID = "caller.appid";
	public static final String PARAM_RST = "rst";
	public static final String PARAM_NLP_VERSION = "nlp_version";
	public static final String PARAM_PLAIN_RESULT = "plain_result";
	public static final String PARAM_ASR_SCH = "asr_sch";
	
	public static final String ACTION_STARTRECOGNIZE = "startRecognize";
	public static final String ACTION_SETRECOGNIZERPARAMETERS = "setRecognizerParameters";
	public static final String ACTION_STARTSYNTHESIZE = "startSynthesize";
	public static final String ACTION_SETTTSPARAMETERS = "setTTSParameters";
	public static final String ACTION_TTSPAUSESPEAKING = "ttsPauseSpeaking";
	public static final String ACTION_TTSRESUMESPEAKING = "ttsResumeSpeaking";
	public static final String ACTION_TTSSTOPSPEAKING = "ttsStopSpeaking";
	
	/**
	 * Set only by initialize and read by every branch of execute, so calling execute first would
	 * throw NullPointerException.
	 */
	private BAEWebView mBaeWebView;
	
	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);
		
		// The cast requires the web view to be a BAEWebView; any other CordovaWebView throws
		// ClassCastException here.
		mBaeWebView = (BAEWebView) webView;
	}

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
	
		if (ACTION_STARTRECOGNIZE.equals(action)) {
			
			// Recognition start carries no payload, and any JS arguments are ignored.
			Handler handler = mBaeWebView.handler;
			Message msg = handler.obtainMessage();
			msg.what = 70656;
			handler.sendMessage(msg);
			
			return true;
			
		} else if (ACTION_SETRECOGNIZERPARAMETERS.equals(action)) {
			// ACTION_SETRECOGNIZERPARAMETERS
			
			String param = args.getString(0);
			// Lowercasing both name and value lets "Sample_Rate" or "RATE16K" match, but it also
			// lowercases free-text values such as the caller app id before they are forwarded.
			param = param.toLowerCase();
			String value = args.getString(1);
			value = value.toLowerCase();
			
			if ("sample_rate".equals(param)) {
				// Only "rate16k" gives "16000"; every other value, including a typo or an empty
				// string, falls to "8000".
				if (value.equals("rate16k")) {
					value = "16000";
				} else {
					value = "8000";
				}
				
				Handler handler = mBaeWebView.handler;
				Message msg = handler.obtainMessage();
				msg.what = 70657;
				msg.obj = value;
				handler.sendMessage(msg);
				
				return true;
				
			} else if ("domain".equals(param)) {
				
				Handler handler = mBaeWebView.handler;
				Message msg = handler.obtainMessage();
				msg.what =  70664;
				// Only three domains pass through; for example "music" is replaced by "iat".
				if ("iat".equals(value)
						|| "search".equals(value)
						|| "video".equals(value)) {
					msg.obj = value;
				} else {
					msg.obj = "iat";
				}
				handler.sendMessage(msg);
				
				return true;
				
			} else if (PARAM_CALLER_APPID.equals(param)) {
				// PARAM_CALLER_APPID
				
				Handler handler = mBaeWebView.handler;
				Message msg = handler.obtainMessage();
				msg.what =  70665;
				msg.obj = value;
				handler.sendMessage(msg);
				return true;
				
			} else if (PARAM_RST.equals(param)) {
				// PARAM_RST
				
				Handler handler = mBaeWebView.handler;
				Message msg = handler.obtainMessage();
				msg.what =  70671;
				msg.obj = value;
				handler.sendMessage(msg);
				return true;
				
			} else if (PARAM_NLP_VERSION.equals(param)) {
				// PARAM_NLP_VERSION
				
				Handler handler = mBaeWebView.handler;
				Message msg = handler.obtainMessage();
				msg.what =  70672;
				msg.obj = value;
				handler.sendMessage(msg);
				return true;
				
			} else if ("vad_bos".equals(param)
					||  "vad_eos".equals(param)
					||  "asr_ptt".equals(param)
					||  PARAM_ASR_SCH.equals(param)
					||  PARAM_PLAIN_RESULT.equals(param)) {
				
				try {
					// Numeric strings are truncated to an int: "2000.7" parses to 2000.7, intValue
					// gives 2000, and the value becomes "2000".
					value = String.valueOf(new Double(value).intValue());
				} catch (NumberFormatException e) {
					
					// A value that is not a number gets a default for its parameter, for example
					// vad_bos "abc" becomes "4500".
					if ("vad_bos".equals(param)) {
						value = String.valueOf(4500);
					} else if ("vad_eos".equals(param)) {
						value = String.valueOf(1800);
					} else if ("asr_ptt".equals(param)) {
						value = String.valueOf(1);
					} else if (PARAM_ASR_SCH.equals(param)) {
						value = String.valueOf(1);
					} else if (PARAM_PLAIN_RESULT.equals(param)) {
						value = String.valueOf(1);
					}
				}
				
				// These five parameters share one message code, so the name travels inside the
				// payload as one "name=value" string, e.g. "vad_eos=1800".
				value = new StringBuilder(param).append("=").append(value).toString();
				
				Handler handler = mBaeWebView.handler;
				Message msg = handler.obtainMessage();
				msg.what =  70658;
				msg.obj = value;
				handler.sendMessage(msg);
				
				return true;
			} else {
				// unknown parameters are accepted without effect
				return true;
			}
			
		} else if (ACTION_STARTSYNTHESIZE.equals(action)) {
			// getString throws JSONException when the argument is missing, and that exception
			// leaves execute unhandled.
			String text = args.getString(0);
			
			Handler handler = mBaeWebView.handler;
			Message msg = handler.obtainMessage();
			msg.what = 70659;
			msg.obj = text;
			handler.sendMessage(msg);
			
			return true;
			
		} else if (ACTION_TTSPAUSESPEAKING.equals(action)) {
			
			Handler handler = mBaeWebView.handler;
			// Pause, resume and stop send empty messages that carry only the code.
			handler.sendEmptyMessage(70667);
			
			return true;
			
		} else if (ACTION_TTSRESUMESPEAKING.equals(action)) {
			
			Handler handler = mBaeWebView.handler;
			handler.sendEmptyMessage(70668);
			
			return true;
			
		} else if (ACTION_TTSSTOPSPEAKING.equals(action)) {
			
			Handler handler = mBaeWebView.handler;
			handler.sendEmptyMessage(70669);
			
			return true;
			
		} else if (ACTION_SETTTSPARAMETERS.equals(action)) {
			
			// Both name and value are lowercased, so voice names reach the handler in lower case.
			String param = args.getString(0).toLowerCase();
			String value = args.getString(1).toLowerCase();
			
			if ("speed".equals(param)) {
				Handler handler = mBaeWebView.handler;
				Message msg = handler.obtainMessage();
				msg.what = 70660;
				try {
					// Unlike the other payloads, speed and volume are sent as Integer objects:
					// "75.9" becomes 75, and an unparseable value becomes 50.
					msg.obj = new Double(value).intValue();
				} catch (NumberFormatException e) {
					msg.obj = 50;
				}
				handler.sendMessage(msg);
				
			} else if ("volume".equals(param)) {
				Handler handler = mBaeWebView.handler;
				Message msg = handler.obtainMessage();
				msg.what = 70661;
				try {
					msg.obj = new Double(value).intValue();
				} catch (NumberFormatException e) {
					msg.obj = 50;
				}
				handler.sendMessage(msg);
				
			} else if ("voice_name".equals(param)) {
				Handler handler = mBaeWebView.handler;
				Message msg = handler.obtainMessage();
				msg.what = 70662;
				msg.obj = value;
				handler.sendMessage(msg);
				
			} else if ("sample_rate".equals(param)) {
				// Same mapping as the recognizer sample rate, but it is sent under a separate TTS
				// code.
				if (value.equals("rate16k")) {
					value = "16000";
				} else {
					value = "8000";
				}
				
				Handler handler = mBaeWebView.handler;
				Message msg = handler.obtainMessage();
				msg.what = 70663;
				msg.obj = value;
				handler.sendMessage(msg);
				
			} else if (PARAM_CALLER_APPID.equals(param)) {
				// PARAM_CALLER_APPID:"caller.appid"
				Handler handler = mBaeWebView.handler;
				Message msg = handler.obtainMessage();
				msg.what = 70666;
				msg.obj = value;
				handler.sendMessage(msg);
			}
			
			// Returned for every TTS parameter, including unknown names that send no message.
			return true;
		}
		
		// False tells Cordova that this plugin does not handle the action.
		return false;
	}

}
