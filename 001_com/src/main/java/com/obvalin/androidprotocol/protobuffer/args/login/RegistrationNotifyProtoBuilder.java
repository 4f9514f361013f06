/*
 * Converts a RegistrationNotify entity to and from the protobuf wire format, including a nested
 * UserEndpoint in field 6. parseFrom reads tags until readTag returns 0, decoding fields 1 and 2
 * as int32 varints, 3 to 5 as strings and 6 as an embedded message parsed by a fresh
 * UserEndpointProtoBuilder; other tags go to the entity's unknown-field set. writeTo and
 * getSerializedSize share the same presence checks, the size is computed once and cached, and the
 * endpoint is written through a builder made at construction.
 */
package com.obvalin.androidprotocol.protobuffer.args.login;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class RegistrationNotifyProtoBuilder extends ProtoBuilder<RegistrationNotify>
{
    /**
     * Built once in the constructor from the entity's endpoint at that moment; writeTo and
     * getSerializedSize use only this builder, so an endpoint set on the entity later, including
     * by parseFrom, is not written by this instance.
     */
    private UserEndpointProtoBuilder userEndpointProtoBuilder6 = null;
    /**
     * -1 marks the size as not yet computed; once cached it is not recomputed.
     */
    private int memoizedSerializedSize;

    public RegistrationNotifyProtoBuilder(RegistrationNotify data)
    {
        super(data);
        if (data.getAffectedEndpoint() != null)
        {
            userEndpointProtoBuilder6 = new UserEndpointProtoBuilder(data.getAffectedEndpoint());
        }
        this.memoizedSerializedSize = -1;
    }

    /**
     * Tags 8 and 16 are varint fields 1 and 2, 26, 34 and 42 are length-delimited fields 3 to 5,
     * and 50 is the length-delimited message in field 6.
     */
    @Override
    public void parseFrom(CodedInputStream input) throws IOException
    {
        int tag;
        UserEndpoint obj;
        while ((tag = input.readTag()) != 0)
        {
            switch (tag)
            {
                default:
                    {
                        data.getUnknownFields().parseUnknownField(tag, input);
                    }
                    break;
                case 8:
                    {
                        data.putSerializationFieldTag(1);
                        data.setAction(input.readInt32());
                    }
                    break;
                case 16:
                    {
                        data.putSerializationFieldTag(2);
                        data.setCode(input.readInt32());
                    }
                    break;
                case 26:
                    {
                        data.putSerializationFieldTag(3);
                        data.setReason(input.readString());
                    }
                    break;
                case 34:
                    {
                        data.putSerializationFieldTag(4);
                        data.setDesc(input.readString());
                    }
                    break;
                case 42:
                    {
                        data.putSerializationFieldTag(5);
                        data.setLink(input.readString());
                    }
                    break;
                case 50:
                    {
                        data.putSerializationFieldTag(6);
                        
                        // Each occurrence of field 6 parses into a new UserEndpoint, so a repeated
                        // field replaces the earlier endpoint rather than merging into it.
                        obj = new com.obvalin.androidprotocol.protobuffer.args.login.UserEndpoint();
                        input.readMessage(new UserEndpointProtoBuilder(obj));
                        data.setAffectedEndpoint(obj);
                    }
                    break;
            }
        }

    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException
    {
        if (!this.isInitialized())
            throw new  RuntimeException("required field is null,so stop write.");
        // Fills the size cache before writing; the returned value is not used here.
        this.getSerializedSize();
        // A zero action is written only when hasValue(1) reports field 1 as set; code follows the
        // same rule with hasValue(2).
        if (data.getAction() != 0 || data.hasValue(1))
        {
            output.writeInt32(1, data.getAction());
        }
        if (data.getCode() != 0 || data.hasValue(2))
        {
            output.writeInt32(2, data.getCode());
        }
        if (data.getReason() != null)
        {
            output.writeString(3, data.getReason());
        }
        if (data.getDesc() != null)
        {
            output.writeString(4, data.getDesc());
        }
        if (data.getLink() != null)
        {
            output.writeString(5, data.getLink());
        }
        if (userEndpointProtoBuilder6 != null)
        {
            output.writeMessage(6, userEndpointProtoBuilder6);
        }
        data.getUnknownFields().writeUnknownField(output);
    }

    /**
     * Mirrors writeTo's conditions field by field so the cached total equals the bytes written;
     * the nested size comes from the same endpoint builder.
     */
    @Override
    public int getSerializedSize()
    {
        if (this.memoizedSerializedSize == -1)
        {
            long num = 0;
            if (data.getAction() != 0 || data.hasValue(1))
            {
                num += CodedOutputStream.computeInt32Size(1, data.getAction());
            }
            if (data.getCode() != 0 || data.hasValue(2))
            {
                num += CodedOutputStream.computeInt32Size(2, data.getCode());
            }
            if (data.getReason() != null)
            {
                num += CodedOutputStream.computeStringSize(3, data.getReason());
            }
            if (data.getDesc() != null)
            {
                num += CodedOutputStream.computeStringSize(4, data.getDesc());
            }
            if (data.getLink() != null)
            {
                num += CodedOutputStream.computeStringSize(5, data.getLink());
            }
            if (userEndpointProtoBuilder6 != null)
            {
                num += CodedOutputStream.computeMessageSize(6, userEndpointProtoBuilder6);
            }
            num += data.getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = (int)num;
        }
        return this.memoizedSerializedSize;
    }

    /**
     * Returns true unconditionally, so writeTo's check does not throw here.
     */
    public boolean isInitialized()
    {
        return true;
    }
}
