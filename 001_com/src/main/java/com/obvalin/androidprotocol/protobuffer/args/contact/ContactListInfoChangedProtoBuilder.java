/*
 * Reads and writes a ContactListInfoChanged in protobuf wire format around the data object given
 * to the constructor. parseFrom fills that object tag by tag and keeps unrecognised fields aside.
 * writeTo emits the int64 version as field 1 and then those kept fields. getSerializedSize adds up
 * the same parts and caches the total, and writeTo fills that cache before it writes.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

/**
 * 联系人信息改变的Push通知消息体构建器
 * 
 */
public class ContactListInfoChangedProtoBuilder extends ProtoBuilder<ContactListInfoChanged> {

    public ContactListInfoChangedProtoBuilder(ContactListInfoChanged data) {
        super(data);
    }

    /**
     * 实现从流中反序列化ContactListInfoChanged的方法
     */
    @Override
    public void parseFrom(CodedInputStream input) throws IOException {
		int tag;
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
            // 0x08 is (1 << 3) | 0, meaning field 1 with varint wire type; the field number is
            // recorded before the value is stored.
            case 0x08:
                data.putSerializationFieldTag(1);
                data.setContactListInfoVersion(input.readInt64());
                break;
            default:
                // Unrecognised tags go to the unknown-field set, which writeTo and
                // getSerializedSize both append at the end.
                data.getUnknownFields().parseUnknownField(tag, input);
                continue;
            }
        }
    }

    /**
     * 实现ContactListInfoChanged的序列化到stream的方法
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isInitialized())
            throw new RuntimeException("required field is null,so stop write.");
        getSerializedSize();
        // A zero version is still written when hasValue(1) reports field 1 as set; parseFrom
        // passes the same number to putSerializationFieldTag.
        if (data.getContactListInfoVersion() != 0 || data.hasValue(1))
            output.writeInt64(1, data.getContactListInfoVersion());
        data.getUnknownFields().writeUnknownField(output);
    }
    
    /**
     * -1 marks the size as not yet computed; once a size is stored, later changes to data do not
     * update it.
     */
    private int memoizedSerializedSize = -1;
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1)
            return size;
        int tmpSize = 0;
        // For example, version 5 costs 1 tag byte plus 1 varint byte, 2 bytes in all.
        if (data.getContactListInfoVersion() != 0 || data.hasValue(1))
            tmpSize += CodedOutputStream.computeInt64Size(1, data
                    .getContactListInfoVersion());
        tmpSize += data.getUnknownFields().getSerializedSize();
        size = tmpSize;
        memoizedSerializedSize = size;
        return size;

    }
    
    /**
     * 判断ContactListInfoChanged的数据是否最小化初始化，即标记为required的fields是否有值
     * 
     * @return true如果已初始化,否则返回false
     */
    public boolean isInitialized() {
        return true;
    }
    
}
