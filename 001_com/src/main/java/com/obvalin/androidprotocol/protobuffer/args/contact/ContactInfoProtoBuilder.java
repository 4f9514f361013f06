/*
 * Converts a ContactInfo entity to and from protobuf wire format across its eighteen fields.
 * Numbers are read as int32 or int64 varints and strings as length-delimited values. parseFrom
 * reads tags and sets the matching entity field, sending unmatched tags to the entity's
 * unknown-field store. writeTo emits each present field in ascending field number and then the
 * stored unknown fields. getSerializedSize runs the same presence checks to sum the encoded size
 * and caches the result, so the two methods must keep identical conditions.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class ContactInfoProtoBuilder extends ProtoBuilder<ContactInfo>
{
    /**
     * Holds the size from the first getSerializedSize call; -1 means not yet computed. Nothing
     * here resets it, so it reflects the entity as it stood at that first call.
     */
    private int memoizedSerializedSize = -1;

    public ContactInfoProtoBuilder(ContactInfo model)
    {
        super(model);
    }

    @Override
    public void parseFrom(CodedInputStream input) throws IOException
    {
        // Each pass reads one tag and consumes that field's value; the loop ends only through the
        // zero-tag case, which a protobuf CodedInputStream returns at end of input.
        while (true)
        {
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return;
                // Each case value is field number << 3 | wire type: here 1 << 3 | 0 = 8, a varint.
                // String cases use wire type 2, so field 2 becomes 18.
                case 8:
                {
                    // Marks field 1 on the entity before storing the value; for numeric fields,
                    // writeTo emits a zero only when hasValue reports that number.
                    data.putSerializationFieldTag(1);
                    data.setUserId(input.readInt32());
                    break;
                }
                case 18:
                {
                    data.putSerializationFieldTag(2);
                    data.setOption(input.readString());
                    break;
                }
                case 26:
                {
                    data.putSerializationFieldTag(3);
                    data.setUri(input.readString());
                    break;
                }
                case 32:
                {
                    data.putSerializationFieldTag(4);
                    data.setSid(input.readInt32());
                    break;
                }
                // Tag 40 = 5 << 3 | 0; mobileNo is held in a long, so it is read as int64 to keep
                // its full range.
                case 40:
                {
                    data.putSerializationFieldTag(5);
                    data.setMobileNo(input.readInt64());
                    break;
                }
                case 50:
                {
                    data.putSerializationFieldTag(6);
                    data.setNickName(input.readString());
                    break;
                }
                case 58:
                {
                    data.putSerializationFieldTag(7);
                    data.setImpresa(input.readString());
                    break;
                }
                case 64:
                {
                    data.putSerializationFieldTag(8);
                    data.setPortraitCrc(input.readInt32());
                    break;
                }
                case 74:
                {
                    data.putSerializationFieldTag(9);
                    data.setCarrier(input.readString());
                    break;
                }
                case 80:
                {
                    data.putSerializationFieldTag(10);
                    data.setCarrierStatus(input.readInt32());
                    break;
                }
                case 88:
                {
                    data.putSerializationFieldTag(11);
                    data.setBasicServiceStatus(input.readInt32());
                    break;
                }
                case 98:
                {
                    data.putSerializationFieldTag(12);
                    data.setLocalName(input.readString());
                    break;
                }
                case 106:
                {
                    data.putSerializationFieldTag(13);
                    data.setContactListId(input.readString());
                    break;
                }
                case 112:
                {
                    data.putSerializationFieldTag(14);
                    data.setRelationStatus(input.readInt32());
                    break;
                }
                case 122:
                {
                    data.putSerializationFieldTag(15);
                    data.setSmsOnlineStatus(input.readString());
                    break;
                }
                // From field 16 on, the tag exceeds 127 and takes two varint bytes: 16 << 3 | 2 =
                // 130.
                case 130:
                {
                    data.putSerializationFieldTag(16);
                    data.setPermission(input.readString());
                    break;
                }
                case 138:
                {
                    data.putSerializationFieldTag(17);
                    data.setServices(input.readString());
                    break;
                }
                case 146:
                {
                    data.putSerializationFieldTag(18);
                    data.setCarrierRegion(input.readString());
                    break;
                }
                // Unmatched tags are stored as unknown fields and written back by writeTo. This
                // includes a known field number arriving with another wire type, such as 10 for
                // field 1 sent length-delimited.
                default:
                {
                    data.getUnknownFields().parseUnknownField(tag, input);
                }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException
    {
        if (!isInitialized())
        {
            throw new RuntimeException("required field is null,so stop write.");
        }

        // Called for its side effect of filling memoizedSerializedSize before writing; its return
        // value is not used here.
        getSerializedSize();

        // Numeric fields are written when non-zero or when hasValue reports the field number; a
        // zero userId without that mark is left out as the protobuf default.
        if (data.getUserId() != 0 || data.hasValue(1))
        {
            output.writeInt32(1, data.getUserId());
        }

        // String fields are written whenever non-null, so an empty string still costs a tag byte
        // and a zero length byte; a null is left out.
        if (data.getOption() != null)
        {
            output.writeString(2, data.getOption());
        }

        if (data.getUri() != null)
        {
            output.writeString(3, data.getUri());
        }

        if (data.getSid() != 0 || data.hasValue(4))
        {
            output.writeInt32(4, data.getSid());
        }

        if (data.getMobileNo() != 0 || data.hasValue(5))
        {
            output.writeInt64(5, data.getMobileNo());
        }

        if (data.getNickName() != null)
        {
            output.writeString(6, data.getNickName());
        }

        if (data.getImpresa() != null)
        {
            output.writeString(7, data.getImpresa());
        }

        // Int32 fields use plain varints, so a negative portraitCrc costs ten value bytes, the
        // same as an int64.
        if (data.getPortraitCrc() != 0 || data.hasValue(8))
        {
            output.writeInt32(8, data.getPortraitCrc());
        }

        if (data.getCarrier() != null)
        {
            output.writeString(9, data.getCarrier());
        }

        if (data.getCarrierStatus() != 0 || data.hasValue(10))
        {
            output.writeInt32(10, data.getCarrierStatus());
        }

        if (data.getBasicServiceStatus() != 0 || data.hasValue(11))
        {
            output.writeInt32(11, data.getBasicServiceStatus());
        }

        if (data.getLocalName() != null)
        {
            output.writeString(12, data.getLocalName());
        }

        if (data.getContactListId() != null)
        {
            output.writeString(13, data.getContactListId());
        }

        if (data.getRelationStatus() != 0 || data.hasValue(14))
        {
            output.writeInt32(14, data.getRelationStatus());
        }

        if (data.getSmsOnlineStatus() != null)
        {
            output.writeString(15, data.getSmsOnlineStatus());
        }

        // Fields 16 to 18 carry two-byte tags, so a permission of "ab" is written as 2 + 1 + 2 = 5
        // bytes.
        if (data.getPermission() != null)
        {
            output.writeString(16, data.getPermission());
        }

        if (data.getServices() != null)
        {
            output.writeString(17, data.getServices());
        }

        if (data.getCarrierRegion() != null)
        {
            output.writeString(18, data.getCarrierRegion());
        }
        

        // Unknown fields go last, after all known fields, whatever their field numbers.
        data.getUnknownFields().writeUnknownField(output);
    }

    @Override
    public int getSerializedSize()
    {
        // A cached value other than -1 is returned as is, so later setter calls on the entity do
        // not change it.
        int size = memoizedSerializedSize;
        if (size == -1)
        {
            size = 0;

            // Every condition below mirrors the matching one in writeTo; if one side changes
            // alone, the cached size no longer matches the bytes written. Example: a userId of 5
            // on field 1 gives 1 tag byte + 1 value byte = 2.
            if (data.getUserId() != 0 || data.hasValue(1))
            {
                size += CodedOutputStream.computeInt32Size(1, data.getUserId());
            }

            if (data.getOption() != null)
            {
                size += CodedOutputStream.computeStringSize(2, data.getOption());
            }

            if (data.getUri() != null)
            {
                size += CodedOutputStream.computeStringSize(3, data.getUri());
            }

            if (data.getSid() != 0 || data.hasValue(4))
            {
                size += CodedOutputStream.computeInt32Size(4, data.getSid());
            }

            // Example: a mobileNo of 300 adds 1 tag byte + 2 varint bytes = 3.
            if (data.getMobileNo() != 0 || data.hasValue(5))
            {
                size += CodedOutputStream.computeInt64Size(5, data.getMobileNo());
            }

            if (data.getNickName() != null)
            {
                size += CodedOutputStream.computeStringSize(6, data.getNickName());
            }

            if (data.getImpresa() != null)
            {
                size += CodedOutputStream.computeStringSize(7, data.getImpresa());
            }

            if (data.getPortraitCrc() != 0 || data.hasValue(8))
            {
                size += CodedOutputStream.computeInt32Size(8, data.getPortraitCrc());
            }

            if (data.getCarrier() != null)
            {
                size += CodedOutputStream.computeStringSize(9, data.getCarrier());
            }

            if (data.getCarrierStatus() != 0 || data.hasValue(10))
            {
                size += CodedOutputStream.computeInt32Size(10, data.getCarrierStatus());
            }

            if (data.getBasicServiceStatus() != 0 || data.hasValue(11))
            {
                size += CodedOutputStream.computeInt32Size(11, data.getBasicServiceStatus());
            }

            if (data.getLocalName() != null)
            {
                size += CodedOutputStream.computeStringSize(12, data.getLocalName());
            }

            if (data.getContactListId() != null)
            {
                size += CodedOutputStream.computeStringSize(13, data.getContactListId());
            }

            if (data.getRelationStatus() != 0 || data.hasValue(14))
            {
                size += CodedOutputStream.computeInt32Size(14, data.getRelationStatus());
            }

            if (data.getSmsOnlineStatus() != null)
            {
                size += CodedOutputStream.computeStringSize(15, data.getSmsOnlineStatus());
            }

            if (data.getPermission() != null) 
            {
                size += CodedOutputStream.computeStringSize(16, data.getPermission());
            }

            if (data.getServices() != null) 
            {
                size += CodedOutputStream.computeStringSize(17, data.getServices());
            }

            if (data.getCarrierRegion() != null) 
            {
                size += CodedOutputStream.computeStringSize(18, data.getCarrierRegion());
            }
            

            // Adds the bytes of the stored unknown fields, which writeTo emits at the end.
            size += data.getUnknownFields().getSerializedSize();

            memoizedSerializedSize = size;
        }
        return size;
    }

    /**
     * No ContactInfo field is required, so this reports true and writeTo's guard never throws.
     */
    public boolean isInitialized()
    {
        return true;
    }
}
