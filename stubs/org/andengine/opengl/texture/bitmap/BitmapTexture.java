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
	private final int mWidth;
	private final int mHeight;

	public BitmapTexture(final TextureManager pTextureManager, final IInputStreamOpener pInputStreamOpener) throws IOException {
		this(pTextureManager, pInputStreamOpener, TextureOptions.DEFAULT);
	}

	public BitmapTexture(final TextureManager pTextureManager, final IInputStreamOpener pInputStreamOpener, final TextureOptions pTextureOptions) throws IOException {
		super(pTextureManager, pTextureOptions);
		final Bitmap bitmap = BitmapTexture.decode(pInputStreamOpener);
		this.mWidth = bitmap.getWidth();
		this.mHeight = bitmap.getHeight();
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

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}
}
