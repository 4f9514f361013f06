package com.cylalix.wicity.core.image.disk.entry;

import java.io.File;

/**
 * A picture's file in the disk store.
 */
public class DiskEntry {

	public final File file;

	public DiskEntry(File file) {
		this.file = file;
	}
}
