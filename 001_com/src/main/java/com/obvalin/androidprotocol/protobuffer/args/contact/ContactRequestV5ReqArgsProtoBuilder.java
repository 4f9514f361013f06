/*
 * Reads and writes a ContactRequestV5ReqArgs in protobuf wire format, working on the data object
 * passed to the constructor. parseFrom maps each of the ten field tags to a setter and keeps
 * unrecognised tags in the entity's unknown-field set. writeTo emits the int32 and string fields
 * in field-number order, then the unknown fields. getSerializedSize applies the same inclusion
 * tests, so its total matches what writeTo produces, and it caches that total after the first
 * call.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

/**
 * <pre>
 * ContactRequestV5ReqArgs
 * </pre>
 * 
 */
public class ContactRequestV5ReqArgsProtoBuilder extends ProtoBuilder<ContactRequestV5ReqArgs> {

    public ContactRequestV5ReqArgsProtoBuilder(ContactRequestV5ReqArgs data) {
        super(data);
    }

    /**
     * 实现从流中反序列化ContactRequestV5ReqArgs的方法
     */
    @Override
    public void parseFrom(CodedInputStream input) throws IOException {
		int tag;
        // The loop runs until readTag yields 0, which ends the message; fields may arrive in any
        // order, and a repeated tag simply overwrites the earlier value.
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
            // Each tag is (field number << 3) | wire type; 0x08 is field 1 as a varint. The field
            // number is marked before the value is read.
            case 0x08:
                data.putSerializationFieldTag(1);
                data.setUserId(input.readInt32());
                break;
            case 0x10:
                data.putSerializationFieldTag(2);
                data.setResult(input.readInt32());
                break;
            // 0x1a is (3 << 3) | 2, field 3 with length-delimited wire type, so a string follows.
            case 0x1a:
                data.putSerializationFieldTag(3);
                data.setLocalName(input.readString());
                break;
            case 0x22:
                data.putSerializationFieldTag(4);
                data.setBuddyLists(input.readString());
                break;
            case 0x28:
                data.putSerializationFieldTag(5);
                data.setOnlineNotify(input.readInt32());
                break;
            case 0x30:
                data.putSerializationFieldTag(6);
                data.setExposeMobileNo(input.readInt32());
                break;
            case 0x38:
                data.putSerializationFieldTag(7);
                data.setExposeName(input.readInt32());
                break;
            case 0x40:
                data.putSerializationFieldTag(8);
                data.setExposeBasicPresence(input.readInt32());
                break;
            case 0x48:
                data.putSerializationFieldTag(9);
                data.setAcceptInstantMessage(input.readInt32());
                break;
            // 82 is written in decimal but follows the same rule: (10 << 3) | 2 = 0x52, field 10
            // as a string.
            case 82:
                data.putSerializationFieldTag(10);
                data.setReason(input.readString());
                break;
            default:
                // Any other tag is handed to the unknown-field set together with the stream, so
                // its payload is consumed and kept for writeTo.
                data.getUnknownFields().parseUnknownField(tag, input);
                continue;
            }
        }
    }

    /**
     * 实现ContactRequestV5ReqArgs的序列化到stream的方法
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isInitialized())
            throw new RuntimeException("required field is null,so stop write.");
        // Fills the size cache before any bytes are written; the returned value is not used here.
        getSerializedSize();

        // An int field is written when nonzero or when hasValue reports its number as set, so a
        // zero that was explicitly marked is kept.
        if (data.getUserId() != 0 || data.hasValue(1))
            output.writeInt32(1, data.getUserId());
        if (data.getResult() != 0 || data.hasValue(2))
            output.writeInt32(2, data.getResult());
        // String fields depend only on null: an empty string is still written, and there is no
        // hasValue check for them.
        if (data.getLocalName() != null)
            output.writeString(3, data.getLocalName());
        if (data.getBuddyLists() != null)
            output.writeString(4, data.getBuddyLists());
        if (data.getOnlineNotify() != 0 || data.hasValue(5))
            output.writeInt32(5, data.getOnlineNotify());
        if (data.getExposeMobileNo() != 0 || data.hasValue(6))
            output.writeInt32(6, data.getExposeMobileNo());
        if (data.getExposeName() != 0 || data.hasValue(7))
            output.writeInt32(7, data.getExposeName());
        if (data.getExposeBasicPresence() != 0 || data.hasValue(8))
            output.writeInt32(8, data.getExposeBasicPresence());
        if (data.getAcceptInstantMessage() != 0 || data.hasValue(9))
            output.writeInt32(9, data.getAcceptInstantMessage());
        if (data.getReason() != null)
            output.writeString(10, data.getReason());
        // Unknown fields always come after the known ones.
        data.getUnknownFields().writeUnknownField(output);
    }
    
    
	/**
	 * -1 means the size has not been computed yet; real sizes are never negative.
	 */
	private int memoizedSerializedSize = -1;
	@Override
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		// After the first call the cached size is returned even if data has changed since.
		if (size != -1)
			return size;
		int tmpSize = 0;
		if (data.getUserId() != 0 || data.hasValue(1)) {
			// For example, userId 300 costs 1 tag byte plus 2 varint bytes, 3 bytes in all.
			tmpSize += CodedOutputStream.computeInt32Size(1, data.getUserId());
		}
		if (data.getResult() != 0 || data.hasValue(2)) {
			tmpSize += CodedOutputStream.computeInt32Size(2, data.getResult());
		}
		if (data.getLocalName() != null) {
			// For example, a localName of "abc" costs 1 tag byte, 1 length byte and 3 UTF-8 bytes,
			// 5 bytes in all.
			tmpSize += CodedOutputStream.computeStringSize(3,
					data.getLocalName());
		}
		if (data.getBuddyLists() != null) {
			tmpSize += CodedOutputStream.computeStringSize(4,
					data.getBuddyLists());
		}
		if (data.getOnlineNotify() != 0 || data.hasValue(5)) {
			tmpSize += CodedOutputStream.computeInt32Size(5,
					data.getOnlineNotify());
		}
		if (data.getExposeMobileNo() != 0 || data.hasValue(6)) {
			tmpSize += CodedOutputStream.computeInt32Size(6,
					data.getExposeMobileNo());
		}
		if (data.getExposeName() != 0 || data.hasValue(7)) {
			tmpSize += CodedOutputStream
					.computeInt32Size(7, data.getExposeName());
		}
		if (data.getExposeBasicPresence() != 0 || data.hasValue(8)) {
			tmpSize += CodedOutputStream.computeInt32Size(8,
					data.getExposeBasicPresence());
		}
		if (data.getAcceptInstantMessage() != 0 || data.hasValue(9)) {
			tmpSize += CodedOutputStream.computeInt32Size(9,
					data.getAcceptInstantMessage());
		}
		if (data.getReason() != null) {
			tmpSize += CodedOutputStream.computeStringSize(10,
					data.getReason());
		}
		// The unknown fields are counted here because writeTo also emits them.
		tmpSize += data.getUnknownFields().getSerializedSize();
		size = tmpSize;
		memoizedSerializedSize = size;
		return size;

	}
    
    /**
     * 判断ContactRequestV5ReqArgs的数据是否最小化初始化，即标记为required的fields是否有值
     * 
     * @return true如果已初始化,否则返回false
     */
    public boolean isInitialized() {
        // Returns true for any content, since none of these fields is checked, so the guard in
        // writeTo passes.
        return true;
    }
    
}
