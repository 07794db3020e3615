/* Stand-in for AndEngine's BitmapTexture: reads its image from the opener at construction, for its size. */
package org.andengine.opengl.texture.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.util.adt.io.in.IInputStreamOpener;

public class BitmapTexture extends Texture {
	public BitmapTexture(final TextureManager pTextureManager, final IInputStreamOpener pInputStreamOpener) throws IOException {
		this(pTextureManager, pInputStreamOpener, TextureOptions.DEFAULT);
	}

	public BitmapTexture(final TextureManager pTextureManager, final IInputStreamOpener pInputStreamOpener, final TextureOptions pTextureOptions) throws IOException {
		// Decodes the whole image just for its size; AndEngine reads only the bounds here and
		// decodes the pixels on load.
		this(pTextureManager, BitmapTexture.decode(pInputStreamOpener), pTextureOptions);
	}

	private BitmapTexture(final TextureManager pTextureManager, final Bitmap pBitmap, final TextureOptions pTextureOptions) {
		super(pTextureManager, pBitmap.getWidth(), pBitmap.getHeight(), pTextureOptions);
	}

	/** Decodes the image the opener gives; not an image is an IOException. */
	public static Bitmap decode(final IInputStreamOpener pInputStreamOpener) throws IOException {
		final InputStream in = pInputStreamOpener.open();
		try {
			final Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				throw new IOException("Not a decodable image");
			}
			return bitmap;
		} finally {
			in.close();
		}
	}
}
