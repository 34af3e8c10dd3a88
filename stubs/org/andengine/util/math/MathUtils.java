// Part of the stand-in for the AndEngine engine (see README): angle conversion.
package org.andengine.util.math;

public final class MathUtils {
	private MathUtils() {
	}

	public static float radToDeg(final float pRad) {
		return (float) Math.toDegrees(pRad);
	}
}
