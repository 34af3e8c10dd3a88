// Part of the stand-in for the AndEngine engine (see README): moves its shape to its body after each step.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public class PhysicsConnector {
	private final IEntity mShape;
	private final Body mBody;
	private final boolean mUpdatePosition;

	public PhysicsConnector(final IEntity pShape, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation) {
		this.mShape = pShape;
		this.mBody = pBody;
		this.mUpdatePosition = pUpdatePosition;
	}

	public void onUpdate() {
		if (this.mUpdatePosition) {
			final Vector2 position = this.mBody.getPosition();
			this.mShape.setPosition(position.x * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, position.y * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		}
	}
}
