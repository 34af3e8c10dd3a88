// Part of the stand-in for the AndEngine engine (see README): a box that takes touches and tests overlaps.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

public class Shape extends Entity implements ITouchArea {
	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.getWidth() && local[1] >= 0 && local[1] <= this.getHeight();
	}

	/** Compares the two boxes in scene coordinates. */
	public boolean collidesWith(final Shape pOtherShape) {
		final float[] box = this.getSceneBox();
		final float[] other = pOtherShape.getSceneBox();
		return box[0] < other[2] && other[0] < box[2] && box[1] < other[3] && other[1] < box[3];
	}

	/** Left, bottom, right and top in scene coordinates. */
	public float[] getSceneBox() {
		final float[] a = this.convertLocalCoordinatesToSceneCoordinates(0, 0);
		final float[] b = this.convertLocalCoordinatesToSceneCoordinates(this.getWidth(), this.getHeight());
		return new float[] {Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1])};
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
