/* Stand-in for AndEngine's AlreadyDisposedException: dispose() was called a second time. */
package org.andengine.util.exception;

public class AlreadyDisposedException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public AlreadyDisposedException() {
		super("Already disposed.");
	}
}
