package unnamed;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the picked file paths from the result intent of the image picker (ImagePicker), which
 * puts them under {@link #EXTRA_PATHS}. A null intent or a result without paths gives an empty list.
 */
public class PickerResultParser {

    public static final String EXTRA_PATHS = "extra_result_selection_path";

    public static List<String> parseResult(Intent data) {
        if (data == null) {
            return new ArrayList<>();
        }
        List<String> paths = data.getStringArrayListExtra(EXTRA_PATHS);
        return paths == null ? new ArrayList<String>() : paths;
    }

    public static List<String> parse(Intent data) {
        return parseResult(data);
    }

    public static List<String> obtainPaths(Intent data) {
        return parseResult(data);
    }
}
