package com.velrara.sdkmgr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * The device's part for UnityHost and the tests: a missing file decodes to null, as on a device.
 * Robolectric's legacy graphics, which runs on x86 and Arm alike, makes a bitmap for any path.
 */
@Implements(BitmapFactory.class)
public class ShadowDeviceBitmapFactory extends ShadowBitmapFactory {
    @Implementation
    protected static Bitmap decodeFile(String pathName, BitmapFactory.Options options) {
        return new File(pathName).exists() ? ShadowBitmapFactory.decodeFile(pathName, options) : null;
    }
}
