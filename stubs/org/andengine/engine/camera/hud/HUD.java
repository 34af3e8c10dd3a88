// Part of the stand-in for the AndEngine engine (see README): a HUD holds its entities; nothing is drawn.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
