package com.cmic.cmlife.model.city.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cmic.cmlife.model.city.ProvinceCities;

/**
 * 省及省下级城市数据缓存接口
 */
@Dao
public interface ProvinceCitiesDao {
    // 插入数据
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertProvinceCities(ProvinceCities provinceCities);

    // 根据省份编码查询城市子集合
    @Query("SELECT * FROM ProvinceCities WHERE procode = :procode")
    ProvinceCities queryByProCode(String procode);
}
