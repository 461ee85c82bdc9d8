// Stand-in for the native side of the TV device's JNI classes (library rtk_framework_jni), as
// Robolectric shadows: native_setup gives the object a non-zero mNativeContext, without which
// the Java event handlers drop every event, and keeps the weakThis it is handed; native_release
// clears both. post() sends a device event to every live object of a class through that class's
// own postEventFromNative, as the native library does. The kept objects are forgotten after each
// test (Reset, listed in META-INF/services). Every other native method
// answers its type's default (instrumentedPackages=com.tordalia in robolectric.properties).
package stubs.device;

import android.os.Parcel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public final class NativeContextShadow {
    private NativeContextShadow() {
    }

    /** The weakThis that native_setup was handed, of each object not yet released. */
    private static final List<WeakReference<?>> live = new ArrayList<>();

    static void setup(Object real, Object weakThis) {
        ReflectionHelpers.setField(real, "mNativeContext", 1L);
        live.add((WeakReference<?>) weakThis);
    }

    static void release(Object real) {
        ReflectionHelpers.setField(real, "mNativeContext", 0L);
        live.removeIf(w -> w.get() == real);
    }

    /**
     * Posts a device event to every live object of type (its subclasses' too) through type's own
     * postEventFromNative, each with a Parcel of its own read from the start, as the native side
     * does.
     */
    public static void post(Class<?> type, int what, int arg1, int arg2, Object obj) {
        for (WeakReference<?> weakThis : new ArrayList<>(live)) {
            if (type.isInstance(weakThis.get())) {
                Object each = obj;
                if (obj instanceof Parcel) {
                    Parcel p = Parcel.obtain();
                    p.appendFrom((Parcel) obj, 0, ((Parcel) obj).dataSize());
                    p.setDataPosition(0);
                    each = p;
                }
                ReflectionHelpers.callStaticMethod(type, "postEventFromNative",
                        ClassParameter.from(Object.class, weakThis), ClassParameter.from(int.class, what),
                        ClassParameter.from(int.class, arg1), ClassParameter.from(int.class, arg2),
                        ClassParameter.from(Object.class, each));
            }
        }
    }

    /**
     * Objects of an earlier test receive nothing: Robolectric reuses the sandbox's classes, and
     * resets through its providers only, not the shadows listed in robolectric.properties, so
     * this provider clears the kept objects after each test.
     */
    public static class Reset implements ShadowProvider {
        @Override
        public void reset(ClassTracker tracker) {
            live.clear();
        }

        @Override
        public String[] getProvidedPackageNames() {
            return new String[0];
        }

        @Override
        public Collection<Map.Entry<String, String>> getShadows() {
            return List.of();
        }
    }

    @Implements(className = "com.tordalia.tv.Tv")
    public static class ShadowTv {
        @RealObject
        private Object real;

        @Implementation
        protected void native_setup(Object weakThis) {
            setup(real, weakThis);
        }

        @Implementation
        protected void native_release() {
            release(real);
        }
    }

    @Implements(className = "com.tordalia.tv.PQ")
    public static class ShadowPQ {
        @RealObject
        private Object real;

        @Implementation
        protected void native_setup(Object weakThis) {
            setup(real, weakThis);
        }

        @Implementation
        protected void native_release() {
            release(real);
        }
    }

    @Implements(className = "com.tordalia.tv.AQ")
    public static class ShadowAQ {
        @RealObject
        private Object real;

        @Implementation
        protected void native_setup(Object weakThis) {
            setup(real, weakThis);
        }

        @Implementation
        protected void native_release() {
            release(real);
        }
    }

    @Implements(className = "com.tordalia.tv.VSC")
    public static class ShadowVSC {
        @RealObject
        private Object real;

        @Implementation
        protected void native_setup(Object weakThis) {
            setup(real, weakThis);
        }

        @Implementation
        protected void native_release() {
            release(real);
        }
    }

    @Implements(className = "com.tordalia.tv.SystemControl")
    public static class ShadowSystemControl {
        @RealObject
        private Object real;

        @Implementation
        protected void native_setup(Object weakThis) {
            setup(real, weakThis);
        }

        @Implementation
        protected void native_release() {
            release(real);
        }
    }
}
