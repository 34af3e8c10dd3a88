// Part of the stand-in for the AndEngine engine (see README): a type only; no texture reaches a GPU.
package org.andengine.opengl.texture;

public class TextureManager {
}
