/*
 * Reads and writes a ReplyableNotifyArgs as protobuf wire data. parseFrom reads tags until a zero
 * tag, sets the matching string for each known tag and stores the rest in the entity's unknown
 * fields. writeTo writes each non-null string in field order 1 to 9 and then those unknown fields,
 * and getSerializedSize computes the same total once and caches it.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class ReplyableNotifyArgsProtoBuilder extends ProtoBuilder<ReplyableNotifyArgs> {
    /**
     * Cached total size, where -1 means not yet computed; once set, it is returned on every later
     * call regardless of changes to the entity.
     */
    private int memoizedSerializedSize = -1;

    public ReplyableNotifyArgsProtoBuilder(ReplyableNotifyArgs data) {
        super(data);
    }

    @Override
    public void parseFrom(CodedInputStream input) throws IOException {
    	boolean done = false;
        // The loop ends only on a zero tag. Fields may arrive in any order and any number of
        // times, and for a repeated field the last value wins.
        while (!done) {
            int tag = input.readTag();
            // Every field here is a length-delimited string, so each tag is the field number times
            // 8 plus 2: 74 is 9 * 8 + 2, for link.
            switch (tag) {
            case 0:
                done = true;
                break;
            case 10:
                data.putSerializationFieldTag(1);
                data.setType(input.readString());
                break;
            case 18:
                data.putSerializationFieldTag(2);
                data.setTitle(input.readString());
                break;
            case 26:
                data.putSerializationFieldTag(3);
                data.setAuthorName(input.readString());
                break;
            case 34:
                data.putSerializationFieldTag(4);
                data.setAuthorUri(input.readString());
                break;
            case 42:
                data.putSerializationFieldTag(5);
                data.setReplierName(input.readString());
                break;
            case 50:
                data.putSerializationFieldTag(6);
                data.setReplierUri(input.readString());
                break;
            case 58:
                data.putSerializationFieldTag(7);
                data.setReplyText(input.readString());
                break;
            case 66:
                data.putSerializationFieldTag(8);
                data.setMediaUuid(input.readString());
                break;
            case 74:
                data.putSerializationFieldTag(9);
                data.setLink(input.readString());
                break;
            default:
            	// Unknown tags are kept, not discarded, and written back at the end of writeTo, so
            	// they pass through a parse and rewrite.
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
        // Fills the size cache before writing; the result itself is not used here.
        getSerializedSize();
        // Only null skips a field, so an empty string is still written as its tag and a zero
        // length.
        if (data.getType() != null) {
            output.writeString(1, data.getType());
        }
        if (data.getTitle() != null) {
            output.writeString(2, data.getTitle());
        }
        if (data.getAuthorName() != null) {
            output.writeString(3, data.getAuthorName());
        }
        if (data.getAuthorUri() != null) {
            output.writeString(4, data.getAuthorUri());
        }
        if (data.getReplierName() != null) {
            output.writeString(5, data.getReplierName());
        }
        if (data.getReplierUri() != null) {
            output.writeString(6, data.getReplierUri());
        }
        if (data.getReplyText() != null) {
            output.writeString(7, data.getReplyText());
        }
        if (data.getMediaUuid() != null) {
            output.writeString(8, data.getMediaUuid());
        }
        if (data.getLink() != null) {
            output.writeString(9, data.getLink());
        }

        data.getUnknownFields().writeUnknownField(output);
    }

    /**
     * Uses the same null checks as writeTo so the size matches the bytes written. For example, a
     * type of "abc" and nothing else gives 1 tag byte + 1 length byte + 3 bytes = 5.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size == -1) {
            size = 0;
            if (data.getType() != null) {
                size += CodedOutputStream.computeStringSize(1, data.getType());
            }
            if (data.getTitle() != null) {
                size += CodedOutputStream.computeStringSize(2, data.getTitle());
            }
            if (data.getAuthorName() != null) {
                size += CodedOutputStream.computeStringSize(3, data.getAuthorName());
            }
            if (data.getAuthorUri() != null) {
                size += CodedOutputStream.computeStringSize(4, data.getAuthorUri());
            }
            if (data.getReplierName() != null) {
                size += CodedOutputStream.computeStringSize(5, data.getReplierName());
            }
            if (data.getReplierUri() != null) {
                size += CodedOutputStream.computeStringSize(6, data.getReplierUri());
            }
            if (data.getReplyText() != null) {
                size += CodedOutputStream.computeStringSize(7, data.getReplyText());
            }
            if (data.getMediaUuid() != null) {
                size += CodedOutputStream.computeStringSize(8, data.getMediaUuid());
            }
            if (data.getLink() != null) {
                size += CodedOutputStream.computeStringSize(9, data.getLink());
            }

            // Unknown fields kept from parsing are counted too, just as writeTo appends them.
            size += data.getUnknownFields().getSerializedSize();

            memoizedSerializedSize = size;
        }
        return size;
    }

    public boolean isInitialized() {
        return true;
    }
    
}
