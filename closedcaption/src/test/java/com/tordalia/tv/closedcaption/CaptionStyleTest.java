package com.tordalia.tv.closedcaption;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spanned;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user caption style of CustomCaptionManager, applied to what is drawn. */
@RunWith(RobolectricTestRunner.class)
public class CaptionStyleTest {
    private CaptionRig rig;

    @After
    public void release() {
        rig.manager.release();
    }

    /** The background the 608 layout gives the caption cells of row 15. */
    private int rowBackground() {
        Spanned text = (Spanned) ((TextView) rig.ntsc.getChildAt(14)).getText();
        return text.getSpans(0, text.length(),
                Cea608CCParser.MutableBackgroundColorSpan.class)[0].getBackgroundColor();
    }

    @Test
    public void userStyleColoursTheDrawnCaptions() {
        rig = new CaptionRig(CaptionRig.ATSC);
        // The settings change while the controls run: they follow through the observer.
        rig.putSecure("digital_option", CustomCaptionManager.DIGITAL_OPTION_CUSTOM);
        rig.putSecure("foreground_color", Color.YELLOW);
        rig.putSecure("background_color", Color.BLUE);
        CaptionRig.idle();
        rig.userData(CaptionRig.window0(0, "HI"));
        List<Paint> paints = new ArrayList<>();
        assertEquals("HI", CaptionRig.draw(rig.atsc, paints));
        assertEquals(Color.YELLOW, paints.get(0).getColor());
        rig.userData(CaptionRig.cea608(CaptionRig.popOn('H', 'I')));
        assertEquals(Color.BLUE, rowBackground());
        rig.putSecure("background_color", Color.RED);
        CaptionRig.idle();
        assertEquals(Color.RED, rowBackground());
        // Under the index-based option, a second colour index and a text-size index show at once.
        CustomCaptionManager settings = new CustomCaptionManager(rig.app);
        settings.setBackgroundColorIndex(4);
        CaptionRig.idle();
        TextView row = (TextView) rig.ntsc.getChildAt(14);
        CaptionRig.layout(rig.ntsc);
        float size = row.getTextSize();
        settings.setBackgroundColorIndex(3);
        settings.setTextSizeIndex(3);
        CaptionRig.idle();
        CaptionRig.layout(rig.ntsc);
        assertEquals(Color.GREEN, rowBackground());
        assertEquals(size * 1.3f, row.getTextSize(), 1);
    }

    @Test
    public void styleIndexesMapThroughTheTablesAndSwitchTheOption() {
        rig = new CaptionRig(CaptionRig.ATSC);
        CustomCaptionManager settings = new CustomCaptionManager(rig.app);
        ContentResolver cr = rig.app.getContentResolver();
        settings.setTextColorIndex(5);
        assertEquals(CustomCaptionManager.DIGITAL_OPTION_IWEDIA, settings.getDigitalOption());
        settings.setEdgeTypeIndex(4);
        settings.setFontFamilyIndex(2);
        CustomCaptionManager.CaptionStyle style = CustomCaptionManager.CaptionStyle.getIwediaStyle(cr);
        assertEquals(Color.RED, style.foregroundColor);
        // Index 0 is the default colour, not the table's transparent entry.
        assertEquals(Color.BLACK, style.backgroundColor);
        assertEquals(CustomCaptionManager.CaptionStyle.EDGE_TYPE_OUTLINE, style.edgeType);
        assertEquals("serif", style.getTypefaceStr());
        // The opacity indexes set the alpha of colours that are opaque in the table.
        settings.setTextOpacityIndex(2);
        settings.setBackgroundOpacityIndex(2);
        style = CustomCaptionManager.CaptionStyle.getIwediaStyle(cr);
        assertEquals(0x80FF0000, style.foregroundColor);
        assertEquals(0x80000000, style.backgroundColor);
        assertEquals(0x80000000, style.edgeColor);
        // The opacity table has five entries: a sixth index is refused and the style still builds.
        settings.setBackgroundOpacityIndex(5);
        assertEquals(0x80000000, CustomCaptionManager.CaptionStyle.getIwediaStyle(cr).backgroundColor);
        settings.setTextOpacityIndex(0);
        settings.setBackgroundOpacityIndex(0);
        // Back to all defaults, the option returns to the broadcast style.
        settings.setTextColorIndex(0);
        settings.setEdgeTypeIndex(0);
        assertEquals(CustomCaptionManager.DIGITAL_OPTION_IWEDIA, settings.getDigitalOption());
        settings.setFontFamilyIndex(0);
        assertEquals(CustomCaptionManager.DIGITAL_OPTION_AS_BROADCAST, settings.getDigitalOption());
        // A custom style falls back to the default attribute by attribute.
        rig.putSecure("edge_type", CustomCaptionManager.CaptionStyle.EDGE_TYPE_RAISED);
        style = CustomCaptionManager.CaptionStyle.getCustomStyle(cr);
        assertEquals(CustomCaptionManager.CaptionStyle.EDGE_TYPE_RAISED, style.edgeType);
        assertEquals(Color.WHITE, style.foregroundColor);
        assertEquals("monospace", style.getTypefaceStr());
    }
}
