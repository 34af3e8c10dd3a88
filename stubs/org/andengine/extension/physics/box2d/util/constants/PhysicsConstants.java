// Part of the stand-in for the AndEngine engine (see README): pixels per Box2D metre.
package org.andengine.extension.physics.box2d.util.constants;

public interface PhysicsConstants {
	float PIXEL_TO_METER_RATIO_DEFAULT = 32.0f;
}
