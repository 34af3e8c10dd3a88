// Part of the stand-in for the AndEngine engine (see README): a particle modifier; particles are not simulated.
package org.andengine.entity.particle.modifier;

public interface IParticleModifier<T> {
}
