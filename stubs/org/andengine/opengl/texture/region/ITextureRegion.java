// Part of the stand-in for the AndEngine engine (see README): a region with its image's size.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();
}
