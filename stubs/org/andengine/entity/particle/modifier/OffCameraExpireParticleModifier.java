// Part of the stand-in for the AndEngine engine (see README): holds the camera whose edges would expire particles.
package org.andengine.entity.particle.modifier;

import org.andengine.engine.camera.Camera;

public class OffCameraExpireParticleModifier<T> implements IParticleModifier<T> {
	private final Camera mCamera;

	public OffCameraExpireParticleModifier(final Camera pCamera) {
		this.mCamera = pCamera;
	}
}
