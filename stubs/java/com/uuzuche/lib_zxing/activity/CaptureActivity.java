package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * Stand-in (stubs/) for the scanner library's CaptureActivity, which no registry serves. The camera
 * is a device: the picture that stands for its frame is the file named by the system property
 * "capture.image". It is decoded with zxing and the activity finishes with RESULT_OK and
 * result_type 1 + result_string, or result_type 2 when the picture holds no code; with no picture
 * it finishes cancelled.
 */
public class CaptureActivity extends Activity {
    public static final String IMAGE_PROPERTY = "capture.image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = System.getProperty(IMAGE_PROPERTY);
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
        } else {
            Bundle bundle = new Bundle();
            try {
                bundle.putString("result_string", decode(bitmap));
                bundle.putInt("result_type", 1);
            } catch (ReaderException e) {
                bundle.putInt("result_type", 2);
            }
            setResult(RESULT_OK, new Intent().putExtras(bundle));
        }
        finish();
    }

    private static String decode(Bitmap bitmap) throws ReaderException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
