/*
 * Decodes an image file scaled down toward a target size and turned upright by its EXIF
 * orientation tag. It also converts text to and from Base64 through UTF-8 bytes. ShrinkBitmap
 * decodes twice, first for dimensions only and then for pixels, and passes the result to
 * rotateByExifOrientation, which calls rotateImage for 90, 180 or 270 degrees.
 */
package com.jalvono.blooddonate.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class CommonUtils {

    public static Bitmap ShrinkBitmap(String file, int width, int height) {

        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        // Bounds-only decoding allocates no pixels and only fills in outWidth and outHeight.
        bmpFactoryOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, bmpFactoryOptions);

        // For a 4000x3000 file and a 1000x1000 target, heightRatio is ceil(3.0)=3 and widthRatio
        // is ceil(4.0)=4, so widthRatio, the larger, becomes inSampleSize.
        int heightRatio = (int) Math.ceil(bmpFactoryOptions.outHeight / (float) height);
        int widthRatio = (int) Math.ceil(bmpFactoryOptions.outWidth / (float) width);

        if (heightRatio > 1 || widthRatio > 1) {
            if (heightRatio > widthRatio) {
                bmpFactoryOptions.inSampleSize = heightRatio;
            } else {
                bmpFactoryOptions.inSampleSize = widthRatio;
            }
        }
        // This flag must be cleared, or the second decode would again return only bounds and bmp
        // would be null.
        bmpFactoryOptions.inJustDecodeBounds = false;
        Bitmap bmp = BitmapFactory.decodeFile(file, bmpFactoryOptions);

        bmp = rotateByExifOrientation(file, bmp);

        return bmp;
    }

    /**
     * If the EXIF data can't be read, the decoded bitmap comes back unrotated.
     */
    private static Bitmap rotateByExifOrientation(String file, Bitmap bmp) {
        ExifInterface exif;
        try {
            exif = new ExifInterface(file);

            // A missing tag reads as 0, which matches none of the rotate values, so the bitmap is
            // left as is.
            String exifOrientation = String.valueOf(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,0));

            if (exifOrientation.equals(String.valueOf(ExifInterface.ORIENTATION_ROTATE_90)))
                bmp = rotateImage(bmp, 90);
            else if (exifOrientation.equals(String.valueOf(ExifInterface.ORIENTATION_ROTATE_180)))
                bmp = rotateImage(bmp, 180);
            else if (exifOrientation.equals(String.valueOf(ExifInterface.ORIENTATION_ROTATE_270)))
                bmp = rotateImage(bmp, 270);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;
    }

    private static Bitmap rotateImage(Bitmap src, float degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Builds a new bitmap; for 90 or 270 degrees its width and height are swapped.
        Bitmap bmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        return bmp;
    }

    public static String stringToBase64(String stringToEncode) {
        String base64 ="";
        try {

            byte[] data = stringToEncode.getBytes("UTF-8");
            // Base64.DEFAULT wraps its output, so the result can contain newline characters.
            base64 = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return base64;
    }

    public static String base64ToString(String stringToConvert) {
        String text ="";
        try {
            byte[] data = Base64.decode(stringToConvert, Base64.DEFAULT);
            text = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return text;
    }
}
