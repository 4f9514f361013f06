package com.obvalin.rongfly.core.modules.personal.model;

/**
 * Each constant's name matches a PersonalInfo field name, which is also that field's XML attribute
 * and column name.
 */
public enum PersonalInfoType {
    nickname, // 昵称
    gender, //性别
    impresa, // 个性签名
    blood_type, //血型
    birth_date, // 生日
    user_region // 所在地区
}
