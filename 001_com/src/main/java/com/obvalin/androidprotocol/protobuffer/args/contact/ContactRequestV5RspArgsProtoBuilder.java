/*
 * Reads and writes a ContactRequestV5RspArgs in protobuf wire format on the data object passed to
 * the constructor. parseFrom maps each of ten tags to a setter, while tags it does not know go to
 * the unknown-field set. writeTo emits the set fields in field-number order and then the unknown
 * fields. getSerializedSize applies the same inclusion tests and caches the total, and writeTo
 * fills the cache before writing.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

/**
 * <pre>
 * ContactRequestV5RspArgs
 * </pre>
 * 
 */
public class ContactRequestV5RspArgsProtoBuilder extends ProtoBuilder<ContactRequestV5RspArgs> {

    public ContactRequestV5RspArgsProtoBuilder(ContactRequestV5RspArgs data) {
        super(data);
    }

    /**
     * 实现从流中反序列化ContactRequestV5RspArgs的方法
     */
    @Override
    public void parseFrom(CodedInputStream input) throws IOException {
		int tag;
        // The loop stops when readTag yields 0, the end of the message; a field seen twice keeps
        // its last value.
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
            // 0x08 is (1 << 3) | 0, the status code as a varint; each case records its field
            // number before reading the value.
            case 0x08:
                data.putSerializationFieldTag(1);
                data.setStatusCode(input.readInt32());
                break;
            // 0x12 is (2 << 3) | 2, a length-delimited string for field 2.
            case 0x12:
                data.putSerializationFieldTag(2);
                data.setContactsVersion(input.readString());
                break;
            case 0x18:
                data.putSerializationFieldTag(3);
                data.setUserId(input.readInt32());
                break;
            case 0x22:
                data.putSerializationFieldTag(4);
                data.setUri(input.readString());
                break;
            case 0x28:
                data.putSerializationFieldTag(5);
                data.setResult(input.readInt32());
                break;
            case 0x32:
                data.putSerializationFieldTag(6);
                data.setLocaName(input.readString());
                break;
            // buddyLists is field 7 with varint wire type, (7 << 3) | 0 = 0x38, so it is read as
            // an int32 here.
            case 0x38:
                data.putSerializationFieldTag(7);
                data.setBuddyLists(input.readInt32());
                break;
            // 64 and 72 are decimal forms of 0x40 and 0x48, fields 8 and 9 as varints; 82 is 0x52,
            // field 10 as a string.
            case 64:
                data.putSerializationFieldTag(8);
                data.setRelationStatus(input.readInt32());
                break;
            case 72:
                data.putSerializationFieldTag(9);
                data.setOnlineNotify(input.readInt32());
                break;
            case 82:
                data.putSerializationFieldTag(10);
                data.setPermissionValue(input.readString());
                break;
            default:
                // Other tags keep their payload in the unknown-field set, which is written back
                // unchanged.
                data.getUnknownFields().parseUnknownField(tag, input);
                continue;
            }
        }
    }

    /**
     * 实现ContactRequestV5RspArgs的序列化到stream的方法
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isInitialized())
            throw new RuntimeException("required field is null,so stop write.");
        // Fills the size cache before output; the result is discarded.
        getSerializedSize();

        // A zero int is written only when hasValue reports its field number as set; parseFrom
        // marks numbers through putSerializationFieldTag.
        if (data.getStatusCode() != 0 || data.hasValue(1))
            output.writeInt32(1, data.getStatusCode());
        // Strings are written whenever they are non-null, including empty strings.
        if (data.getContactsVersion() != null)
            output.writeString(2, data.getContactsVersion());
        if (data.getUserId() != 0 || data.hasValue(3))
            output.writeInt32(3, data.getUserId());
        if (data.getUri() != null)
            output.writeString(4, data.getUri());
        if (data.getResult() != 0 || data.hasValue(5))
            output.writeInt32(5, data.getResult());
        if (data.getLocaName() != null)
            output.writeString(6, data.getLocaName());
        if (data.getBuddyLists() != 0 || data.hasValue(7))
            output.writeInt32(7, data.getBuddyLists());
        if (data.getRelationStatus() != 0 || data.hasValue(8))
            output.writeInt32(8, data.getRelationStatus());
        if (data.getOnlineNotify() != 0 || data.hasValue(9))
            output.writeInt32(9, data.getOnlineNotify());
        if (data.getPermissionValue() != null)
            output.writeString(10, data.getPermissionValue());
        // The unknown fields are written last, after field 10.
        data.getUnknownFields().writeUnknownField(output);
    }
    
    
	/**
	 * -1 marks the cache as empty; a computed size is never negative.
	 */
	private int memoizedSerializedSize = -1;
	@Override
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		// A cached size is returned unchanged even if setters have been called since.
		if (size != -1)
			return size;
		int tmpSize = 0;
		if (data.getStatusCode() != 0 || data.hasValue(1)) {
			// For example, status code 200 costs 1 tag byte plus 2 varint bytes, 3 bytes in all.
			tmpSize += CodedOutputStream.computeInt32Size(1,
					data.getStatusCode());
		}
		if (data.getContactsVersion() != null) {
			// For example, a contactsVersion of "12" costs 1 tag byte, 1 length byte and 2 bytes
			// of text, 4 bytes in all.
			tmpSize += CodedOutputStream.computeStringSize(2,
					data.getContactsVersion());
		}
		if (data.getUserId() != 0 || data.hasValue(3)) {
			tmpSize += CodedOutputStream.computeInt32Size(3, data.getUserId());
		}
		if (data.getUri() != null) {
			tmpSize += CodedOutputStream.computeStringSize(4, data.getUri());
		}
		if (data.getResult() != 0 || data.hasValue(5)) {
			tmpSize += CodedOutputStream.computeInt32Size(5, data.getResult());
		}
		if (data.getLocaName() != null) {
			tmpSize += CodedOutputStream.computeStringSize(6,
					data.getLocaName());
		}
		if (data.getBuddyLists() != 0 || data.hasValue(7)) {
			tmpSize += CodedOutputStream.computeInt32Size(7,
					data.getBuddyLists());
		}
		if (data.getRelationStatus() != 0 || data.hasValue(8)) {
			tmpSize += CodedOutputStream.computeInt32Size(8,
					data.getRelationStatus());
		}
		if (data.getOnlineNotify() != 0 || data.hasValue(9)) {
			tmpSize += CodedOutputStream.computeInt32Size(9,
					data.getOnlineNotify());
		}
		if (data.getPermissionValue() != null) {
			tmpSize += CodedOutputStream.computeStringSize(10,
					data.getPermissionValue());
		}
		// Counted here so that the total matches the unknown fields that writeTo appends.
		tmpSize += data.getUnknownFields().getSerializedSize();
		size = tmpSize;
		memoizedSerializedSize = size;
		return size;

	}
    
    /**
     * 判断ContactRequestV5RspArgs的数据是否最小化初始化，即标记为required的fields是否有值
     * 
     * @return true如果已初始化,否则返回false
     */
    public boolean isInitialized() {
        // Always true because no field is treated as required, so the check in writeTo never
        // throws.
        return true;
    }
    
}
