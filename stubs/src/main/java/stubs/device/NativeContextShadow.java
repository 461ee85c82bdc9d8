// Stand-in for the native side of the TV device's JNI classes (library rtk_framework_jni), as
// Robolectric shadows: native_setup gives the object a non-zero mNativeContext, without which
// the Java event handlers drop every event; native_release clears it. Every other native method
// answers its type's default (instrumentedPackages=com.tordalia in robolectric.properties).
package stubs.device;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

public final class NativeContextShadow {
    private NativeContextShadow() {
    }

    static void setContext(Object real, long context) {
        ReflectionHelpers.setField(real, "mNativeContext", context);
    }

    @Implements(className = "com.tordalia.tv.Tv")
    public static class ShadowTv {
        @RealObject
        private Object real;

        @Implementation
        protected void native_setup(Object weakThis) {
            setContext(real, 1L);
        }

        @Implementation
        protected void native_release() {
            setContext(real, 0L);
        }
    }

    @Implements(className = "com.tordalia.tv.PQ")
    public static class ShadowPQ {
        @RealObject
        private Object real;

        @Implementation
        protected void native_setup(Object weakThis) {
            setContext(real, 1L);
        }

        @Implementation
        protected void native_release() {
            setContext(real, 0L);
        }
    }

    @Implements(className = "com.tordalia.tv.AQ")
    public static class ShadowAQ {
        @RealObject
        private Object real;

        @Implementation
        protected void native_setup(Object weakThis) {
            setContext(real, 1L);
        }

        @Implementation
        protected void native_release() {
            setContext(real, 0L);
        }
    }

    @Implements(className = "com.tordalia.tv.VSC")
    public static class ShadowVSC {
        @RealObject
        private Object real;

        @Implementation
        protected void native_setup(Object weakThis) {
            setContext(real, 1L);
        }

        @Implementation
        protected void native_release() {
            setContext(real, 0L);
        }
    }

    @Implements(className = "com.tordalia.tv.SystemControl")
    public static class ShadowSystemControl {
        @RealObject
        private Object real;

        @Implementation
        protected void native_setup(Object weakThis) {
            setContext(real, 1L);
        }

        @Implementation
        protected void native_release() {
            setContext(real, 0L);
        }
    }
}
