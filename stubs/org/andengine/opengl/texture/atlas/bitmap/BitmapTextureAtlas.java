// Part of the stand-in for the AndEngine engine (see README): a type only, named by the atlas builder.
package org.andengine.opengl.texture.atlas.bitmap;

public class BitmapTextureAtlas {
}
