/* Stand-in for AndEngine's IUpdateHandler: something called once per engine tick with the seconds elapsed. */
package org.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(float pSecondsElapsed);
	public void reset();
}
