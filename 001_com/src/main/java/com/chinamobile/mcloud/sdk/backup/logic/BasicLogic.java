package com.chinamobile.mcloud.sdk.backup.logic;

/** A logic object that needs nothing beyond BaseLogic (the task managers). */
public abstract class BasicLogic extends BaseLogic {
}
