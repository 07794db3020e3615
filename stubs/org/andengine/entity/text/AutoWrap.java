/* Stand-in for AndEngine's AutoWrap: how a Text breaks its lines. */
package org.andengine.entity.text;

public enum AutoWrap {
	NONE, WORDS, LETTERS, CJK;
}
