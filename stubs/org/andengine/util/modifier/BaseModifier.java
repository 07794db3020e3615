/* Stand-in for AndEngine's BaseModifier: the finished and auto-unregister flags and the start/finish hooks. */
package org.andengine.util.modifier;

public abstract class BaseModifier<T> implements IModifier<T> {
	protected boolean mFinished;
	private boolean mAutoUnregisterWhenFinished = true;

	public boolean isFinished() { return mFinished; }
	public boolean isAutoUnregisterWhenFinished() { return mAutoUnregisterWhenFinished; }
	public void setAutoUnregisterWhenFinished(boolean pAutoUnregisterWhenFinished) { mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished; }

	protected void onModifierStarted(T pItem) {
	}

	protected void onModifierFinished(T pItem) {
	}
}
