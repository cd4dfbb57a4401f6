package unnamed;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

/**
 * QR 编码将输入码字作为一个或多个块进行编码，通常是一个结构元素。 提取码字时，
 * 需要提取的第一步是将它们分成每个块的数据和错误校正码字数据，并正确地对它们进行去交织，
 * 以便最终产生一个正确的数据编码字节流供处理。 这个类代表一个单一的块。
 */
public final class DataBlock {

    public DataBlock(int dataCodewordCount, byte[] codewords) {
        this.dataCodewordCount = dataCodewordCount;
        this.codewords = codewords;
    }

    public final int dataCodewordCount;
    public final byte[] codewords;

    /**
     * 当提取的数据生成并交错时，会进行排序，这样数据交织和归一化，
     * 然后生成一个 DataBlock 组件，从中取出数据来解码。
     *
     * @param rawCodewords 读取的比特
     * @param version      二维码的版本
     * @param ecLevel      纠错级别
     * @return 值是 DataBlock 对象的数组
     */
    public static DataBlock[] splitIntoBlocks(byte[] rawCodewords,
                                              QrVersion2 version,
                                              ErrorCorrectionLevel ecLevel) {
        // rawCodewords must hold exactly the version's total codeword count, or
        // IllegalArgumentException is thrown.
        if (rawCodewords.length != version.getTotalCodewords()) {
            throw new IllegalArgumentException();
        }
        QrVersion2.ECBlocks ecBlocks = version.getECBlocksForLevel(ecLevel);
        int totalBlocks = 0;
        QrVersion2.ECB[] ecBlockArray = ecBlocks.getECBlocks();
        for (QrVersion2.ECB ecBlock : ecBlockArray) {
            totalBlocks += ecBlock.getCount();
        }
        DataBlock[] result = new DataBlock[totalBlocks];
        int numResultBlocks = 0;
        for (QrVersion2.ECB ecBlock : ecBlockArray) {
            for (int i = 0; i < ecBlock.getCount(); i++) {
                int numDataCodewords = ecBlock.getDataCodewords();
                // Each block holds its data codewords plus the EC codeword count shared by all
                // blocks at this level.
                int numBlockCodewords = ecBlocks.getECCodewordsPerBlock() + numDataCodewords;
                result[numResultBlocks++] = new DataBlock(numDataCodewords, new byte[numBlockCodewords]);
            }
        }

        // All blocks have the same amount of data, except that the last n
        // (where n may be 0) have 1 more byte. Figure out where these start.
        int shorterBlocksTotalCodewords = result[0].codewords.length;
        // Scans back to the last block with the first block's length. For example, lengths
        // 15,15,16,16 leave the index at 2 after the increment. If all blocks are equal, it ends
        // at result.length.
        int longerBlocksStartAt = result.length - 1;
        while (longerBlocksStartAt >= 0) {
            int numCodewords = result[longerBlocksStartAt].codewords.length;
            if (numCodewords == shorterBlocksTotalCodewords) {
                break;
            }
            longerBlocksStartAt--;
        }
        longerBlocksStartAt++;

        // For example, a shorter length of 15 with 10 EC codewords gives 5 data codewords. Longer
        // blocks have 6.
        int shorterBlocksNumDataCodewords = shorterBlocksTotalCodewords - ecBlocks.getECCodewordsPerBlock();
        // The last elements of result may be 1 element longer;
        // first fill out as many elements as all of them have
        int rawCodewordsOffset = 0;
        // The data is interleaved: codeword i of every block in turn, then codeword i+1.
        for (int i = 0; i < shorterBlocksNumDataCodewords; i++) {
            for (int j = 0; j < numResultBlocks; j++) {
                result[j].codewords[i] = rawCodewords[rawCodewordsOffset++];
            }
        }
        // Fill out the last data block in the longer ones
        for (int j = longerBlocksStartAt; j < numResultBlocks; j++) {
            // Only the longer blocks receive this extra data codeword.
            result[j].codewords[shorterBlocksNumDataCodewords] = rawCodewords[rawCodewordsOffset++];
        }

        // Now add in error correction blocks
        int max = result[0].codewords.length;
        // max is the shorter block length. Longer blocks write at i+1, which reaches their last
        // index.
        for (int i = shorterBlocksNumDataCodewords; i < max; i++) {
            for (int j = 0; j < numResultBlocks; j++) {
                int iOffset = j < longerBlocksStartAt ? i : i + 1;
                result[j].codewords[iOffset] = rawCodewords[rawCodewordsOffset++];
            }
        }
        return result;
    }

    public byte[] getCodewords() {
        return codewords;
    }

    public int getDataCodewordCount() {
        return dataCodewordCount;
    }
}
