/*
 * Clears the helper's public manager fields and its own singleton, then calls getInstance once.
 * Afterwards each of those fields must hold the instance its own type's getInstance returns.
 */
package com.tordalia.tv;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The manager helper: getting it fills every public manager field with that manager's own instance. */
@RunWith(RobolectricTestRunner.class)
public class HkTvManagerHelperTest {

    @Test
    public void getInstanceFillsEveryManagerField() throws Exception {
        Field[] fields = HkTvManagerHelper.class.getFields();
        for (Field f : fields) {
            // Fields are chosen by a type name starting with Hk. They are read and set with a null
            // target, so each must be static.
            if (f.getType().getSimpleName().startsWith("Hk")) {
                f.set(null, null);
            }
        }
        ReflectionHelpers.setStaticField(HkTvManagerHelper.class, "sInstance", null);
        HkTvManagerHelper.getInstance();
        for (Field f : fields) {
            if (f.getType().getSimpleName().startsWith("Hk")) {
                Object manager = f.get(null);
                assertNotNull(f.getName(), manager);
                // getInstance is invoked reflectively on each field's type, so every such type
                // needs a public static no-argument getInstance.
                assertSame(f.getName(), f.getType().getMethod("getInstance").invoke(null), manager);
            }
        }
    }
}
