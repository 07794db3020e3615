/* Stand-in for AndEngine's IInputStreamOpener: gives the stream an image is read from. */
package org.andengine.util.adt.io.in;

import java.io.IOException;
import java.io.InputStream;

public interface IInputStreamOpener {
	public InputStream open() throws IOException;
}
