/*
 * Builds log messages in the SLF4J style: each '{}' in a pattern takes the next argument, a
 * trailing Throwable argument can be split off, and the result is wrapped in ErrorInfo together
 * with the arguments and throwable. formatMessage is the entry point: it strips the throwable and
 * calls formatMessageWithThrowable, which walks the pattern and hands each argument to
 * appendValue. appendValue renders nulls, objects and arrays of every primitive type; object
 * arrays recurse through appendObjectArray, which shares one identity map per argument to cut
 * cycles.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class MessageFormatter {
	/**
	 * Extract the last element if it is a {@link Throwable}.
	 */
	public static final Throwable extractThrowable(Object[] argArray) {
		// A null or empty array has no last element, so there is no throwable.
		if (argArray == null || argArray.length == 0) {
			return null;
		}
		final Object lastEntry = argArray[argArray.length - 1];
		if (lastEntry instanceof Throwable) {
			return (Throwable) lastEntry;
		} else {
			return null;
		}
	}

	/**
	 * Formats the pattern with the arguments; a trailing {@link Throwable}
	 * argument is taken out and kept separately.
	 */
	public static final ErrorInfo formatMessage(String inputMessage, Object[] argArray) {
		// Only a Throwable in the last slot is removed, even if a placeholder was meant for it:
		// ("x {}", [e]) formats as "x {}" and keeps e as the throwable.
		Throwable throwable = extractThrowable(argArray);
		if (throwable != null) {
			argArray = withoutLastElement(argArray);
		}
		return formatMessageWithThrowable(inputMessage, argArray, throwable);
	}

	public static final ErrorInfo formatMessageWithThrowable(String messagePattern,
			Object[] argArray, Throwable throwable) {
		// A null pattern skips formatting, and a null argument array leaves the pattern unchanged.
		if (messagePattern == null) {
			return new ErrorInfo(null, argArray, throwable);
		}

		if (argArray == null) {
			return new ErrorInfo(messagePattern);
		}

		// i marks the start of pattern text not yet copied; j is the next '{}' found from i.
		int i = 0;
		int j;
		StringBuilder builder = new StringBuilder(messagePattern.length() + 50);

		// One pass per argument. Example: "a {} b {}" with [1, 2] gives "a 1 b 2"; with [1] the
		// loop ends after one pass and the tail " b {}" is copied verbatim below.
		for (int L = 0; L < argArray.length; L++) {

			j = messagePattern.indexOf("{}", i);

			if (j == -1) {

				// No placeholder left: if nothing has been copied yet (i still 0) the pattern is
				// returned as is, otherwise the rest is appended; surplus arguments are left out
				// of the text but kept in ErrorInfo.
				if (i == 0) {
					return new ErrorInfo(messagePattern, argArray, throwable);
				} else {
					builder.append(messagePattern, i, messagePattern.length());
					return new ErrorInfo(builder.toString(), argArray,
							throwable);
				}
			} else {
				if (isEscaped(messagePattern, j)) {
					// A single backslash makes the '{}' literal: the backslash is dropped, '{' is
					// written, scanning resumes at '}', and L-- saves this argument for the next
					// placeholder. Example: "x \{} {}" with [5] gives "x {} 5".
					if (!isDoubleEscaped(messagePattern, j)) {
						L--;
						builder.append(messagePattern, i, j - 1);
						builder.append('{');
						i = j + 1;
					} else {
						// A double backslash keeps one backslash, because the copy stops just
						// before the second, and the placeholder is still filled.
						builder.append(messagePattern, i, j - 1);
						appendValue(builder, argArray[L], new HashMap<Object[], Object>());
						i = j + 2;
					}
				} else {
					builder.append(messagePattern, i, j);
					appendValue(builder, argArray[L], new HashMap<Object[], Object>());
					i = j + 2;
				}
			}
		}
		// Copies the text after the last filled placeholder, including any '{}' left unfilled.
		builder.append(messagePattern, i, messagePattern.length());
		return new ErrorInfo(builder.toString(), argArray, throwable);
	}

	/**
	 * A toString() that throws is reported through LogUtil and replaced by a marker, so one bad
	 * argument does not abort the whole message.
	 */
	public static void appendObject(StringBuilder builder, Object value) {
		try {
			builder.append(value.toString());
		} catch (Throwable t) {
			LogUtil.reportException("SLF4J: Failed toString() invocation on an object of type ["
					+ value.getClass().getName() + "]", t);
			builder.append("[FAILED toString()]");
		}
	}

	public static void appendValue(StringBuilder builder, Object value,
			Map<Object[], Object> seenMap) {
		if (value == null) {
			builder.append("null");
			return;
		}

		// Arrays are dispatched by component type, since appending an array object directly would
		// print only its type and hash.
		if (!value.getClass().isArray()) {
			appendObject(builder, value);
		} else {
			// primitives
			if (value instanceof boolean[]) {
				appendBooleanArray(builder, (boolean[]) value);
			} else if (value instanceof byte[]) {
				appendByteArray(builder, (byte[]) value);
			} else if (value instanceof char[]) {
				appendCharArray(builder, (char[]) value);
			} else if (value instanceof short[]) {
				appendShortArray(builder, (short[]) value);
			} else if (value instanceof int[]) {
				appendIntArray(builder, (int[]) value);
			} else if (value instanceof long[]) {
				appendLongArray(builder, (long[]) value);
			} else if (value instanceof float[]) {
				appendFloatArray(builder, (float[]) value);
			} else if (value instanceof double[]) {
				appendDoubleArray(builder, (double[]) value);
			} else {
				appendObjectArray(builder, (Object[])value, seenMap);
			}
		}
	}
	
	/**
	 * Each primitive appender writes "[a, b, c]"; breaking at the last index avoids a trailing
	 * separator, and an empty array gives "[]".
	 */
	public static void appendByteArray(StringBuilder builder, final byte[] a) {
		builder.append('[');
		final int length = a.length;
		int iMax = length - 1;
		for (int i = 0; i < length; i++) {
			builder.append(a[i]);
			if (i == iMax)
				break;
			builder.append(", ");
		}
		builder.append(']');
	}

	/**
	 * Chars are appended as characters, not as numeric codes.
	 */
	public static void appendCharArray(StringBuilder builder, final char[] a) {
		builder.append('[');
		final int length = a.length;
		final int iMax = length - 1;
		for (int i = 0; i < length; i++) {
			builder.append(a[i]);
			if (i == iMax)
				break;
			builder.append(", ");
		}
		builder.append(']');
	}

	public static void appendDoubleArray(StringBuilder builder, final double[] a) {
		builder.append('[');
		final int length = a.length;
		final int iMax = length - 1;
		for (int i = 0; i < length; i++) {
			builder.append(a[i]);
			if (i == iMax)
				break;
			builder.append(", ");
		}
		builder.append(']');
	}

	public static void appendFloatArray(StringBuilder builder, final float[] a) {
		builder.append('[');
		final int length = a.length;
		final int iMax = length - 1;
		for (int i = 0; i < length; i++) {
			builder.append(a[i]);
			if (i == iMax)
				break;
			builder.append(", ");
		}
		builder.append(']');
	}

	public static void appendIntArray(StringBuilder builder, final int[] a) {
		builder.append('[');
		final int length = a.length;
		final int iMax = length - 1;
		for (int i = 0; i < length; i++) {
			builder.append(a[i]);
			if (i == iMax)
				break;
			builder.append(", ");
		}
		builder.append(']');
	}

	public static void appendLongArray(StringBuilder builder, final long[] a) {
		builder.append('[');
		final int length = a.length;
		final int iMax = length - 1;
		for (int i = 0; i < length; i++) {
			builder.append(a[i]);
			if (i == iMax)
				break;
			builder.append(", ");
		}
		builder.append(']');
	}

	// Nested arrays are handled here
	public static void appendObjectArray(final StringBuilder builder,
			final Object[] a, final Map<Object[], Object> seenMap) {
		builder.append('[');
		// seenMap holds the arrays on the current nesting path, and since arrays do not override
		// equals or hashCode the lookup is by identity: an array holding 1 and itself prints as
		// "[1, [...]]" instead of recursing forever. Removing it after the loop lets the same
		// array appear twice as siblings and print in full both times.
		if (!seenMap.containsKey(a)) {
			seenMap.put(a, null);
			final int length = a.length;
			final int iMax = length - 1;
			for (int i = 0; i < length; i++) {
				appendValue(builder, a[i], seenMap);
				if (i == iMax)
					break;
				builder.append(", ");
			}
			// allow repeats in siblings
			seenMap.remove(a);
		} else {
			builder.append("...");
		}
		builder.append(']');
	}

	public static void appendShortArray(StringBuilder builder, final short[] a) {
		builder.append('[');
		final int length = a.length;
		final int iMax = length - 1;
		for (int i = 0; i < length; i++) {
			builder.append(a[i]);
			if (i == iMax)
				break;
			builder.append(", ");
		}
		builder.append(']');
	}

	public static void appendBooleanArray(StringBuilder builder, final boolean[] a) {
		builder.append('[');
		final int length = a.length;
		final int iMax = length - 1;
		for (int i = 0; i < length; i++) {
			builder.append(a[i]);
			if (i == iMax)
				break;
			builder.append(", ");
		}
		builder.append(']');
	}

	/**
	 * Whether the escape character before the placeholder is itself escaped.
	 */
	public static final boolean isDoubleEscaped(String string, int indexOfCurlies) {
		// The index check keeps charAt from reading before the start of the string.
		return indexOfCurlies >= 2 && string.charAt(indexOfCurlies - 2) == '\\';
	}

	public static final boolean isEscaped(String string, int indexOfCurlies) {
		// A placeholder at index 0 has no preceding character that could escape it.
		if (indexOfCurlies == 0)
			return false;
		return string.charAt(indexOfCurlies - 1) == '\\';
	}

	public static Object[] withoutLastElement(Object[] original) {
		// formatMessage calls this only after extractThrowable found a last element, so on that
		// path the array is never empty.
		if (original == null || original.length == 0) {
			throw new IllegalStateException(
					"non-sensical empty or null argument array");
		}
		// Copies all but the last slot into a new array; the caller's array is left unchanged.
		final int newSize = original.length - 1;
		final Object[] result = new Object[newSize];
		System.arraycopy(original, 0, result, 0, newSize);
		return result;
	}
}
