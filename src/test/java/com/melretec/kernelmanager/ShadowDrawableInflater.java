package com.melretec.kernelmanager;

import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.content.res.Resources;
import android.graphics.drawable.DrawableInflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

/**
 * Part of the Android host (Robolectric), named in robolectric.properties. Support library 23.2.1
 * wraps an activity's resources in TintResources, whose class loader is the JVM's own, outside
 * Robolectric's sandbox: framework drawables named by their class (the progress spinner) then
 * fail to load. On a phone there is one class loader for both; this gives each DrawableInflater
 * the sandbox's.
 */
@Implements(value = DrawableInflater.class, isInAndroidSdk = false)
public class ShadowDrawableInflater {

    @RealObject
    DrawableInflater realObject;

    /**
     * The real constructor still runs through invokeConstructor. Only the class loader it receives
     * is replaced.
     */
    @Implementation
    protected void __constructor__(Resources res, ClassLoader classLoader) {
        // The passed classLoader is ignored. DrawableInflater's own loader is used, because the
        // class itself was loaded inside the sandbox.
        Shadow.invokeConstructor(DrawableInflater.class, realObject, from(Resources.class, res),
                from(ClassLoader.class, DrawableInflater.class.getClassLoader()));
    }
}
