package com.cylalix.wicity.core.image.cache;

import com.cylalix.wicity.core.image.disk.entry.DiskEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The pictures fetched, as files in a folder of the app's cache, one per URL.
 */
public class ImageStore {

	/** Opens the file of an entry. */
	public static class EntryReader {
		private final DiskEntry entry;

		public EntryReader(CacheKey key, DiskEntry entry) {
			this.entry = entry;
		}

		public InputStream open() throws IOException {
			return new FileInputStream(entry.file);
		}
	}

	private final File dir;

	public ImageStore(File dir) {
		this.dir = dir;
		dir.mkdirs();
	}

	/** The entry kept for the key, or null. */
	public DiskEntry findEntry(CacheKey key) {
		File file = new File(dir, key.fileName());
		return file.isFile() ? new DiskEntry(file) : null;
	}

	/** Keeps the bytes under the key (written aside first, so a reader never sees half a file). */
	public DiskEntry save(CacheKey key, byte[] data) throws IOException {
		File tmp = new File(dir, key.fileName() + ".tmp");
		FileOutputStream out = new FileOutputStream(tmp);
		try {
			out.write(data);
		} finally {
			out.close();
		}
		File file = new File(dir, key.fileName());
		if (!tmp.renameTo(file)) {
			tmp.delete();
			throw new IOException("cannot store " + key.getUrl());
		}
		return new DiskEntry(file);
	}
}
