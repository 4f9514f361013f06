/*
 * Handles the "sendMessage" action by opening the device's SMS composer with the recipients and
 * text already filled in, rather than sending the message itself; every other action returns
 * false.
 */
package org.apache.cordova.bae;

import android.content.Intent;
import android.net.Uri;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents the device messaging extension
 */
public class Messaging extends CordovaPlugin {
	public CallbackContext callbackContext = null;

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		boolean success = false;

		if ("sendMessage".equals(action)) {
			this.callbackContext = callbackContext;

			JSONObject mm = (JSONObject) args.get(0);

			if(mm != null)	{
				// get the "destinationAddress" and "body"
				JSONArray destinationAddress = mm.getJSONArray("destinationAddress");
				// Builds an "smsto:" URI with the recipients joined by commas, so ["123","456"]
				// gives "smsto:123,456".
				StringBuffer to = new StringBuffer(); // destination address
				to.append("smsto:");
				if (destinationAddress != null) {
					for (int ndx = 0; ndx < destinationAddress.length(); ndx++) {
						to.append(destinationAddress.get(ndx));
						if (ndx < destinationAddress.length()-1) {
							 to.append(",");
						}

					}
				}
				final String s_body = mm.getString("body");

				final Uri toUri = Uri.parse(to.toString());
				Intent smsIntent = new Intent(Intent.ACTION_SENDTO, toUri);
				smsIntent.putExtra("sms_body", s_body);
				smsIntent.putExtra("exit_on_sent", false);

				this.cordova.getActivity().startActivity(smsIntent);
				// Success is reported once the composer starts, not when a message is actually
				// sent.
				callbackContext.success();
			} else {
				callbackContext.error("No message given");
			}

			// True for sendMessage whether or not a message object was given, so a failure reaches
			// the caller through the error callback.
			success = true;
		}

		return success;
	}
}
