/*
 * Round-trips a TunerChannelProto through the static toByteArray and parseFrom, checking scalar
 * fields and nested repeated track messages; this runs as plain JUnit with no Android runtime.
 */
package com.tordalia.tv.nano;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A channel with its tracks survives serialising and parsing. */
public class ChannelProtoTest {

    @Test
    public void channelWithTracksRoundTrips() throws Exception {
        Channel.TunerChannelProto ch = new Channel.TunerChannelProto();
        // 1L << 40 does not fit in an int, so the check shows the id survives as a 64-bit value.
        ch.channelId = 1L << 40;
        ch.displayName = "One";
        ch.serviceId = 0x1234;
        ch.isHD = true;
        DTVTrack.DTVAudioTrack audio = new DTVTrack.DTVAudioTrack();
        audio.language = "eng";
        audio.codecType = 3;
        // Repeated message fields are plain arrays in this generated form.
        ch.audioTracks = new DTVTrack.DTVAudioTrack[] {audio};
        DTVTrack.DTVTeleTextTrack ttx = new DTVTrack.DTVTeleTextTrack();
        ttx.language = "deu";
        ch.teletextTracks = new DTVTrack.DTVTeleTextTrack[] {ttx};

        Channel.TunerChannelProto back =
                Channel.TunerChannelProto.parseFrom(Channel.TunerChannelProto.toByteArray(ch));

        assertEquals(ch.channelId, back.channelId);
        assertEquals("One", back.displayName);
        assertEquals(0x1234, back.serviceId);
        assertEquals(true, back.isHD);
        assertEquals("eng", back.audioTracks[0].language);
        assertEquals(3, back.audioTracks[0].codecType);
        assertEquals("deu", back.teletextTracks[0].language);
    }
}
