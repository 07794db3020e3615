/* Stand-in for AndEngine's IMenuItem: an entity in a MenuScene with an id, told when it is selected. */
package org.andengine.entity.scene.menu.item;

import org.andengine.entity.IEntity;

public interface IMenuItem extends IEntity {
	public int getID();
	public void onSelected();
	public void onUnselected();
}
