/*
 * Turns phone-state callbacks into CaseNotifier system events, tagged with the owning runner's
 * config and the current task. TestSessionRunner sets the task before each case and clears it to
 * null afterwards, so events between cases carry no task.
 */
package app.task;

import app.probe.model.TaskRecord;
import app.privitix.CaseNotifier;
import phone.PhoneStateCallback;

class PhoneCallListener implements PhoneStateCallback {

	private TestSessionRunner owner;
	private TaskRecord currentTask;

    PhoneCallListener(TestSessionRunner runner) {
    	this.owner = runner;
    }

	@Override
	public void onIdle() {
		CaseNotifier.getInstance().notifyOnSystemEvent(owner.config, currentTask, "IncomingCallIdle");
	}

	@Override
	public void onOffhook() {
		CaseNotifier.getInstance().notifyOnSystemEvent(owner.config, currentTask, "IncomingCallOffhook");
	}

	@Override
	public void onRinging() {
		CaseNotifier.getInstance().notifyOnSystemEvent(owner.config, currentTask, "IncomingCallRinging");
	}

	public void setTask(TaskRecord task) {
    	this.currentTask = task;
    }
}
