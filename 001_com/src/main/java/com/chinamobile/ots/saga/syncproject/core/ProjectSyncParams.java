package com.chinamobile.ots.saga.syncproject.core;

/**
 * ProjectSyncManager 初始化参数
 */
public interface ProjectSyncParams {
}
