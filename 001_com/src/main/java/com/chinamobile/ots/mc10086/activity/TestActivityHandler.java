/*
 * Sends each message to OTSMCTestActivity according to its what code. 0 and 1 update the flow and
 * progress text, and 2 stores a capacity ID and reloads the view. 3 finishes the test, 4 shows the
 * chart and 5 shows the WiFi dialog. 6 and 7, sent by OpenFragmentAfterReadyRunnable and
 * LoadFragmentRunnable, store the execute type and then open or load a fragment.
 */
package com.chinamobile.ots.mc10086.activity;

import android.os.Handler;
import android.os.Message;

final class TestActivityHandler extends Handler {
	private OTSMCTestActivity activity;

	TestActivityHandler(OTSMCTestActivity activity){
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what){
			case 0:
				activity.showFlow((String) msg.obj);
				break;
			case 1:
				activity.showCurrentProgress((String) msg.obj);
				break;
			case 2: {
				activity.capacityID = (String) msg.obj;
				activity.setTextColor();
				activity.loadView();
				break;
			}
			case 3: {
				activity.testFinish();
				break;
			}

			case 4: {
				activity.showChartView();
				break;
			}
			case 5: {
				activity.showWifiStateChangeDialog();


				break;
			}
			case 6:{

				activity.executeType = (String) msg.obj;
				System.out.println("=======executeType66666======"+activity.executeType);
				activity.testOpenFragment(activity.executeType);
				break;
			}
			case 7:{

				activity.executeType = (String) msg.obj;
				System.out.println("=======executeType777777======"+activity.executeType);
				activity.loadFragment(activity.executeType);

			}

		}
	}
}
