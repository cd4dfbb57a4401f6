package unnamed;

/**
 * Stream info parsed from a FLAC STREAMINFO block.
 */
public final class AudioStreamInfo {

    public final int sampleRate;
    public final int channels;
    public final int bitsPerSample;
    public final long totalSamples;


    /**
     * Parse the FLAC stream info frame.
     *
     * @param data   the FLAC frame
     * @param offset the offset where the stream info block starts
     */
    public AudioStreamInfo(byte[] data, int offset) {
        BitBuffer bitBuffer = new BitBuffer(data);

        // offset is in bytes. The four size fields skipped next take 80 bits before the sample
        // rate.
        bitBuffer.seekBits(offset * 8);
        bitBuffer.readBits(16); //min block size
        bitBuffer.readBits(16); //max block size
        bitBuffer.readBits(24); //min frame size
        bitBuffer.readBits(24); //max frame size
        sampleRate = bitBuffer.readBits(20); 
        // Stored minus one: 3 bits give 1 to 8 channels, 5 bits give 1 to 32 bits per sample.
        channels = bitBuffer.readBits(3) + 1;
        bitsPerSample = bitBuffer.readBits(5) + 1;
        // 36-bit count from 4 high bits and 32 low bits. The mask stops a negative int from
        // sign-extending.
        totalSamples = (((long) bitBuffer.readBits(4)) & 0x0FL) << 32 | (((long) bitBuffer.readBits(32)) & 0xFFFFFFFFL);
    }

    /**
     * Convenience method to get the bit rate (sample rate * bits per sample).
     *
     * @return The bit rate per channel.
     */
    public int getBitRatePerChannel() {
        // For example, 44100 Hz × 16 bits = 705600 bits per second.
        return sampleRate * bitsPerSample;
    }

    /**
     * Convenience method to get the duration in microseconds.
     *
     * @return The duration in microseconds.
     */
    public long getDurationMicros() {
        // 2^36 samples × 1000000 stays below Long.MAX_VALUE. 441000 samples at 44100 Hz give
        // 10000000 µs.
        return (1000000L * totalSamples) / sampleRate;
    }

}
