/*
 * Splits a QR symbol's interleaved codeword stream back into its error-correction blocks. The
 * version's block table sets the number and size of the blocks. Data codewords are then dealt out
 * round-robin across the blocks, followed by the error-correction codewords. Version 24 takes a
 * different path for the last data codeword and for the order of the error-correction codewords.
 */
package unnamed;

public final class DataBlock2 {
    public final int numDataCodewords;
    public final byte[] codewords;

    public DataBlock2(int numDataCodewords, byte[] codewords) {
        this.numDataCodewords = numDataCodewords;
        this.codewords = codewords;
    }

    /**
     * Precondition: the version has at least one block, since result[0] is read. Example with 2
     * blocks of 3 data and 2 EC codewords: the raw order is d0b0, d0b1, d1b0, d1b1, d2b0, d2b1,
     * e0b0, e0b1, e1b0, e1b1, and all 10 are consumed.
     */
    public static DataBlock2[] deinterleave(byte[] rawCodewords, QrVersion version) {
        QrVersion.ErrorCorrectionBlocks ecBlocks = version.getEcBlocks();
        QrVersion.ErrorCorrectionBlock[] blocks = ecBlocks.getBlocks();
        int totalBlocks = 0;

        for (QrVersion.ErrorCorrectionBlock block : blocks) {
            totalBlocks += block.getCount();
        }

        DataBlock2[] result = new DataBlock2[totalBlocks];
        int numResultBlocks = 0;

        for (QrVersion.ErrorCorrectionBlock block : blocks) {
            for (int i = 0; i < block.getCount(); ++i) {
                int numDataCodewords = block.getDataCodewords();
                int numBlockCodewords = ecBlocks.getEcCodewordsPerBlock() + numDataCodewords;
                result[numResultBlocks++] = new DataBlock2(numDataCodewords, new byte[numBlockCodewords]);
            }
        }

        // The per-block data count is taken from the first block, so that block sets where the
        // shared round-robin data columns end.
        int numDataCodewordsPerBlock = result[0].codewords.length - ecBlocks.getEcCodewordsPerBlock();
        int lastDataIndex = numDataCodewordsPerBlock - 1;
        int rawOffset = 0;

        // Every column except the last data column goes to every block in turn, so the block index
        // changes fastest.
        for (int i = 0; i < lastDataIndex; ++i) {
            for (int j = 0; j < result.length; ++j) {
                result[j].codewords[i] = rawCodewords[rawOffset++];
            }
        }

        // Version 24 fills the last data codeword only in its first 8 blocks
        boolean specialVersion = version.getVersionNumber() == 24;
        int numLongerBlocks = specialVersion ? 8 : result.length;

        for (int j = 0; j < numLongerBlocks; ++j) {
            result[j].codewords[lastDataIndex] = rawCodewords[rawOffset++];
        }

        int max = result[0].codewords.length;

        // For version 24 the block order is rotated to start at block 8, and blocks past index 7
        // write one position earlier.
        for (int i = numDataCodewordsPerBlock; i < max; ++i) {
            for (int j = 0; j < result.length; ++j) {
                int blockIndex = specialVersion ? (j + 8) % result.length : j;
                int codewordIndex;
                if (specialVersion && blockIndex > 7) {
                    codewordIndex = i - 1;
                } else {
                    codewordIndex = i;
                }

                result[blockIndex].codewords[codewordIndex] = rawCodewords[rawOffset++];
            }
        }

        // A short input fails earlier on the array index. An input with leftover codewords is
        // rejected here.
        if (rawOffset != rawCodewords.length) {
            throw new IllegalArgumentException();
        } else {
            return result;
        }
    }

    public byte[] getCodewords() {
        return this.codewords;
    }

    public int getNumDataCodewords() {
        return this.numDataCodewords;
    }
}
