/*
 * Converts a FeedPraiseNotify to and from the library's tagged wire form, working on the entity
 * held as data. parseFrom reads tags until readTag returns 0, marking each known field number and
 * storing its value. getSerializedSize sums the encoded size of every field writeTo will emit and
 * caches it. writeTo primes that cache, then emits fields 1 to 8 in ascending order and the
 * unknown fields last.
 */
package com.obvalin.androidprotocol.protobuffer.args.littlegroup;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class FeedPraiseNotifyProtoBuilder extends ProtoBuilder<FeedPraiseNotify> {

    /**
     * -1 marks the size as not yet computed; the first getSerializedSize call replaces it and
     * later calls return it as is.
     */
    private int memoizedSerializedSize = -1;

    public FeedPraiseNotifyProtoBuilder(FeedPraiseNotify data) {
        super(data);
    }

    public void parseFrom(CodedInputStream input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // A tag packs field number and wire type as (field << 3) | type: 32 = (4 << 3) | 0 is
            // praiseUserId as a varint, 48 = (6 << 3) | 0 is time, and 58 = (7 << 3) | 2 is
            // userNickname as a length-delimited string.
            switch (tag) {
                case 0:
                    return;
                case 10:
                    // Each case marks its field number on the entity before calling the setter, so
                    // the entity records which fields were read.
                    this.data.putSerializationFieldTag(1);
                    this.data.setEpid(input.readString());
                    continue;
                case 16:
                    this.data.putSerializationFieldTag(2);
                    this.data.setCircleId(input.readInt32());
                    continue;
                case 24:
                    this.data.putSerializationFieldTag(3);
                    this.data.setFeedId(input.readInt64());
                    continue;
                case 32:
                    this.data.putSerializationFieldTag(4);
                    this.data.setPraiseUserId(input.readInt64());
                    continue;
                case 42:
                    this.data.putSerializationFieldTag(5);
                    this.data.setMobileNo(input.readString());
                    continue;
                case 48:
                    this.data.putSerializationFieldTag(6);
                    this.data.setTime(input.readInt64());
                    continue;
                case 58:
                    this.data.putSerializationFieldTag(7);
                    this.data.setUserNickname(input.readString());
                    continue;
                case 64:
                    this.data.putSerializationFieldTag(8);
                    this.data.setAction(input.readInt32());
                    continue;
                default:
                    // Tags not listed above go to the entity's unknown-field set; being the last
                    // case, it falls out of the switch back into the loop.
                    this.data.getUnknownFields().parseUnknownField(tag, input);

            }
        }
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isInitialized()) {
            throw new RuntimeException(
                    "required field is null,so stop write.");
        } else {
            // Called only to fill memoizedSerializedSize; its return value is not used here.
            this.getSerializedSize();
            if (this.data.getEpid() != null) {
                output.writeString(1, this.data.getEpid());
            }

            if (this.data.getCircleId() != 0 || this.data.hasValue(2)) {
                output.writeInt32(2, this.data.getCircleId());
            }

            if (this.data.getFeedId() != 0L || this.data.hasValue(3)) {
                output.writeInt64(3, this.data.getFeedId());
            }

            // A zero praiseUserId is written only if hasValue(4) is true; otherwise field 4 is
            // left out and a parser keeps its default 0.
            if (this.data.getPraiseUserId() != 0L || this.data.hasValue(4)) {
                output.writeInt64(4, this.data.getPraiseUserId());
            }

            if (this.data.getMobileNo() != null) {
                output.writeString(5, this.data.getMobileNo());
            }

            if (this.data.getTime() != 0L || this.data.hasValue(6)) {
                output.writeInt64(6, this.data.getTime());
            }

            // userNickname is written only when non-null; an empty string still produces field 7.
            if (this.data.getUserNickname() != null) {
                output.writeString(7, this.data.getUserNickname());
            }

            if (this.data.getAction() != 0 || this.data.hasValue(8)) {
                output.writeInt32(8, this.data.getAction());
            }
            // Unknown fields are emitted last, after field 8.
            this.data.getUnknownFields().writeUnknownField(output);

        }
    }

    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            // For example, with feedId 0 and hasValue(3) false, field 3 adds nothing; with feedId
            // nonzero, computeInt64Size(3, feedId) is added.
            size = 0;

            if (this.data.getEpid() != null) {
                size += CodedOutputStream
                        .computeStringSize(1, this.data.getEpid());
            }

            if (this.data.getCircleId() != 0 || this.data.hasValue(2)) {
                size += CodedOutputStream
                        .computeInt32Size(2, this.data.getCircleId());
            }

            if (this.data.getFeedId() != 0L || this.data.hasValue(3)) {
                size += CodedOutputStream
                        .computeInt64Size(3, this.data.getFeedId());
            }

            if (this.data.getPraiseUserId() != 0L || this.data.hasValue(4)) {
                size += CodedOutputStream
                        .computeInt64Size(4, this.data.getPraiseUserId());
            }

            if (this.data.getMobileNo() != null) {
                size += CodedOutputStream
                        .computeStringSize(5, this.data.getMobileNo());
            }

            if (this.data.getTime() != 0L || this.data.hasValue(6)) {
                size += CodedOutputStream
                        .computeInt64Size(6, this.data.getTime());
            }

            if (this.data.getUserNickname() != null) {
                size += CodedOutputStream
                        .computeStringSize(7, this.data.getUserNickname());
            }

            if (this.data.getAction() != 0 || this.data.hasValue(8)) {
                size += CodedOutputStream
                        .computeInt32Size(8, this.data.getAction());
            }
            // Including the unknown fields keeps this total equal to what writeTo writes.
            size += this.data.getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }
    }

    /**
     * No field is required, so this always returns true and writeTo never takes its exception
     * branch.
     */
    public boolean isInitialized() {
        return true;
    }


}
