// Part of the stand-in for the AndEngine engine (see README): scrolls in surface coordinates, whose y grows downwards.
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

public class SurfaceScrollDetector extends ScrollDetector {
	public SurfaceScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		super(pScrollDetectorListener);
	}

	@Override
	protected float getY(final TouchEvent pTouchEvent) {
		return -pTouchEvent.getY();
	}
}
