package com.tordalia.tv.closedcaption;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.tordalia.tv.Tv;
import com.tordalia.tv.closedcaption.control.ClosedCaptionManager;
import com.tordalia.tv.closedcaption.control.TvServiceHelper;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.device.NativeContextShadow;

/**
 * Test support: plays the app (its caption views and a ClosedCaptionManager on a Tv, tuned to an
 * input) and the device (caption events posted through Tv), and reads back what is drawn.
 */
final class CaptionRig {
    static final String ATV = "com.tordalia.atv/.tvinput.AtvInputService/HW1";
    static final String ATSC = "com.tordalia.atsc/.tvinput.AtscTvInputService/HW2";

    final Application app = RuntimeEnvironment.getApplication();
    final Tv tv = new Tv();
    final Cea608CCLayout ntsc = new Cea608CCLayout(app);
    final Cea708CCLayout atsc = new Cea708CCLayout(app);
    final ClosedCaptionManager manager;
    final List<Bundle> ratings = new ArrayList<>();
    final List<Bundle> services = new ArrayList<>();
    final List<String> status = new ArrayList<>();

    CaptionRig(String inputId) {
        // TvServiceHelper keeps the first Tv of the process; each rig starts it on its own Tv.
        ReflectionHelpers.setStaticField(TvServiceHelper.class, "mTvServiceHelper", null);
        putSecure("enabled", 1);
        // As in an app, the views have their on-screen size before captions come, and are hidden
        // until a control shows them.
        for (View view : new View[] {ntsc, atsc}) {
            layout(view);
            view.setVisibility(View.INVISIBLE);
        }
        manager = new ClosedCaptionManager(app, ntsc, atsc, null, null, tv);
        manager.registerRatingListener(ratings::add);
        manager.registerClosedCaptionServiceListener(services::add);
        manager.registerCCStatusListener((type, on) -> status.add(type + ":" + on));
        manager.onTune(inputId, false);
        manager.onTuneChannelCompleted();
        // The NTSC control registers with the device 2 s after it is built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        manager.onVideoAvailable();
    }

    void putSecure(String key, int value) {
        Settings.Secure.putInt(app.getContentResolver(),
                "accessibility_custom_captioning_" + key, value);
    }

    int getSecure(String key) {
        return Settings.Secure.getInt(app.getContentResolver(),
                "accessibility_custom_captioning_" + key, -1);
    }

    /** Posts a device event to the live Tv through the device stand-in, and runs the main looper. */
    static void post(int what, int arg1, int arg2, Object obj) {
        NativeContextShadow.post(Tv.class, what, arg1, arg2, obj);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** NTSC line-21 pairs from VBI, one event each: {int, int, int len, {cc1, cc2, field}}. */
    void vbi(int field, int... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            Parcel p = Parcel.obtain();
            p.writeInt(0);
            p.writeInt(0);
            p.writeInt(3);
            p.writeByteArray(new byte[] {odd(pairs[i]), odd(pairs[i + 1]), (byte) field});
            post(6 /* caption */, 1 /* VBI */, 0 /* data */, p);
        }
    }

    /** One MPEG picture's ATSC A/53 user data ("GA94", 0x03) holding the given cc_data triplets. */
    void userData(byte[] triplets) {
        ByteArrayOutputStream ud = new ByteArrayOutputStream();
        ud.writeBytes(new byte[] {'G', 'A', '9', '4', 3, (byte) (0x40 | triplets.length / 3), (byte) 0xff});
        ud.writeBytes(triplets);
        Parcel p = Parcel.obtain();
        p.writeInt(0);
        p.writeInt(0);
        p.writeInt(0);
        p.writeInt(1);
        p.writeInt(ud.size());
        p.writeByteArray(ud.toByteArray());
        post(6 /* caption */, 2 /* MPEG video */, 0 /* data */, p);
    }

    /** A CC1 pop-on caption of two characters on row 15: RCL, PAC row 15, the pair, EOC. */
    static int[] popOn(char a, char b) {
        return new int[] {0x14, 0x20, 0x14, 0x70, a, b, 0x14, 0x2f};
    }

    /** 608 pairs of field 1 carried in DTV user data (cc_type 0). */
    static byte[] cea608(int... pairs) {
        return triplets(0xfc, pairs);
    }

    /** Triplets {first, cc1, cc2} of the given pairs, odd parity added. */
    static byte[] triplets(int first, int... pairs) {
        byte[] t = new byte[pairs.length / 2 * 3];
        for (int i = 0; i < pairs.length; i += 2) {
            t[i / 2 * 3] = (byte) first;
            t[i / 2 * 3 + 1] = odd(pairs[i]);
            t[i / 2 * 3 + 2] = odd(pairs[i + 1]);
        }
        return t;
    }

    /** One DTVCC packet (sequence seq) with one service block of service 1, as cc_data triplets. */
    static byte[] dtvcc(int seq, int... block) {
        int size = (block.length + 3) & ~1;
        byte[] packet = new byte[size];
        packet[0] = (byte) (seq << 6 | size / 2);
        packet[1] = (byte) (1 << 5 | block.length);
        for (int i = 0; i < block.length; i++) {
            packet[2 + i] = (byte) block[i];
        }
        byte[] t = new byte[size / 2 * 3];
        for (int i = 0; i < size / 2; i++) {
            t[3 * i] = (byte) (i == 0 ? 0xff : 0xfe);
            t[3 * i + 1] = packet[2 * i];
            t[3 * i + 2] = packet[2 * i + 1];
        }
        return t;
    }

    /** A DTVCC packet defining window 0 (visible, 1 row of 32 columns, styles 1) with text. */
    static byte[] window0(int seq, String text) {
        int[] block = Arrays.copyOf(new int[] {0x98, 0x38, 0, 0, 0, 31, 0x09}, 7 + text.length());
        for (int i = 0; i < text.length(); i++) {
            block[7 + i] = text.charAt(i);
        }
        return dtvcc(seq, block);
    }

    /** Line-21 bytes carry odd parity in bit 7. */
    static byte odd(int b) {
        return (byte) (Integer.bitCount(b & 0x7f) % 2 == 0 ? b | 0x80 : b & 0x7f);
    }

    /** The 15 caption rows of the 608 layout as shown, blanks trimmed; "" for empty. */
    static String row(Cea608CCLayout layout, int row) {
        return ((TextView) layout.getChildAt(row - 1)).getText().toString()
                .replace('\u00a0', ' ').strip();
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1920, 1080);
    }

    /** The characters the view draws, in drawing order, a '\n' where the line changes. */
    static String drawn(View view) {
        return draw(view, new ArrayList<>());
    }

    /** Draws the view on a canvas that keeps each drawn character and its paint. */
    static String draw(View view, List<Paint> paints) {
        layout(view);
        StringBuilder text = new StringBuilder();
        float[] lastY = {Float.NaN};
        Canvas canvas = new Canvas(Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String s, float x, float y, Paint paint) {
                if (!Float.isNaN(lastY[0]) && y != lastY[0]) {
                    text.append('\n');
                }
                lastY[0] = y;
                text.append(s);
                Paint copy = new Paint(paint);
                copy.setTypeface(paint.getTypeface()); // not copied on this host
                paints.add(copy);
            }
        };
        view.draw(canvas);
        return text.toString();
    }
}
