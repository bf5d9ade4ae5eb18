/*
 * Base for subclasses that turn data into bitmaps. It keeps only the size given at construction
 * and not the Context. It also adds a static decoder that subclasses can call on a file
 * descriptor.
 */
package com.vp.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileDescriptor;

/** Turns the data that a subclass is given into bitmaps of a fixed size. */
public abstract class ImageLoader {

	private final int mImageSize;

	public ImageLoader(Context context, int imageSize) {
		mImageSize = imageSize;
	}

	public int getImageSize() {
		return mImageSize;
	}

	protected abstract Bitmap processBitmap(Object data);

	/** Reads the bounds first, then decodes with the largest power-of-two sample size that still fits the requested size. */
	public static Bitmap decodeSampledBitmapFromDescriptor(FileDescriptor fileDescriptor,
			int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
		options.inSampleSize = 1;
		// The loop doubles the sample size while both halved dimensions still reach the request.
		// For example, a 4000x3000 image requested at 1000x700 goes to 2 (2000x1500), then to 4
		// (1000x750), and stops there because 4000/8 = 500 is below 1000, so it decodes at
		// 1000x750.
		while (options.outWidth / (options.inSampleSize * 2) >= reqWidth
				&& options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
			options.inSampleSize *= 2;
		}
		// The second pass must clear this flag, or it would again return no pixels.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
	}
}
