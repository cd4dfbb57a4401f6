/*
 * Builds a readable label for a media track from its Format. It first infers whether the track is
 * video (2), audio (1) or unknown (-1), then gathers the matching pieces: resolution and bitrate
 * for video; language, channel layout and bitrate for audio; language alone otherwise. Empty
 * pieces are skipped and the rest are folded together with the exo_item_list string. If nothing is
 * left, the exo_track_unknown string is returned.
 */
package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;

import com.google.android.exoplayer2.Format;

import java.util.Locale;

public class TrackNameFormatter implements TrackLabelProvider
{

    public final Resources resources;

    public TrackNameFormatter(Resources resources)
    {
        Assertions.checkNotNull(resources);
        this.resources = resources;
    }

    /**
     * Checks in order: the sample MIME type, then the codec strings, then whether width or height
     * is set, then whether channel count or sample rate is set. A Format with no MIME type but
     * width 1280 returns 2.
     */
    public static int inferTrackType(Format format)
    {
        int trackType = MimeTypes.getTrackType(format.sampleMimeType);
        if (trackType != -1)
        {
            return trackType;
        }
        if (MimeTypes.getVideoMediaMimeType(format.codecs) != null)
        {
            return 2;
        }
        if (MimeTypes.getAudioMediaMimeType(format.codecs) != null)
        {
            return 1;
        }
        if (format.width != -1 || format.height != -1)
        {
            return 2;
        }
        if (format.channelCount != -1 || format.sampleRate != -1)
        {
            return 1;
        } else
        {
            return -1;
        }
    }

    @Override
    public String getTrackName(Format format)
    {
        String resolutionLabel;
        int trackType = inferTrackType(format);
        if (trackType == 2)
        {
            // Video label: resolution followed by bitrate, each omitted when unknown.
            resolutionLabel = joinNonEmpty(getResolutionLabel(format), getBitrateLabel(format));
        } else if (trackType == 1)
        {
            // Audio label: language, then channel layout, then bitrate.
            resolutionLabel = joinNonEmpty(getLanguageLabel(format), getChannelLabel(format), getBitrateLabel(format));
        } else
        {
            // Unknown or other track types show only the language, which may be empty.
            resolutionLabel = getLanguageLabel(format);
        }
        // Every piece was empty, for example an audio track with no language, channel count or
        // bitrate.
        if (resolutionLabel.length() == 0)
        {
            return resources.getString(ExoStrings.exo_track_unknown);
        } else
        {
            return resolutionLabel;
        }
    }

    public final String getLanguageDisplayName(String str)
    {
        if (AndroidVersion.SDK_INT >= 21)
        {
            // forLanguageTag parses BCP 47 tags such as "pt-BR"; the older constructor treats the
            // whole string as a language code.
            return Locale.forLanguageTag(str).getDisplayLanguage();
        } else
        {
            return new Locale(str).getDisplayLanguage();
        }
    }

    public final String getLanguageLabel(Format format)
    {
        String lang = format.language;
        // "und" is the ISO 639 code for an undetermined language, so it is treated the same as no
        // language.
        if (TextUtils.isEmpty(lang) || "und".equals(lang))
        {
            return "";
        } else
        {
            return getLanguageDisplayName(lang);
        }
    }

    public final String joinNonEmpty(String... arr)
    {
        // Folds from the left: ("a", "", "b") gives item_list(a, b), and three non-empty pieces
        // give item_list(item_list(a, b), c).
        String result = "";
        for (int i = 0; i < arr.length; i++)
        {
            String s = arr[i];
            if (s.length() > 0)
            {
                if (TextUtils.isEmpty(result))
                {
                    result = s;
                } else
                {
                    result = resources.getString(ExoStrings.exo_item_list, new Object[] {
                        result, s
                    });
                }
            }
        }
        return result;
    }


    public final String getResolutionLabel(Format format)
    {
        int i = format.width;
        int j = format.height;
        // Both dimensions must be known; if either is -1 the label is empty.
        if (i != -1 && j != -1)
        {
            return resources.getString(ExoStrings.exo_track_resolution, new Object[] {
                Integer.valueOf(i), Integer.valueOf(j)
            });
        } else
        {
            return "";
        }
    }

    public final String getChannelLabel(Format format)
    {
        int i = format.channelCount;
        if (i != -1 && i >= 1)
        {
            // 1 is mono and 2 is stereo, 6 or 7 is 5.1 and 8 is 7.1; 3 to 5 and more than 8 use
            // the generic surround string. A count below 1 gives "".
            switch (i)
            {
                case 1:
                    return resources.getString(ExoStrings.exo_track_mono);

                case 2:
                    return resources.getString(ExoStrings.exo_track_stereo);

                case 6:
                case 7:
                    return resources.getString(ExoStrings.exo_track_surround_5_point_1);

                case 8:
                    return resources.getString(ExoStrings.exo_track_surround_7_point_1);

                default:
                    return resources.getString(ExoStrings.exo_track_surround);
            }
        } else
        {
            return "";
        }
    }

    public final String getBitrateLabel(Format format)
    {
        int i = format.bitrate;
        if (i == -1)
        {
            return "";
        } else
        {
            // Bits per second become megabits: 2,500,000 is passed as 2.5f to the bitrate format
            // string.
            return resources.getString(ExoStrings.exo_track_bitrate, new Object[] {
                Float.valueOf((float)i / 1000000F)
            });
        }
    }
}
