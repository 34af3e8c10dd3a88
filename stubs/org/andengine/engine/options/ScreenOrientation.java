// Part of the stand-in for the AndEngine engine (see README): the screen orientation of the engine options.
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_FIXED
}
