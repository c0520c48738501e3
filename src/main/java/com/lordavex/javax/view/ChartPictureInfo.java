package com.lordavex.javax.view;

/**
 * 缓存的图表图片及其生成时间
 */
public class ChartPictureInfo {
	private byte[] data;
	private long createTime;

	public ChartPictureInfo(byte[] data) {
		this.data = data;
		this.createTime = System.currentTimeMillis();
	}

	public byte[] getData() {
		return data;
	}

	public long getCreateTime() {
		return createTime;
	}
}
