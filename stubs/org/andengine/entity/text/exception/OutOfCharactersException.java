/* Stand-in for AndEngine's OutOfCharactersException: a Text was given more characters than it was built for. */
package org.andengine.entity.text.exception;

public class OutOfCharactersException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public OutOfCharactersException(String pMessage) {
		super(pMessage);
	}
}
