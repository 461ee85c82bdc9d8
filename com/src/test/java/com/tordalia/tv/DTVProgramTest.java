/*
 * Checks DTVProgram under Robolectric. The helper rating() feeds (region, dimension, value)
 * triples into a fresh program and returns the text from setATSCRating, which the rating tests
 * compare with expected content-rating strings or null. The ordering test sorts four programs made
 * with the nine-argument constructor. The last test builds a program with the long constructor and
 * checks that its JSON string and its byte array decode to the same ProgramInfo.
 */
package com.tordalia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The EPG program model: ATSC ratings as content-rating text, ordering, its info as JSON and bytes. */
@RunWith(RobolectricTestRunner.class)
public class DTVProgramTest {

    /** The rating text of a program with the given (region, dimension, value) entries. */
    static String rating(int... entries) {
        // Each call builds a new program, so entries from one expected string never carry over
        // into the next.
        DTVProgram program = new DTVProgram(1);
        // Steps through the entries three at a time, so callers must pass whole triples. A
        // trailing partial triple would index past the array.
        for (int i = 0; i < entries.length; i += 3) {
            program.setRatingList(entries[i], entries[i + 1], entries[i + 2]);
        }
        // The count is set after the entries, as the number of whole triples. For nine entries it
        // is 3.
        program.setRatingCount(entries.length / 3);
        // The returned text, or null, is what every rating assertion compares.
        return program.setATSCRating();
    }

    @Test
    public void atscRatingsBecomeContentRatingText() {
        // The region-1 entries (1,0,3), (1,1,1) and (1,2,1) join into one US_TV text, with one
        // part per entry in entry order.
        assertEquals("com.android.tv/US_TV/US_TV_PG/US_TV_D/US_TV_L", rating(1, 0, 3, 1, 1, 1, 1, 2, 1));
        // A single entry is enough to pick other names. Region 1 dimension 5 gives a US_TV child
        // rating, and dimension 7 gives a US_MV one. Region 2 gives Canadian French or English TV
        // texts, where dimension 0 value 0 reads as EXEMPT.
        assertEquals("com.android.tv/US_TV/US_TV_Y7", rating(1, 5, 2));
        assertEquals("com.android.tv/US_MV/US_MV_PG13", rating(1, 7, 4));
        assertEquals("com.android.tv/CA_TV_FR/CA_TV_FR_13", rating(2, 1, 3));
        assertEquals("com.android.tv/CA_TV_EN/CA_TV_EN_EXEMPT", rating(2, 0, 0));
        // Region 5 gives one text per entry, ahead of the US or Canada one.
        assertEquals("com.android.tv/Dim2/D2LA,com.android.tv/Dim0/D0L1,com.android.tv/US_TV/US_TV_G",
                rating(1, 0, 2, 5, 2, 10, 5, 0, 1));
    }

    @Test
    public void ratingsWithoutAName() {
        // With no entries at all the result is null, not an empty string.
        assertNull(rating());
        // The lone entry (1,1,1) names nothing by itself.
        assertNull(rating(1, 1, 1));
        // These region-5 entries together with a (1,0,1) entry still give no name.
        assertNull(rating(5, 4, 1, 5, 0, 16, 3, 0, 1));
        // A later "not rated" clears the name set before it.
        assertNull(rating(1, 0, 4, 1, 0, 1));

        DTVProgram program = new DTVProgram(1);
        program.setRatingList(1, 0, 5);
        program.setRatingList(1, 7, 2);
        // The count is 1 although two entries were listed. The result is US_TV_MA, from the first
        // entry (1,0,5) alone.
        program.setRatingCount(1);
        assertEquals("com.android.tv/US_TV/US_TV_MA", program.setATSCRating());
        // The entries are used up by the first call.
        assertNull(program.setATSCRating());
    }

    @Test
    public void programsOrderByUtcStartEndThenTitle() {
        // Each pair differs in only one key: start 200 against 100, end 400 against 300, and title
        // "B" against null.
        DTVProgram late = new DTVProgram(1, 0, 0, 200, 300, null, null, "A", DTVProgram.TV_SYSTEM_TYPE_DVB);
        DTVProgram longer = new DTVProgram(1, 0, 0, 100, 400, null, null, "A", DTVProgram.TV_SYSTEM_TYPE_DVB);
        DTVProgram titled = new DTVProgram(1, 0, 0, 100, 300, null, null, "B", DTVProgram.TV_SYSTEM_TYPE_DVB);
        DTVProgram untitled = new DTVProgram(1, 0, 0, 100, 300, null, null, null, DTVProgram.TV_SYSTEM_TYPE_DVB);
        List<DTVProgram> programs = new ArrayList<>(List.of(late, longer, titled, untitled));
        Collections.sort(programs);
        // A null title sorts before "B", and the earlier start comes first even when its end is
        // later.
        assertEquals(List.of(untitled, titled, longer, late), programs);
        // This program differs in every argument except start, end and title, yet it still
        // compares as 0.
        assertEquals(0, titled.compareTo(new DTVProgram(2, 9, 9, 100, 300, "x", "y", "B", 1)));
    }

    @Test
    public void programInfoAsJsonAndBytes() {
        // The text "PG-13" and the trailing 2 and 1 are the parental guidance text, type and mode
        // that are checked after the byte round trip.
        DTVProgram program = new DTVProgram(1, 10, 20, 10, 20, 1, 0, DTVProgram.TV_SYSTEM_TYPE_DVB, "News", "d",
                "e", "PG-13", 0, 0, 0, 2, 1, 0);
        String json = program.getJsonString();
        assertTrue(json, json.contains("\"parental_guidance_text\":\"PG-13\""));
        // parseFromByte decodes the bytes from toByteArray as a ProgramInfo, not as a DTVProgram.
        DTVProgram.ProgramInfo back = DTVProgram.parseFromByte(program.toByteArray());
        assertEquals(List.of(2, 1, "PG-13"), List.of(back.getParentalGuidanceType(), back.getParentalGuidanceMode(),
                back.getParentalGuidanceText()));
        // The two encodings carry the same fields, so decoding either one gives equal ProgramInfo
        // objects.
        assertEquals(back, DTVProgram.ProgramInfo.fromJsonString(json));
    }
}
