/*
 * Static and stateless, sharing only the three constants. Every method that takes a Bitmap reads
 * its size or pixels at once, so a null Bitmap throws.
 */
package com.lordelin.skutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Size checks, reduction, colour correction, encoding and loading of the pictures sent for
 * recognition.
 */
public class BitmapUtils {
	/**
	 * A picture whose width or height is under this many pixels is too small to recognize
	 */
	private static final int MIN_SIDE = 32;
	/**
	 * The longer side of a picture is reduced to this many pixels before it is sent
	 */
	private static final int MAX_SIDE = 1024;
	/**
	 * JPEG quality (0-100) of the picture sent
	 */
	private static final int JPEG_QUALITY = 90;

	/**
	 * Either side alone decides: 100x20 is too small because 20 < 32.
	 */
	public static boolean judgeBmpIsTooSmall(Bitmap bmp) {
		return bmp.getWidth() < MIN_SIDE || bmp.getHeight() < MIN_SIDE;
	}

	/**
	 * The compressed image: a picture whose longer side is over MAX_SIDE is scaled down to it,
	 * proportions kept; a smaller one comes back as it is. Null when scaling runs out of memory.
	 */
	public static Bitmap getLessBmp(Bitmap bmp) {
		int longSide = Math.max(bmp.getWidth(), bmp.getHeight());
		if (longSide <= MAX_SIDE) {
			// The same object comes back, not a copy, so recycling the result recycles the input.
			return bmp;
		}
		// Example: 2048x1024 gives scale 0.5 and 1024x512, while 4000x40 gives 0.256 and 1024x10,
		// which is under MIN_SIDE once reduced.
		float scale = (float) MAX_SIDE / longSide;
		try {
			return Bitmap.createScaledBitmap(bmp, Math.round(bmp.getWidth() * scale),
					Math.round(bmp.getHeight() * scale), true);
		} catch (OutOfMemoryError e) {
			// Callers must check for null before encoding.
			return null;
		}
	}

	/**
	 * A new picture whose red, green and blue are multiplied by the rates, clamped to 0..255,
	 * alpha kept
	 */
	public static Bitmap changePicRGB(Bitmap bmp, float red, float green, float blue) {
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		int[] pixels = new int[width * height];
		bmp.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++) {
			int pixel = pixels[i];
			// The mask keeps alpha. For example, grey 0xff808080 with red 1.5 becomes 0xffc08080,
			// since 128 * 1.5 = 192.
			pixels[i] = (pixel & 0xff000000)
					| (rate((pixel >> 16) & 0xff, red) << 16)
					| (rate((pixel >> 8) & 0xff, green) << 8)
					| rate(pixel & 0xff, blue);
		}
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}

	private static int rate(int value, float rate) {
		// Rounds, then clamps: 200 at rate 1.5 gives 300, clamped to 255, and a negative rate
		// gives 0.
		return Math.min(255, Math.max(0, Math.round(value * rate)));
	}

	public static String bitmapToBase64(Bitmap bmp) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, os);
		// Base64.DEFAULT breaks lines every 76 characters, so the receiver must tolerate line
		// breaks.
		return Base64.encodeToString(os.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * The decoded file, or null where there is no such file or it cannot be decoded
	 */
	public static Bitmap getDiskBitmap(String path) {
		if (!new File(path).exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

}
