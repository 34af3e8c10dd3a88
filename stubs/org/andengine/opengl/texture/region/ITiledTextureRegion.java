// Part of the stand-in for the AndEngine engine (see README): a region split into tiles.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();
}
