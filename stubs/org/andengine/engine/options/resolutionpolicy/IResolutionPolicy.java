/* Stand-in for AndEngine's IResolutionPolicy: how the view is sized (kept only). */
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
