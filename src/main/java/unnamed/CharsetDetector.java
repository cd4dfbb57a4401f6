package unnamed;

import com.google.zxing.DecodeHintType;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * 猜测字符集的实现。
 *
 */
public final class CharsetDetector {

    /**
     * Read once when the class loads. Later changes to the platform default are not seen.
     */
    public static final String DEFAULT_CHARSET = Charset.defaultCharset().name();
    public static final boolean IS_SHIFT_JIS_FAMILY =
            "SJIS".equalsIgnoreCase(DEFAULT_CHARSET) ||
            "EUC_JP".equalsIgnoreCase(DEFAULT_CHARSET);

    /**
     * 猜测字节数组的字符集
     * 
     * @param bytes 要检测编码的字节
     * @param hints 解码提示；若包含 {@link DecodeHintType#CHARACTER_SET}，则直接返回该值，不再自动检测
     * @return 猜测出的字符集名称，无法判断时返回平台默认字符集
     */
    public static String guessCharset(byte[] bytes, Map<DecodeHintType,?> hints) {

        // A charset hint always wins, and the bytes are not examined at all.
        if (hints != null && hints.containsKey(DecodeHintType.CHARACTER_SET)) {
            return hints.get(DecodeHintType.CHARACTER_SET).toString();
        }

        // bytes must not be null. An empty array skips the loop and returns DEFAULT_CHARSET unless
        // IS_SHIFT_JIS_FAMILY holds.
        int length = bytes.length;
        boolean canBeISO88591 = true;
        boolean canBeShiftJIS = true;
        boolean canBeUTF8 = true;
        int utf8BytesLeft = 0;
        int utf2BytesChars = 0;
        int utf3BytesChars = 0;
        int utf4BytesChars = 0;
        int sjisBytesLeft = 0;
        int sjisKatakanaChars = 0;
        int sjisCurKatakanaWordLength = 0;
        int sjisCurDoubleBytesWordLength = 0;
        int sjisMaxKatakanaWordLength = 0;
        int sjisMaxDoubleBytesWordLength = 0;
        int isoHighOther = 0;

        // A BOM is only counted when at least one byte follows it. Input made of just the three
        // BOM bytes does not set this flag.
        boolean utf8bom = bytes.length > 3 &&
            bytes[0] == (byte) 0xEF &&
            bytes[1] == (byte) 0xBB &&
            bytes[2] == (byte) 0xBF;

        // The scan stops early once all three candidates have been ruled out.
        for (int i = 0;
             i < length && (canBeISO88591 || canBeShiftJIS || canBeUTF8);
             i++) {

            // The mask maps the signed byte to 0..255, so 0xE4 compares as 228, not -28.
            int value = bytes[i] & 0xFF;

            // UTF-8 stuff
            if (canBeUTF8) {
                // Inside a multi-byte sequence, any byte without the high bit ends the UTF-8
                // possibility.
                if (utf8BytesLeft > 0) {
                    if ((value & 0x80) == 0) {
                        canBeUTF8 = false;
                    } else {
                        utf8BytesLeft--;
                    }
                } else if ((value & 0x80) != 0) {
                    // The leading ones set the count of bytes to follow. For example, 0xE4 (1110
                    // 0100) expects two more, and 10xxxxxx or 11111xxx cannot start a character.
                    if ((value & 0x40) == 0) {
                        canBeUTF8 = false;
                    } else {
                        utf8BytesLeft++;
                        if ((value & 0x20) == 0) {
                            utf2BytesChars++;
                        } else {
                            utf8BytesLeft++;
                            if ((value & 0x10) == 0) {
                                utf3BytesChars++;
                            } else {
                                utf8BytesLeft++;
                                if ((value & 0x08) == 0) {
                                    utf4BytesChars++;
                                } else {
                                    canBeUTF8 = false;
                                }
                            }
                        }
                    }
                }
            }

            // ISO-8859-1 stuff
            if (canBeISO88591) {
                // The range 0x80–0x9F holds C1 control codes, which rule out ISO-8859-1.
                if (value > 0x7F && value < 0xA0) {
                    canBeISO88591 = false;
                } else if (value > 0x9F) {
                    // This counts 0xA0–0xBF symbols and 0xD7 (×) and 0xF7 (÷), that is, high
                    // Latin-1 bytes that are not letters.
                    if (value < 0xC0 || value == 0xD7 || value == 0xF7) {
                        isoHighOther++;
                    }
                }
            }

            // Shift_JIS stuff
            if (canBeShiftJIS) {
                if (sjisBytesLeft > 0) {
                    // A trail byte must lie in 0x40–0xFC and must not be 0x7F.
                    if (value < 0x40 || value == 0x7F || value > 0xFC) {
                        canBeShiftJIS = false;
                    } else {
                        sjisBytesLeft--;
                    }
                } else if (value == 0x80 || value == 0xA0 || value > 0xEF) {
                    // A byte of 0x80, 0xA0 or above 0xEF cannot start a Shift_JIS character.
                    canBeShiftJIS = false;
                } else if (value > 0xA0 && value < 0xE0) {
                    // The range 0xA1–0xDF holds single-byte half-width katakana. They lengthen the
                    // current katakana run and break any double-byte run.
                    sjisKatakanaChars++;
                    sjisCurDoubleBytesWordLength = 0;
                    sjisCurKatakanaWordLength++;
                    if (sjisCurKatakanaWordLength > sjisMaxKatakanaWordLength) {
                        sjisMaxKatakanaWordLength = sjisCurKatakanaWordLength;
                    }
                } else if (value > 0x7F) {
                    // Any other high byte starts a two-byte character, so exactly one trail byte
                    // must follow.
                    sjisBytesLeft++;
                    sjisCurKatakanaWordLength = 0;
                    sjisCurDoubleBytesWordLength++;
                    if (sjisCurDoubleBytesWordLength > sjisMaxDoubleBytesWordLength) {
                        sjisMaxDoubleBytesWordLength = sjisCurDoubleBytesWordLength;
                    }
                } else {
                    sjisCurKatakanaWordLength = 0;
                    sjisCurDoubleBytesWordLength = 0;
                }
            }
        }

        // A sequence cut off at the end of the input rules out that encoding.
        if (canBeUTF8 && utf8BytesLeft > 0) {
            canBeUTF8 = false;
        }
        if (canBeShiftJIS && sjisBytesLeft > 0) {
            canBeShiftJIS = false;
        }

        // Easy -- if assuming UTF-8, the detected byte sequences are consistent.
        if (canBeUTF8 && (utf8bom || utf2BytesChars + utf3BytesChars + utf4BytesChars > 0)) {
            return "UTF8";
        }
        
        // Shift_JIS if the platform default is Japanese, or a run of at least 3 katakana or double-byte chars was seen
        if (canBeShiftJIS && (IS_SHIFT_JIS_FAMILY || sjisMaxKatakanaWordLength >= 3 || sjisMaxDoubleBytesWordLength >= 3)) {
            return "SJIS";
        }

        // Distinguishing Shift_JIS and ISO-8859-1 can be a little tough for short words. The crude heuristic is:
        // - If we saw
        //   - only two consecutive katakana chars in the whole text, or
        //   - at least 10% of bytes that could be "upper" not-alphanumeric Latin1,
        // - then we conclude Shift_JIS, else ISO-8859-1
        if (canBeISO88591 && canBeShiftJIS) {
            // For example, 20 bytes with 2 isoHighOther gives 2*10 >= 20, so the result is SJIS.
            return (sjisMaxKatakanaWordLength == 2 && sjisKatakanaChars == 2) ||isoHighOther * 10 >= length
               ? "SJIS"
               : "ISO8859_1";
        }

        // Otherwise, try in order ISO-8859-1, Shift JIS, UTF-8 and fall back to default platform encoding
        if (canBeISO88591) {
            return "ISO8859_1";
        }
        if (canBeShiftJIS) {
            return "SJIS";
        }
        if (canBeUTF8) {
            return "UTF8";
        }
        // Otherwise, we take a wild guess with platform encoding
        return DEFAULT_CHARSET;
    }

}
