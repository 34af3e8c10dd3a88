// Part of the stand-in for the AndEngine engine (see README): a down then an up with no move beyond a few pixels is a click.
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

public class ClickDetector {
	private static final float TRIGGER_CLICK_MAXIMUM_DISTANCE = 10;

	private final IClickDetectorListener mClickDetectorListener;
	private float mDownX;
	private float mDownY;
	private boolean mClickPending;

	public ClickDetector(final IClickDetectorListener pClickDetectorListener) {
		this.mClickDetectorListener = pClickDetectorListener;
	}

	/**
	 * No time limit applies in this stub, while AndEngine's detector fires only when the up comes
	 * within a set number of milliseconds of the down.
	 */
	public boolean onTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.isActionDown()) {
			this.mDownX = pSceneTouchEvent.getX();
			this.mDownY = pSceneTouchEvent.getY();
			this.mClickPending = true;
		} else if (pSceneTouchEvent.isActionMove()) {
			if (Math.abs(pSceneTouchEvent.getX() - this.mDownX) > TRIGGER_CLICK_MAXIMUM_DISTANCE || Math.abs(pSceneTouchEvent.getY() - this.mDownY) > TRIGGER_CLICK_MAXIMUM_DISTANCE) {
				this.mClickPending = false;
			}
		} else {
			if (this.mClickPending && pSceneTouchEvent.isActionUp()) {
				this.mClickDetectorListener.onClick(this, pSceneTouchEvent.getPointerID(), pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			}
			this.mClickPending = false;
		}
		return true;
	}

	public interface IClickDetectorListener {
		void onClick(ClickDetector pClickDetector, int pPointerID, float pSceneX, float pSceneY);
	}
}
