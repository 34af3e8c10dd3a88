// Part of the stand-in for the AndEngine engine (see README): the update callback of engines and entities.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
