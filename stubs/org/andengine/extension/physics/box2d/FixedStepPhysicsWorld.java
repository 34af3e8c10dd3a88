// Part of the stand-in for the AndEngine engine (see README): steps the Box2D World in fixed steps of the elapsed time.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {
	private final float mTimeStep;
	private float mSecondsElapsedAccumulator;

	public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep) {
		super(pGravity, pAllowSleep);
		this.mTimeStep = 1.0f / pStepsPerSecond;
	}

	/** Steps as often as whole steps fit; a small tolerance keeps a frame of one step from rounding to none. */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mSecondsElapsedAccumulator += pSecondsElapsed;
		while (this.mSecondsElapsedAccumulator >= this.mTimeStep * 0.999f) {
			this.mWorld.step(this.mTimeStep, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
			this.mSecondsElapsedAccumulator -= this.mTimeStep;
		}
		this.onUpdatePhysicsConnectors();
	}
}
