/*
 * Translates a GetContactListInfoRspArgs entity to and from protobuf wire format. parseFrom reads
 * tags until 0, stores fields 1 to 4 as scalars, turns each field 5 record into a ContactInfo
 * through a nested ContactInfoProtoBuilder, and keeps other tags as unknown fields. writeTo first
 * fills the cached size, then emits the scalars, one field 5 message per non-null list entry, and
 * the unknown fields. getSerializedSize applies the same conditions, so its total matches the
 * written bytes.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetContactListInfoRspArgsProtoBuilder extends
        ProtoBuilder<GetContactListInfoRspArgs> {

    /**
     * -1 marks the size as not computed; after the first call the total stays fixed for this
     * builder instance.
     */
    private int memoizedSerializedSize = -1;

    public GetContactListInfoRspArgsProtoBuilder(GetContactListInfoRspArgs data) {
        super(data);
    }

    @Override
    public void parseFrom(CodedInputStream input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 ends the message and returns with whatever fields were read so far.
                case 0:
                    return;
                case 8:
                    data.putSerializationFieldTag(1);
                    data.setStatusCode(input.readInt32());
                    break;
                case 16:
                    data.putSerializationFieldTag(2);
                    data.setPopulationFlag(input.readInt32());
                    break;
                case 24:
                    data.putSerializationFieldTag(3);
                    data.setUnPullFlag(input.readInt32());
                    break;
                case 32:
                    data.putSerializationFieldTag(4);
                    data.setContactInfoVersion(input.readInt64());
                    break;
                // Tag 42 is field 5 with length-delimited wire type (5 << 3 | 2). Each occurrence
                // adds one entry, so three such records yield three entries, appended after any
                // the entity already held.
                case 42:
                    data.putSerializationFieldTag(5);
                    List<ContactInfo> contactInfoList = data.getContactInfo();
                    // Creating and storing the list on first use lets later field 5 records reuse
                    // it through getContactInfo.
                    if (contactInfoList == null) {
                        contactInfoList = new ArrayList<ContactInfo>();
                        data.setContactInfo(contactInfoList);
                    }
                    ContactInfo oneContactInfo = new ContactInfo();
                    // The nested builder fills oneContactInfo from the embedded message before it
                    // is appended.
                    input.readMessage(new ContactInfoProtoBuilder(
                            oneContactInfo));
                    if (oneContactInfo != null)
                        contactInfoList.add(oneContactInfo);
                    break;
                default:
                    // 不可识别信息,放入UnknownFields中
                    data.getUnknownFields().parseUnknownField(tag, input);
                    break;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isInitialized()) {
            throw new RuntimeException("required field is null,so stop write.");
        }
        getSerializedSize();

        // Each scalar is written when it is nonzero or when hasValue reports its number, matching
        // the size rules below.
        if (data.getStatusCode() != 0
                || data.hasValue(1)) {
            output.writeInt32(1, data.getStatusCode());
        }

        if (data.getPopulationFlag() != 0
                || data.hasValue(2)) {
            output.writeInt32(2, data.getPopulationFlag());
        }

        if (data.getUnPullFlag() != 0
                || data.hasValue(3)) {
            output.writeInt32(3, data.getUnPullFlag());
        }

        if (data.getContactInfoVersion() != 0
                || data.hasValue(4)) {
            output.writeInt64(4, data.getContactInfoVersion());
        }

        // A null list writes no field 5 at all; null entries are skipped and the rest keep their
        // list order.
        if (data.getContactInfo() != null) {
            for (ContactInfo oneContactInfo : data.getContactInfo()) {
                if (oneContactInfo != null)
                    output.writeMessage(5, new ContactInfoProtoBuilder(
                            oneContactInfo));
            }
        }

        // 未抽象化字段处理
        data.getUnknownFields().writeUnknownField(output);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (data.getStatusCode() != 0
                || data.hasValue(1)) {
            size += CodedOutputStream.computeInt32Size(1, data.getStatusCode());
        }

        if (data.getPopulationFlag() != 0
                || data.hasValue(2)) {
            size += CodedOutputStream.computeInt32Size(2, data.getPopulationFlag());
        }

        if (data.getUnPullFlag() != 0
                || data.hasValue(3)) {
            size += CodedOutputStream.computeInt32Size(3, data.getUnPullFlag());
        }

        if (data.getContactInfoVersion() != 0
                || data.hasValue(4)) {
            size += CodedOutputStream.computeInt64Size(4,
                    data.getContactInfoVersion());
        }

        // Each entry adds its tag byte, the length varint and the nested message size, so a
        // 10-byte ContactInfo costs 1 + 1 + 10 = 12 bytes.
        if (data.getContactInfo() != null) {
            for (ContactInfo oneContactInfo : data.getContactInfo()) {
                if (oneContactInfo != null)
                    size += CodedOutputStream.computeMessageSize(5,
                            new ContactInfoProtoBuilder(oneContactInfo));
            }
        }

        // 未抽象化字段处理
        size += data.getUnknownFields().getSerializedSize();

        memoizedSerializedSize = size;
        return size;
    }

    public boolean isInitialized() {
        return true;
    }
}
