package unnamed;

import android.text.TextUtils;

import com.google.android.exoplayer2.text.SubtitleDecoderException;
import com.google.android.exoplayer2.text.webvtt.WebvttCssStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * A subtitle decoder for WebVTT.
 */
public final class WebvttSubtitleDecoder extends BaseSubtitleDecoder {

    /**
     * These parsers and buffers are reused and reset on every decode call, so one decoder must not
     * decode on two threads at once.
     */
    public final CueParser cueParser;
    public final ParsableBuffer buffer;
    public final StyleParser styleParser;
    public final List<WebvttCssStyle> styles;
    public final SubtitleCue.Builder cueBuilder;

    public WebvttSubtitleDecoder() {
        super("WebvttDecoder");
        cueParser = new CueParser();
        buffer = new ParsableBuffer();
        cueBuilder = new SubtitleCue.Builder();
        styleParser = new StyleParser();
        styles = new ArrayList<>();
    }

    @Override
    public CueSubtitle decode(byte[] bytes, int length, boolean reset) {
        try {
            buffer.reset(bytes, length);
            cueBuilder.reset();
            styles.clear();

            // Validate the first line of the header, and skip the remainder.
            WebvttUtils.validateHeaderLine(buffer);
            // Header lines are consumed up to and including the first blank line, or to the end of
            // input.
            while (!TextUtils.isEmpty(buffer.readLine())) {
            }

            ArrayList<SubtitleCue> subtitles = new ArrayList<>();
            int nextBlockType;
            // Block types: 0 end of input, 1 comment, 2 style, 3 cue.
            while ((nextBlockType = getNextBlockType(buffer)) != 0) {
                switch (nextBlockType) {
                    case 3:
                        if (cueParser.parseCue(buffer, cueBuilder, styles)) {
                            subtitles.add(cueBuilder.build());
                            cueBuilder.reset();
                        }
                        break;
                    case 1:
                        skipComment(buffer);
                        break;
                    case 2:
                        // Style blocks are accepted only before the first cue; a later style block
                        // fails the whole decode.
                        if (subtitles.isEmpty()) {
                            // Skip the STYLE line.
                            buffer.readLine();
                            WebvttCssStyle styleInput = styleParser.parseBlock(buffer);
                            if (styleInput != null) {
                                styles.add(styleInput);
                            }
                        } else {
                            throw new SubtitleDecoderException(
                                    "A style block was found after the first cue.");
                        }
                        break;
                    default:
                        // Do nothing
                        break;
                }
            }
            return new CueSubtitle(subtitles);
        } catch (Throwable e) {
            // Any throwable, including the checked SubtitleDecoderException, propagates unchanged.
            throw sneakyThrow(e);
        }
    }

    /**
     * Determines the type of the next block. Note that in the WebVTT spec, cue blocks are optional.
     * So the first block may be a cue block, or a comment, or a style block or may not exists at all.
     * <p>
     * When this method returns the position of {@code parsableWebvttData} is not modified
     *
     * @param parsableWebvttData The {@link ParsableBuffer} to peek into.
     * @return the type of the next block: 0 end of input, 1 comment, 2 style, 3 cue.
     */
    public static int getNextBlockType(ParsableBuffer parsableWebvttData) {
        // Every branch assigns a non-negative type, so the loop body runs exactly once.
        int blockType = -1;
        int currentInputPosition = 0;
        while (blockType == -1) {
            currentInputPosition = parsableWebvttData.getPosition();
            String line = parsableWebvttData.readLine();
            if (line == null) {
                blockType = 0;
            } else if ("STYLE".equals(line)) {
                blockType = 2;
            } else if (line.startsWith("NOTE")) {
                blockType = 1;
            } else {
                blockType = 3;
            }
        }
        // The position is restored to the start of the line, so the block's handler reads that
        // line again.
        parsableWebvttData.setPosition(currentInputPosition);
        return blockType;
    }

    /**
     * Skip everything till the next blank line, which marks the end of the comment block.
     */
    public static void skipComment(ParsableBuffer parsableWebvttData) {
        // The terminating blank line is consumed. End of input also stops the loop.
        while (!TextUtils.isEmpty(parsableWebvttData.readLine())) {
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the cast is erased. The original
        // throwable is therefore thrown, and callers can write "throw sneakyThrow(e)".
        throw (T) thrown;
    }

}
