/* Stand-in for AndEngine's IModifier: a change applied to an item over time. */
package org.andengine.util.modifier;

public interface IModifier<T> {
	public void reset();
	public boolean isFinished();
	public boolean isAutoUnregisterWhenFinished();
	public void setAutoUnregisterWhenFinished(boolean pAutoUnregisterWhenFinished);
	public float getDuration();
	public float getSecondsElapsed();
	/* Advances by up to pSecondsElapsed and returns the seconds used. */
	public float onUpdate(float pSecondsElapsed, T pItem);
}
