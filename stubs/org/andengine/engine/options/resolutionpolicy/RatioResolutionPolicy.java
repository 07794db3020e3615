/* Stand-in for AndEngine's RatioResolutionPolicy: keep the width/height ratio (nothing is drawn, so nothing is kept). */
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
	public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
	}
}
