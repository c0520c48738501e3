/*
 * Pairs a cached chart picture's bytes with the millisecond time General.putPictureToServerBuffer
 * stored it.
 */
package com.lordavex.javax.view;

/**
 * 缓存的图表图片及其生成时间
 */
public class ChartPictureInfo {
	private byte[] data;
	private long createTime;

	public ChartPictureInfo(byte[] data, long createTime) {
		this.data = data;
		this.createTime = createTime;
	}

	public byte[] getData() {
		return data;
	}

	public long getCreateTime() {
		return createTime;
	}
}
