// Part of the stand-in for the AndEngine engine (see README): holds the particles' colour range.
package org.andengine.entity.particle.initializer;

public class ColorParticleInitializer<T> implements IParticleInitializer<T> {
	private final float[] mColorRange;

	public ColorParticleInitializer(final float pMinRed, final float pMaxRed, final float pMinGreen, final float pMaxGreen, final float pMinBlue, final float pMaxBlue) {
		this.mColorRange = new float[] {pMinRed, pMaxRed, pMinGreen, pMaxGreen, pMinBlue, pMaxBlue};
	}
}
