/* Stand-in for AndEngine's GenericPool: a LIFO pool that allocates when empty; the hooks run on obtain and recycle. No duplicate check. */
package org.andengine.util.adt.pool;

import java.util.ArrayList;

import org.andengine.util.debug.Debug;

public abstract class GenericPool<T> {
	private final ArrayList<T> mAvailableItems = new ArrayList<T>();
	private int mUnrecycledItemCount;

	public GenericPool() {
	}

	protected abstract T onAllocatePoolItem();

	protected void onHandleObtainItem(T pItem) {
	}

	protected void onHandleRecycleItem(T pItem) {
	}


	public synchronized T obtainPoolItem() {
		T item = mAvailableItems.isEmpty() ? onAllocatePoolItem() : mAvailableItems.remove(mAvailableItems.size() - 1);
		onHandleObtainItem(item);
		mUnrecycledItemCount++;
		return item;
	}

	public synchronized void recyclePoolItem(T pItem) {
		if (pItem == null) {
			throw new IllegalArgumentException("Cannot recycle null item!");
		}
		onHandleRecycleItem(pItem);
		mAvailableItems.add(pItem);
		mUnrecycledItemCount--;
		if (mUnrecycledItemCount < 0) {
			Debug.e("More items recycled than obtained!");
		}
	}
}
