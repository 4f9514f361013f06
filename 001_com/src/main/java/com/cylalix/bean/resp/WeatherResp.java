/*
 * Weather response bean holding a status object and a list of weather entries. Both stay null
 * until set.
 */
package com.cylalix.bean.resp;

import java.io.Serializable;
import java.util.List;

public class WeatherResp implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Status comes from this object; this class has no result or description strings, so read
	 * status through getSchema and handle null.
	 */
	private ResultSchema schema;
	private List<WeatherSchema> weatherSchemas;

	/**
	 * @return schema
	 */
	public ResultSchema getSchema() {
		return schema;
	}

	/**
	 * @param schema
	 *            要设置的 schema
	 */
	public void setSchema(ResultSchema schema) {
		this.schema = schema;
	}

	/**
	 * @return weatherSchemas
	 */
	public List<WeatherSchema> getWeatherSchemas() {
		return weatherSchemas;
	}

	/**
	 * @param weatherSchemas
	 *            要设置的 weatherSchemas
	 */
	public void setWeatherSchemas(List<WeatherSchema> weatherSchemas) {
		this.weatherSchemas = weatherSchemas;
	}

}
