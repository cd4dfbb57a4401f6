/*
 * Styles spans of an EditText's text according to a TopicConfigBase, and only when that config is
 * enabled. In match-all mode it splits the label by the config's pattern and styles every
 * occurrence of each piece; otherwise it styles occurrences of one configured text. The
 * SpanBuilder callback finds the ranges, applies the styles and holds the builder that is finally
 * written back into the EditText.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class EditTextSetter extends RegexTokenizer {
    public EditText editText;
    public TopicConfigBase config;
	
	public EditTextSetter(String label, SpanBuilder callback, TopicConfigBase config, EditText editText) {
		super(label, callback);
		this.config = config;
		this.editText = editText;
	}

    @Override
    public void process() {
        if (!config.isEnabled()) {
            return;
        }
        if (config.isMatchAll()) {
            applyMatchedItems();
        } else {
            applyIndexedItem();
        }
    }

    public final void applyMatchedItems() {
        final String pattern = config.getPattern();
		// The pattern string is compiled on every call; an invalid pattern makes Pattern.compile
		// throw.
		final List<String> items = splitByPattern(label, Pattern.compile(pattern));
		for (String item : items) {
			final List<SpanBuilder.Range> ranges = callback.findAllRanges(item);
			// applyItems writes to the EditText at its end, so the text is set once per split
			// item.
			applyItems(ranges);
		}
    }
	
	public final void applyItems(List<SpanBuilder.Range> ranges) {
		for (SpanBuilder.Range range : ranges) {
			// Null entries are skipped rather than styled.
			if (range == null) {
				continue;
			}
			callback.replaceRange(range);
			
			callback.setForegroundColor(config.getColor(), range); //fg-color
			callback.setStyle(config.getStyle(), range); //style
			
			// A size of zero or below leaves the span at its inherited size.
			if (config.getSize() > 0) {//size
				callback.setAbsoluteSize(config.getSize(), range);
			}
		}//end for
		
    	// Runs even when no range was styled, so the EditText always receives the builder's
    	// current content.
    	editText.setText(callback.getBuilder());
	}

    public final void applyIndexedItem() {
        final String text = config.getText();
        // With null or empty text there is nothing to search for, and the EditText is left
        // untouched.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final List<SpanBuilder.Range> matchRangeList = new ArrayList<>();
        final List<SpanBuilder.Range> allRanges = callback.findAllRanges(text);
        boolean singleMode = config.isSingleMode();
        if (!singleMode) {
            matchRangeList.addAll(allRanges);
        } else {
            matchRangeList.clear();
            final int index = config.getIndex();
            if (allRanges != null && allRanges.size() > 0) {
                // An index past the end falls back to the first match; for example, three matches
                // with index 5 style match 0.
                int safeIndex = index >= allRanges.size() ? 0 : index;
                matchRangeList.add(allRanges.get(safeIndex));
            }
        }
        applyItems(matchRangeList);
    }

}
