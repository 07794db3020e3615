/*
 * Pools Text objects in one font, reusing them through GenericPool's allocate, obtain and recycle
 * callbacks. Unlike the sprite pools, it does not attach new items to the scene, so a caller must
 * attach each obtained Text before it can be drawn.
 */
package com.zenrenor.mycopter.pool;

import com.zenrenor.helicoptergame.manager.ResourcesManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.util.adt.pool.GenericPool;

public class TextPool extends GenericPool<Text>
{
	private final Scene mAttachedScene;
	private Font mFont;

	public TextPool(final Font pFont, final Scene pScene) 
	{
		// A null font is rejected at construction rather than at the first allocation.
		if (pFont == null) {
			throw new IllegalArgumentException("The texture region must not be NULL");
		}	
		mFont = pFont;
		mAttachedScene = pScene;
	}

	@Override
	protected Text onAllocatePoolItem() 
	{
		// Each Text starts at (200, 300) with the four-character string "Test", and AndEngine
		// sizes a Text's buffer from its initial string.
		return new Text(200, 300, this.mFont , "Test", ResourcesManager.getInstance().vbom); 
	}

	@Override
	protected void onHandleObtainItem(Text pooledItem) {
		// reset() makes a recycled Text visible and updating again.
		pooledItem.reset();
	}
	
	@Override
	protected void onHandleRecycleItem(Text pooledItem) {
		pooledItem.setVisible(false);
		pooledItem.clearEntityModifiers();
		pooledItem.clearUpdateHandlers();
		pooledItem.setIgnoreUpdate(true);
	}
}
