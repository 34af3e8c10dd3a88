// Part of the stand-in for the AndEngine engine (see README): the surface keeps the given size, as no view measures it.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	private final float mWidth;
	private final float mHeight;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		this.mWidth = pWidthRatio;
		this.mHeight = pHeightRatio;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}
}
