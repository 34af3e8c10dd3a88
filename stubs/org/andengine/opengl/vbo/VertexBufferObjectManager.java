// Part of the stand-in for the AndEngine engine (see README): a type only; nothing is drawn.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
