// Part of the stand-in for the AndEngine engine (see README): turns moves into scroll start, scroll and finish.
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

/**
 * Touches from every pointer feed one track in this stub, whereas AndEngine's detector follows
 * only the pointer that went down and ignores moves from the others.
 */
public class ScrollDetector {
	private static final float TRIGGER_SCROLL_MINIMUM_DISTANCE = 10;

	private final IScrollDetectorListener mScrollDetectorListener;
	private boolean mEnabled = true;
	private boolean mTracking;
	private boolean mTriggering;
	private float mLastX;
	private float mLastY;

	public ScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		this.mScrollDetectorListener = pScrollDetectorListener;
	}

	public void setEnabled(final boolean pEnabled) {
		this.mEnabled = pEnabled;
	}

	/** A down, or a first move, sets the start point; later moves scroll once past a few pixels. */
	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		if (!this.mEnabled) {
			return false;
		}
		final float x = pTouchEvent.getX();
		final float y = this.getY(pTouchEvent);
		final int pointerID = pTouchEvent.getPointerID();
		if (pTouchEvent.isActionDown() || (pTouchEvent.isActionMove() && !this.mTracking)) {
			this.mTracking = true;
			this.mTriggering = false;
		} else if (pTouchEvent.isActionMove()) {
			final float distanceX = x - this.mLastX;
			final float distanceY = y - this.mLastY;
			if (this.mTriggering) {
				this.mScrollDetectorListener.onScroll(this, pointerID, distanceX, distanceY);
			} else if (Math.abs(distanceX) > TRIGGER_SCROLL_MINIMUM_DISTANCE || Math.abs(distanceY) > TRIGGER_SCROLL_MINIMUM_DISTANCE) {
				this.mTriggering = true;
				this.mScrollDetectorListener.onScrollStarted(this, pointerID, distanceX, distanceY);
			} else {
				return true;
			}
		} else {
			if (this.mTriggering) {
				this.mScrollDetectorListener.onScrollFinished(this, pointerID, x - this.mLastX, y - this.mLastY);
			}
			this.mTracking = false;
			this.mTriggering = false;
		}
		this.mLastX = x;
		this.mLastY = y;
		return true;
	}

	protected float getY(final TouchEvent pTouchEvent) {
		return pTouchEvent.getY();
	}

	public interface IScrollDetectorListener {
		void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);
	}
}
