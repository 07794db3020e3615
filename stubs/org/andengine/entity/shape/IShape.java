/* Stand-in for AndEngine's IShape: an entity with a blend function and a vertex buffer manager. */
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public interface IShape extends IEntity {
	public void setBlendFunction(int pBlendFunctionSource, int pBlendFunctionDestination);
	public VertexBufferObjectManager getVertexBufferObjectManager();
}
