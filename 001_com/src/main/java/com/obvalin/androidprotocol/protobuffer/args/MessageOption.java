/*
 * Names the bits of the Message options mask; each constant holds a distinct power of two from 1
 * to 512, so any set of them adds up to a unique mask.
 */
package com.obvalin.androidprotocol.protobuffer.args;

public enum  MessageOption {

	NEED_DISPOSITION_NEGATIVE_DELIVERY (0x00000001), // =1
	NEED_DISPOSITION_POSITIVE_DELIVERY (0x00000002), // =2
	NEED_DISPOSITION_DISPLAYED (0x00000004), // =4
	NEED_DISPOSITION_DELETED (0x00000008), // =8
	NEED_DISPOSITION_ACCEPTED (0x00000010), // =16
	DELETE_AFTER_DISPLAYED (0x00000020), // =32
	ROUTE_SMS (0x00000040), // =64
	FORCE_SMS (0x00000080), // =128
	NEED_DISPOSITION_SMS_NEGATIVE_DELIVERY (0x00000100), // =256
	NEED_DISPOSITION_SMS_POSITIVE_DELIVERY (0x00000200); // =512

		int value;
		
		MessageOption(int value)
		{
			this.value = value;
		}
		
		public int value()
		{
			return value;
		}
}
