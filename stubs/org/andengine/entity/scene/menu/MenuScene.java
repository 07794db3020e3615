/* Stand-in for AndEngine's MenuScene: a camera scene of menu items stacked in the middle of the camera; a release over an item calls the click listener. */
package org.andengine.entity.scene.menu;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

public class MenuScene extends CameraScene {
	private final ArrayList<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
	private IOnMenuItemClickListener mOnMenuItemClickListener;
	private IMenuItem mSelectedMenuItem;

	public MenuScene(Camera pCamera) {
		super(pCamera);
	}

	public void setOnMenuItemClickListener(IOnMenuItemClickListener pListener) { mOnMenuItemClickListener = pListener; }

	public void addMenuItem(IMenuItem pMenuItem) {
		mMenuItems.add(pMenuItem);
		attachChild(pMenuItem);
		registerTouchArea(pMenuItem);
	}

	/* Lays the items out top to bottom, centred on the camera. */
	public void buildAnimations() {
		float total = 0;
		for (IMenuItem item : mMenuItems) {
			total += item.getHeight();
		}
		float x = mCamera.getWidth() / 2, y = mCamera.getHeight() / 2 + total / 2;
		for (IMenuItem item : mMenuItems) {
			y -= item.getHeight() / 2;
			item.setPosition(x, y);
			y -= item.getHeight() / 2;
		}
	}

	@Override
	protected boolean onAreaTouched(ITouchArea pTouchArea, TouchEvent pSceneTouchEvent, float pLocalX, float pLocalY) {
		if (!(pTouchArea instanceof IMenuItem)) {
			return super.onAreaTouched(pTouchArea, pSceneTouchEvent, pLocalX, pLocalY);
		}
		IMenuItem item = (IMenuItem) pTouchArea;
		if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
			select(item);
			return true;
		}
		// This stub unselects the item before the click listener runs; AndEngine's MenuScene runs
		// the listener first.
		select(null);
		if (pSceneTouchEvent.isActionUp() && mOnMenuItemClickListener != null) {
			return mOnMenuItemClickListener.onMenuItemClicked(this, item, pLocalX, pLocalY);
		}
		return false;
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		boolean handled = super.onSceneTouchEvent(pSceneTouchEvent);
		if (!handled) {
			select(null);
		}
		return handled;
	}

	/**
	 * Callbacks fire here only when the selection changes; AndEngine's MenuScene calls onSelected
	 * again on each down or move over an item.
	 */
	private void select(IMenuItem pMenuItem) {
		if (mSelectedMenuItem != null && mSelectedMenuItem != pMenuItem) {
			mSelectedMenuItem.onUnselected();
		}
		if (pMenuItem != null && pMenuItem != mSelectedMenuItem) {
			pMenuItem.onSelected();
		}
		mSelectedMenuItem = pMenuItem;
	}

	public interface IOnMenuItemClickListener {
		public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
	}
}
