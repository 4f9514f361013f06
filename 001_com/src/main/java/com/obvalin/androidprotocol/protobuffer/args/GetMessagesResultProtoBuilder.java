/*
 * Encodes and decodes a GetMessagesResult in protobuf wire format: a code, a reason, a hasMore
 * flag, a last message id and a list of nested Message entities. Field numbers 3 and 4 have no
 * case, so their tags go to the unknown fields. Each nested message is read and written through a
 * new MessageProtoBuilder. The size pass and the write pass walk the list the same way, so the
 * lengths agree.
 */
package com.obvalin.androidprotocol.protobuffer.args;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetMessagesResultProtoBuilder extends ProtoBuilder<GetMessagesResult> {

	public GetMessagesResultProtoBuilder(GetMessagesResult value) {
		super(value);
	}

	@Override
	public void parseFrom(CodedInputStream input) throws IOException {
		int tag;
		while ((tag = input.readTag()) != 0) {
			switch (tag) {
			case 8: 
			{
				data.putSerializationFieldTag(1);
				data.setCode(input.readInt32());
				break;
			}
			case 18:
			{
				data.putSerializationFieldTag(2);
				data.setReason(input.readString());
				break;
			}
			case 40: 
			{
				data.putSerializationFieldTag(5);
				data.setHasMore(input.readBool());
				break;
			}
			case 48:
			{
				data.putSerializationFieldTag(6);
				data.setLastMsgId(input.readInt64());
				break;
			}
			// Tag 58 is field 7, length-delimited. Each occurrence adds one Message; the list is
			// created and attached on first use, so later entries append to the same instance.
			case 58: 
			{
				data.putSerializationFieldTag(7);

				List<Message> messages = data.getMessages();
				if (messages == null) {
					messages = new ArrayList<Message>();
					data.setMessages(messages);
				}
				// The nested builder fills this fresh Message from the length-delimited bytes
				// before it is added.
				Message message = new Message();
				input.readMessage(new MessageProtoBuilder(message));
				if (message != null)
					messages.add(message);
				break;
			}
			default:
				data.getUnknownFields().parseUnknownField(tag, input);
				break;
			}
		}
	}
	
	private int memoizedSerializedSize = -1;

	@Override
	public int getSerializedSize() {
		int size = memoizedSerializedSize; 
		if (size != -1)
			return size;

		size = 0;
		
		if (data.getCode() != 0 || data.hasValue(1)) {
			size += CodedOutputStream.computeInt32Size(1, data.getCode());
		}
		
		if (data.getReason() != null) {
			size += CodedOutputStream.computeStringSize(2, data.getReason());
		}

		// Unlike the other scalars, hasMore is always counted, even when false.
		size += CodedOutputStream.computeBoolSize(5, data.isHasMore());
		
		if (data.getLastMsgId() != 0 || data.hasValue(6)) {
			size += CodedOutputStream.computeInt64Size(6, data.getLastMsgId());
		}
		
		// Null entries are skipped here and in writeTo, so they produce no bytes, and an empty
		// list adds nothing.
		if (data.getMessages() != null) {
			for (Message message : data.getMessages()) {
				if (message != null) {
					// A new MessageProtoBuilder is made per call, so each nested size is computed
					// fresh rather than read from a shared cache.
					size += CodedOutputStream.computeMessageSize(7, new MessageProtoBuilder(message));
				}
			}
		}
		
		size += data.getUnknownFields().getSerializedSize();

		memoizedSerializedSize = size;
		return size;
	}
	
	@Override
	public void writeTo(CodedOutputStream output) throws IOException {
		if (!isInitialized()) {
            throw new RuntimeException("required field is null,so stop write.");
        }
		this.getSerializedSize(); 

		if (data.getCode() != 0 || data.hasValue(1)) {
			output.writeInt32(1, data.getCode());
		}
		
		if (data.getReason() != null) {
			output.writeString(2, data.getReason());
		}
		
		// Written unconditionally, matching the size pass.
		output.writeBool(5, data.isHasMore());
		
		if (data.getLastMsgId() != 0 || data.hasValue(6)) {
			output.writeInt64(6, data.getLastMsgId());
		}
		
		if (data.getMessages() != null) {
			for (Message message : data.getMessages()) {
				if (message != null) {
					output.writeMessage(7, new MessageProtoBuilder(message));
				}
			}
		}

		// Unknown fields, including any that arrived as fields 3 or 4, are written after field 7.
		data.getUnknownFields().writeUnknownField(output);
	}

	public boolean isInitialized() {
		return true;
	}
}
