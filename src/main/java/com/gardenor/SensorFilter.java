package com.gardenor;

import java.util.Arrays;

/**
 * Noise filter for one three-axis sensor: it keeps the last Config.SAMPLE_COUNT samples of each
 * axis and gives their median.
 */
public class SensorFilter {

	private float[][] mSamples = new float[Config.AXIS_NUM][Config.SAMPLE_COUNT];

	// 保持しているサンプル数と、次に書き込む位置
	private int mCount = 0;
	private int mNext = 0;

	public void addSample(float[] sample) {
		for (int axis = 0; axis < Config.AXIS_NUM; axis++) {
			mSamples[axis][mNext] = sample[axis];
		}
		// The oldest sample is overwritten once SAMPLE_COUNT are held.
		mNext = (mNext + 1) % Config.SAMPLE_COUNT;
		if (mCount < Config.SAMPLE_COUNT) {
			mCount++;
		}
	}

	public float[] getParam() {
		float[] param = new float[Config.AXIS_NUM];
		for (int axis = 0; axis < Config.AXIS_NUM; axis++) {
			float[] sorted = Arrays.copyOf(mSamples[axis], mCount);
			Arrays.sort(sorted);
			param[axis] = sorted[mCount / 2];
		}
		return param;
	}
}
