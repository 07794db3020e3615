/* Stand-in for AndEngine's VertexBufferObjectManager: no GL here, so it is only a token handed to entities. */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
	public VertexBufferObjectManager() {
	}
}
