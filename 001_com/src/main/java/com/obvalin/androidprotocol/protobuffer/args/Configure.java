/*
 * Holds connection and packet-timing settings as a serializable entity. Each field carries the
 * number it is written under, and ConfigureProtoBuilder reads and writes the fields by those
 * numbers.
 */
package com.obvalin.androidprotocol.protobuffer.args;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class Configure extends ProtoEntity {

	/**
	 * Field numbers 1 to 6 must match the tag cases in ConfigureProtoBuilder.parseFrom and the
	 * writes in writeTo; renumbering one side alone would misplace values on the wire.
	 */
	@ProtoMember(1)
	private String mqttHost;

	@ProtoMember(2)
	private int mqttPort;

	@ProtoMember(3)
	private int keepAliveSeconds;

	/**
	 * Unlike the int fields, this flag is written even when false, because the builder writes
	 * field 4 with no condition.
	 */
	@ProtoMember(4)
	private boolean autoKeepAlive;

	@ProtoMember(5)
	private int packetRetryChance;

	@ProtoMember(6)
	private int packetTimeoutSeconds;

	public String getMqttHost() {
		return mqttHost;
	}

	public void setMqttHost(String mqttHost) {
		this.mqttHost = mqttHost;
	}

	public int getMqttPort() {
		return mqttPort;
	}

	public void setMqttPort(int mqttPort) {
		this.mqttPort = mqttPort;
	}

	public int getKeepAliveSeconds() {
		return keepAliveSeconds;
	}

	public void setKeepAliveSeconds(int keepAliveSeconds) {
		this.keepAliveSeconds = keepAliveSeconds;
	}

	public boolean isAutoKeepAlive() {
		return autoKeepAlive;
	}

	public void setAutoKeepAlive(boolean autoKeepAlive) {
		this.autoKeepAlive = autoKeepAlive;
	}

	public int getPacketRetryChance() {
		return packetRetryChance;
	}

	public void setPacketRetryChance(int packetRetryChance) {
		this.packetRetryChance = packetRetryChance;
	}

	public int getPacketTimeoutSeconds() {
		return packetTimeoutSeconds;
	}

	public void setPacketTimeoutSeconds(int packetTimeoutSeconds) {
		this.packetTimeoutSeconds = packetTimeoutSeconds;
	}

	/**
	 * Lists all six fields in field-number order, with the host first, for logging and debugging.
	 */
	@Override
	public String toString() {
		return "Configure{" +
				"mqttHost='" + mqttHost + '\'' +
				", mqttPort=" + mqttPort +
				", keepAliveSeconds=" + keepAliveSeconds +
				", autoKeepAlive=" + autoKeepAlive +
				", packetRetryChance=" + packetRetryChance +
				", packetTimeoutSeconds=" + packetTimeoutSeconds +
				'}';
	}
}
