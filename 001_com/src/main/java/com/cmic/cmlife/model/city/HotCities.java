/*
 * Empty Room entity class registering CityListConverter for converting its list columns.
 */
package com.cmic.cmlife.model.city;

import androidx.room.Entity;
import androidx.room.TypeConverters;

import com.cmic.cmlife.common.database.CityListConverter;

@Entity
@TypeConverters(CityListConverter.class)
public class HotCities {

}
