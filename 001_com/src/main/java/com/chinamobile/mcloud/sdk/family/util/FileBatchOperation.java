/*
 * Splits one operation on catalog and content ID arrays into a list of OperateFile chunks at
 * construction, then hands them out one at a time. Each chunk holds at most MAX_OP_SIZE catalog
 * IDs and at most MAX_OP_SIZE content IDs, taken in order. Callers loop with hasNext and getNext,
 * and isLast tells whether the chunk just taken is the final one.
 */
package com.chinamobile.mcloud.sdk.family.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 将文件批量操作拆分为多次
 */

public class FileBatchOperation {

	/**
	 * Default chunk limit used by the two-argument constructor.
	 */
	private static int sMax_OP_SIZE = 50;
	private List<OperateFile> opFiles = new ArrayList<>();
	/**
	 * Index of the chunk last returned by getNext; -1 before the first call.
	 */
	private int currentIndex = -1;

	/**
	 * 将文件批量操作拆分为多次
	 *
	 * @param catalogIds 传入的目录
	 * @param contentIds 传入的文件
	 */
	public FileBatchOperation(String[] catalogIds, String[] contentIds) {
		this(catalogIds, contentIds, sMax_OP_SIZE);
	}

	private int getTotalCatalogLength() {
		int length = 0;
		for (OperateFile operateFile : opFiles) {
			length += operateFile.getTotalCatalogLength();
		}
		return length;
	}

	private int getTotalContentLength() {
		int length = 0;
		for (OperateFile operateFile : opFiles) {
			length += operateFile.getTotalContentLength();
		}
		return length;
	}

	private int getTotalLength() {
		int length = 0;
		for (OperateFile operateFile : opFiles) {
			length += operateFile.getTotalLength();
		}
		return length;
	}

	private void initOpFiles(String[] catalogIds, String[] contentIds, int MAX_OP_SIZE) {
		// Both arrays must be non-null, since their lengths are read directly.
		int cSrc = catalogIds.length;
		int fSrc = contentIds.length;
		int totalSrc = cSrc + fSrc;
		int totalLength = getTotalLength();
		int totalCatalogLength = getTotalCatalogLength();
		int totalContentLength = getTotalContentLength();
		// Loops until the chunks hold as many IDs as the input. With 120 catalogs, 30 contents and
		// a limit of 50, chunk 1 gets 50+30, chunk 2 gets 50+0 and chunk 3 gets 20+0, and then 150
		// equals 150. Two empty arrays give no chunks.
		while (totalSrc != totalLength) {
			OperateFile operateFile;
			if (cSrc > MAX_OP_SIZE || fSrc > MAX_OP_SIZE) {
				// 需要分批操作
				operateFile = new OperateFile(new String[0], new String[0]);
				// Counts the catalog IDs not yet assigned; the running total doubles as the copy
				// offset.
				int cd = cSrc - totalCatalogLength;
				if (cd > 0) {
					cd = cd > MAX_OP_SIZE ? MAX_OP_SIZE : cd;
					String[] cArray = new String[cd];
					System.arraycopy(catalogIds, totalCatalogLength, cArray, 0, cd);
					operateFile.setCatalogIds(cArray);
				}
				int fd = fSrc - totalContentLength;
				if (fd > 0) {
					fd = fd > MAX_OP_SIZE ? MAX_OP_SIZE : fd;
					String[] fArray = new String[fd];
					System.arraycopy(contentIds, totalContentLength, fArray, 0, fd);
					operateFile.setContentIds(fArray);
				}
			} else {
				// 无需分批操作
				operateFile = new OperateFile(catalogIds, contentIds);
			}
			opFiles.add(operateFile);
			// Totals are recomputed over all chunks after each add.
			totalLength = getTotalLength();
			totalCatalogLength = getTotalCatalogLength();
			totalContentLength = getTotalContentLength();
		}
	}

	public OperateFile getNext() {
		// Pre-increments, so the first call returns chunk 0; a call past the end throws
		// IndexOutOfBoundsException.
		return opFiles.get(++currentIndex);
	}

	public boolean hasNext() {
		return (currentIndex + 1) < opFiles.size();
	}

	public boolean isLast() {
		// Also true before any getNext when there are no chunks, since both sides are -1.
		return currentIndex == opFiles.size() - 1;
	}

	/**
	 * @param catalogIds  传入的目录
	 * @param contentIds  传入的文件
	 * @param MAX_OP_SIZE 判断是否分批操作
	 */
	public FileBatchOperation(String[] catalogIds, String[] contentIds, int MAX_OP_SIZE) {
		initOpFiles(catalogIds, contentIds, MAX_OP_SIZE);
	}

	public static class OperateFile {
		private String[] catalogIds;
		private String[] contentIds;

		public OperateFile(String[] catalogIds, String[] contentIds) {
			this.catalogIds = catalogIds;
			this.contentIds = contentIds;
		}

		public String[] getCatalogIds() {
			return catalogIds;
		}

		public String[] getContentIds() {
			return contentIds;
		}

		public int getTotalCatalogLength() {
			return catalogIds.length;
		}

		public int getTotalContentLength() {
			return contentIds.length;
		}

		public int getTotalLength() {
			return catalogIds.length + contentIds.length;
		}

		public void setCatalogIds(String[] catalogIds) {
			this.catalogIds = catalogIds;
		}

		public void setContentIds(String[] contentIds) {
			this.contentIds = contentIds;
		}
	}
}
