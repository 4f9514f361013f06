package com.chinamobile.mcloud.sdk.opencontent.proguard;

/**
 * Description: 接口注解，类，类方法，类成员变量，都不被混淆
 */
public interface IProguard {

    /**
     * 保护类不被混淆
     */
    interface ProtectClass{}
    /**
     * 保护构造方法不被混淆
     */
    interface ProtectConstructs{}

    /**
     * 保护成员不被混淆
     */
    interface ProtectMembers{}

    /**
     * 保护类的构造方法，成员不被混淆
     */
    interface ProtectClassAndConstruct{}

    /**
     * 保护类和类的所有构造方法，成员不被混淆
     */
    interface ProtectClassAndMembers{}
}
