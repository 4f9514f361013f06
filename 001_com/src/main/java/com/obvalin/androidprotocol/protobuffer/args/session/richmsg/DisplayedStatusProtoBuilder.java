/*
 * Converts a DisplayedStatus to and from protobuf: peerUri as a string under tag 10,
 * displayedMsgId as int64 under tag 16, and totalUnreadCount as int32 under tag 24. writeTo
 * computes and caches the size first, then writes the fields in that order followed by any unknown
 * fields.
 */
package com.obvalin.androidprotocol.protobuffer.args.session.richmsg;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

/**
 * The Class DisplayedStatusProtoBuilder.
 */
public class DisplayedStatusProtoBuilder extends ProtoBuilder<DisplayedStatus> {
    /**
     * -1 until computed; after that, the cached value is returned unchanged.
     */
    private int memoizedSerializedSize = -1;

    /**
     * Instantiates a new displayed status proto builder.
     *
     * @param data the data
     */
    public DisplayedStatusProtoBuilder(DisplayedStatus data) {
        super(data);
    }

    /**
     * Tags encode (field << 3) | wire type, so 24 = (3 << 3) | 0 is field 3 as a varint. A 0 tag
     * returns, and anything unlisted goes to the unknown fields.
     */
    @Override
    public void parseFrom(CodedInputStream input) throws IOException {

        while (true) {
            int tag = input.readTag();

            switch (tag) {
                case 0:
                    return;
                case 10:
                    data.putSerializationFieldTag(1);
                    data.setPeerUri(input.readString());
                    break;
                case 16:
                    data.putSerializationFieldTag(2);
                    data.setDisplayedMsgId(input.readInt64());
                    break;
                case 24:
                    data.putSerializationFieldTag(3);
                    data.setTotalUnreadCount(input.readInt32());
                    break;
                default:
                    data.getUnknownFields().parseUnknownField(tag, input);
                    break;
            }

        }
    }

    /**
     * A zero id or count is written only when hasValue reports its field number. So a status with
     * a null peerUri and both numbers zero without hasValue writes only its unknown fields.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isInitialized()) {
            throw new RuntimeException("required field is null,so stop write.");
        }
        getSerializedSize();
        if (data.getPeerUri() != null) {
            output.writeString(1, data.getPeerUri());
        }
        if (data.getDisplayedMsgId() != 0 || data.hasValue(2)) {
            output.writeInt64(2, data.getDisplayedMsgId());
        }
        if (data.getTotalUnreadCount() != 0 || data.hasValue(3)) {
            output.writeInt32(3, data.getTotalUnreadCount());
        }
        data.getUnknownFields().writeUnknownField(output);
    }

    /**
     * Applies the same conditions as writeTo. For example, peerUri "a" with a count of 5 gives 3 +
     * 2 = 5 bytes when field 2 is zero and hasValue(2) is false.
     */
    @Override
    public int getSerializedSize() {
        int memoizedSize = memoizedSerializedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        int size = 0;
        if (data.getPeerUri() != null) {
            size += CodedOutputStream.computeStringSize(1, data.getPeerUri());
        }
        if (data.getDisplayedMsgId() != 0 || data.hasValue(2)) {
            size += CodedOutputStream.computeInt64Size(2, data.getDisplayedMsgId());
        }
        if (data.getTotalUnreadCount() != 0 || data.hasValue(3)) {
            size += CodedOutputStream.computeInt32Size(3, data.getTotalUnreadCount());
        }

        size += data.getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * DisplayedStatus has no required fields, so writeTo's guard passes.
     */
    public boolean isInitialized() {

        return true;
    }
}
