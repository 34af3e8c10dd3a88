// Part of the stand-in for the AndEngine engine (see README): holds the particles' velocity range.
package org.andengine.entity.particle.initializer;

public class VelocityParticleInitializer<T> implements IParticleInitializer<T> {
	private final float[] mVelocityRange;

	public VelocityParticleInitializer(final float pMinVelocityX, final float pMaxVelocityX, final float pMinVelocityY, final float pMaxVelocityY) {
		this.mVelocityRange = new float[] {pMinVelocityX, pMaxVelocityX, pMinVelocityY, pMaxVelocityY};
	}
}
