package com.cmic.common.proguard;

/**
 * Marks a class whose members are read by name (Gson, Room, reflection), so they keep their names.
 */
public interface AvoidProguard {
}
