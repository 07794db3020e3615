/* Stand-in for AndEngine's IEntityModifier: a modifier of an entity; deepCopy gives a fresh, unstarted copy for another entity. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {
	public IEntityModifier deepCopy();
}
