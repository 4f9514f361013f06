/*
 * Converts a ConfigUpdatedNotifyArgs to and from protobuf-style wire bytes. parseFrom reads tags
 * until it gets a 0 tag, sets each known field, records its number with putSerializationFieldTag
 * and hands every other tag to the entity's unknown-field set. writeTo and getSerializedSize use
 * the same presence tests and the same time conversion, so the cached size matches the bytes
 * written. The update time travels as a fixed64 tick count, which is milliseconds plus the default
 * zone offset, times 10000, clamped to a fixed range.
 */
package com.obvalin.androidprotocol.protobuffer.args.config;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;
import java.util.Date;
import java.util.TimeZone;

public class ConfigUpdatedNotifyArgsProtoBuilder extends
		ProtoBuilder<ConfigUpdatedNotifyArgs>
{
	/**
	 * -1 means the size has not been computed yet; the first result is cached and reused, so
	 * entity changes made after that are not reflected in it.
	 */
	private int	memoizedSerializedSize	= -1;
	
	public ConfigUpdatedNotifyArgsProtoBuilder(ConfigUpdatedNotifyArgs data)
	{
		super(data);
	}
	
	@Override
	public void parseFrom(CodedInputStream input) throws IOException
	{
		boolean done = false;
		while (!done)
		{
			// A tag is field number * 8 + wire type: 10 and 18 are length-delimited strings for
			// fields 1 and 2, 25 is fixed64 field 3 (3 * 8 + 1), and 32 is varint field 4.
			int tag = input.readTag();
			switch (tag)
			{
				case 0:
				{
					done = true;
					break;
				}
				case 10:
				{
					data.putSerializationFieldTag(1);
					data.setEpid(input.readString());
					break;
				}
				case 18:
				{
					data.putSerializationFieldTag(2);
					data.setItemName(input.readString());
					break;
				}
				case 25:
				{
					data.putSerializationFieldTag(3);
					// .NET DateTime ticks (100 ns units) converted to local-time milliseconds
					long updateTimeTmp = input.readFixed64();
					// Round trip in a UTC+1 zone: getTime() 1000 is written as (1000 + 3600000) *
					// 10000 = 36010000000. Reading gives 3601000 ms; the inner offset lookup
					// yields 1000, the offset there is 3600000, and 3601000 - 3600000 restores
					// 1000.
					Date updateTime;
					// Every value above this bound maps to the Date 253402271999000 ms, which is
					// the bound divided by 10000. The writer's clamped value 2534023007999999999
					// therefore reads back as that Date.
					if (updateTimeTmp > 2534022719990000000L)
					{
						updateTime = new Date(253402271999000L);
					}
					else if (updateTimeTmp == -621355968000000000L)
					{
						// A value equal to the writer's lower clamp is not converted from itself;
						// the Date is built from a separate constant, shifted by the default zone
						// offset at that instant.
						updateTime = new Date(-621357696000000000L
								/ 10000L
								- TimeZone
										.getDefault()
										.getOffset(
												-621357696000000000L
														/ 10000L));
					}
					else
					{
						// The offset at the original instant is subtracted, undoing the offset
						// writeTo adds.
						updateTime = new Date(updateTimeTmp
								/ 10000L
								- TimeZone.getDefault()
										.getOffset(updateTimeTmp / 10000L
												- TimeZone.getDefault()
														.getOffset(updateTimeTmp / 10000L)));
					}
					data.setUpdateTime(updateTime);
					break;
				}
				case 32:
				{
					data.putSerializationFieldTag(4);
					data.setVersion(input.readInt64());
					break;
				}
				default:
				{
					data.getUnknownFields().parseUnknownField(tag, input);
					break;
				}
			}
		}
	}
	
	@Override
	public void writeTo(final CodedOutputStream output) throws IOException
	{
		if (isInitialized())
		{
			getSerializedSize();
			if (data.getEpid() != null)
			{
				output.writeString(1, data.getEpid());
			}
			if (data.getItemName() != null)
			{
				output.writeString(2, data.getItemName());
			}
			if (data.getUpdateTime() != null)
			{
				Date updateTimeTmp = data.getUpdateTime();
				Long updateTimeUnixTimeTicks = (updateTimeTmp.getTime() + TimeZone
						.getDefault().getOffset(updateTimeTmp.getTime()))
						* 10000L;
				if (updateTimeUnixTimeTicks >= 2534022719990000000L)
				{
					updateTimeUnixTimeTicks = 2534023007999999999L;
				}
				else if (updateTimeUnixTimeTicks < -621355968000000000L)
				{
					updateTimeUnixTimeTicks = -621355968000000000L;
				}
				output.writeFixed64(3, updateTimeUnixTimeTicks);
			}
			// A zero version is skipped unless hasValue(4) reports the field, and a nonzero
			// version is always written.
			if (data.getVersion() != 0 || data.hasValue(4))
			{
				output.writeInt64(4, data.getVersion());
			}
			data.getUnknownFields().writeUnknownField(output);
		}
		else
		{
			throw new RuntimeException("required field is null,so stop write.");
		}
	}
	
	@Override
	public int getSerializedSize()
	{
		int size = memoizedSerializedSize;
		if (size == -1)
		{
			size = 0;
			if (data.getEpid() != null)
			{
				size += CodedOutputStream.computeStringSize(1, data.getEpid());
			}
			if (data.getItemName() != null)
			{
				size += CodedOutputStream.computeStringSize(2,
						data.getItemName());
			}
			if (data.getUpdateTime() != null)
			{
				Date updateTimeTmp = data.getUpdateTime();
				Long updateTimeUnixTimeTicks = (updateTimeTmp.getTime() + TimeZone
						.getDefault().getOffset(updateTimeTmp.getTime()))
						* 10000L;
				if (updateTimeUnixTimeTicks >= 2534022719990000000L)
				{
					updateTimeUnixTimeTicks = 2534023007999999999L;
				}
				else if (updateTimeUnixTimeTicks < -621355968000000000L)
				{
					updateTimeUnixTimeTicks = -621355968000000000L;
				}
				size += CodedOutputStream.computeFixed64Size(3,
						updateTimeUnixTimeTicks);
			}
			if (data.getVersion() != 0 || data.hasValue(4))
			{
				size += CodedOutputStream.computeInt64Size(4, data.getVersion());
			}
			size += data.getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
		}
		return size;
	}
	
	public boolean isInitialized()
	{
		return true;
	}
	
}
