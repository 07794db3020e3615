/* Stand-in for AndEngine's TexturePackParseException: a sheet XML (or its image) that could not be read. */
package org.andengine.util.texturepack.exception;

import org.xml.sax.SAXException;

public class TexturePackParseException extends SAXException {
	private static final long serialVersionUID = 1L;

	public TexturePackParseException(final String pMessage) {
		super(pMessage);
	}

	public TexturePackParseException(final String pMessage, final Exception pException) {
		super(pMessage, pException);
	}
}
