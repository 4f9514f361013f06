package com.valrerex.analitics.common;

/**
 * The environment that the analytics SDK reports its events under (envMode).
 */
public enum Mode {
    test
}
