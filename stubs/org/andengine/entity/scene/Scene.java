// Part of the stand-in for the AndEngine engine (see README): the root entity and its touch dispatch.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final List<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IOnAreaTouchListener mOnAreaTouchListener;

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return this.mTouchAreas.remove(pTouchArea);
	}

	public void clearTouchAreas() {
		this.mTouchAreas.clear();
	}

	public List<ITouchArea> getTouchAreas() {
		return this.mTouchAreas;
	}

	public void setOnAreaTouchListener(final IOnAreaTouchListener pOnAreaTouchListener) {
		this.mOnAreaTouchListener = pOnAreaTouchListener;
	}

	/** No child scene is ever set here, so there is none to clear. */
	public void clearChildScene() {
	}

	/**
	 * Tries the areas in the order they were registered; for each that contains the point the area
	 * itself is asked first, then the listener, and the first true ends the dispatch.
	 * Invisible areas take touches too.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		for (final ITouchArea touchArea : new ArrayList<ITouchArea>(this.mTouchAreas)) {
			if (touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
				final float[] local = touchArea.convertSceneCoordinatesToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
				if (touchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
					return true;
				}
				if (this.mOnAreaTouchListener != null && this.mOnAreaTouchListener.onAreaTouched(pSceneTouchEvent, touchArea, local[0], local[1])) {
					return true;
				}
			}
		}
		return false;
	}
}
