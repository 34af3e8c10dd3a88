// Part of the stand-in for the AndEngine engine (see README): a type only.
package org.andengine.opengl.font;

public class FontManager {
}
