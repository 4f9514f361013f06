/*
 * Pairs a value with an int index, both final; the one-argument constructor uses index 0.
 */
package com.cmic.cmlife.model.common;

/**
 * 带索引的泛型值
 */

public class IndexedValue<T> {
	public final int index;
	public final T value;

	public IndexedValue(T value) {
		this(value, 0);
	}

	public IndexedValue(T value, int index) {
		this.value = value;
		this.index = index;
	}
}
