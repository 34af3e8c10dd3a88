// Part of the stand-in for the AndEngine engine (see README): a particle initializer; particles are not simulated.
package org.andengine.entity.particle.initializer;

public interface IParticleInitializer<T> {
}
