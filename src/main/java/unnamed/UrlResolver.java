/*
 * Resolves a possibly relative URI reference against a base URI using string indexes only.
 * parseUriParts finds where the scheme, path, query and fragment begin. resolve picks a case from
 * how the reference starts, copies the needed prefix of the base, appends the reference and passes
 * the path range to removeDotSegments, which edits the builder in place. resolveUri wraps the
 * result with Uri.parse.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

public final class UrlResolver {
    public UrlResolver()
    {
    }

    // Removes "." and ".." segments from the path between offset and limit.
    public static String removeDotSegments(StringBuilder stringbuilder, int offset, int limit)
    {
        if (offset >= limit)
        {
            return stringbuilder.toString();
        }
        // A leading slash is kept by starting after it, and offset then bounds how far a ".." may
        // remove.
        if (stringbuilder.charAt(offset) == '/')
        {
            offset++;
        }
        int segmentStart = offset;
        int index = segmentStart;
        // Reaching limit counts as the end of a segment, so a final segment without a trailing
        // slash is still checked.
        while (index <= limit)
        {
            int nextSegmentStart;
            if (index == limit)
            {
                nextSegmentStart = index;
            } else
            if (stringbuilder.charAt(index) == '/')
            {
                nextSegmentStart = index + 1;
            } else
            {
                index++;
                continue;
            }
            // A "." segment is deleted along with its trailing slash, limit shrinks by the deleted
            // length, and scanning resumes at the same position.
            if (index == segmentStart + 1 && stringbuilder.charAt(segmentStart) == '.')
            {
                stringbuilder.delete(segmentStart, nextSegmentStart);
                limit -= nextSegmentStart - segmentStart;
                index = segmentStart;
            } else
            if (index == segmentStart + 2 && stringbuilder.charAt(segmentStart) == '.' && stringbuilder.charAt(segmentStart + 1) == '.')
            {
                int prevSegmentStart = stringbuilder.lastIndexOf("/", segmentStart - 2) + 1;
                int removeFrom;
                if (prevSegmentStart > offset)
                {
                    removeFrom = prevSegmentStart;
                } else
                {
                    removeFrom = offset;
                }
                stringbuilder.delete(removeFrom, nextSegmentStart);
                limit -= nextSegmentStart - removeFrom;
                segmentStart = prevSegmentStart;
                index = segmentStart;
            } else
            {
                segmentStart = index + 1;
                index = segmentStart;
            }
        }
        return stringbuilder.toString();
    }

    // Returns {scheme colon index, path start, query start, fragment start}; the first is -1 if there is no scheme.
    public static int[] parseUriParts(String uriString)
    {
        int parts[] = new int[4];
        if (TextUtils.isEmpty(uriString))
        {
            parts[0] = -1;
            return parts;
        }
        int fragmentIndex = uriString.length();
        int hashIndex = uriString.indexOf('#');
        if (hashIndex != -1)
        {
            fragmentIndex = hashIndex;
        }
        int queryIndex = uriString.indexOf('?');
        // A '?' after '#' belongs to the fragment, so the query is then empty and starts at the
        // fragment index.
        if (queryIndex == -1 || queryIndex > fragmentIndex)
        {
            queryIndex = fragmentIndex;
        }
        int slashIndex = uriString.indexOf('/');
        int schemeLimit;
        if (slashIndex == -1 || slashIndex > queryIndex)
        {
            schemeLimit = queryIndex;
        } else
        {
            schemeLimit = slashIndex;
        }
        int schemeColonIndex = uriString.indexOf(':');
        if (schemeColonIndex > schemeLimit)
        {
            schemeColonIndex = -1;
        }
        boolean hasAuthority = schemeColonIndex + 2 < queryIndex
                && uriString.charAt(schemeColonIndex + 1) == '/'
                && uriString.charAt(schemeColonIndex + 2) == '/';
        int pathIndex;
        if (hasAuthority)
        {
            pathIndex = uriString.indexOf('/', schemeColonIndex + 3);
            if (pathIndex == -1 || pathIndex > queryIndex)
            {
                pathIndex = queryIndex;
            }
        } else
        {
            pathIndex = schemeColonIndex + 1;
        }
        parts[0] = schemeColonIndex;
        parts[1] = pathIndex;
        parts[2] = queryIndex;
        parts[3] = fragmentIndex;
        return parts;
    }

    public static String resolve(String baseUri, String referenceUri)
    {
        StringBuilder stringbuilder = new StringBuilder();
        baseUri = baseUri == null ? "" : baseUri;
        referenceUri = referenceUri == null ? "" : referenceUri;
        int refParts[] = parseUriParts(referenceUri);
        // A reference with a scheme is already absolute, so only its own path is normalised.
        if (refParts[0] != -1)
        {
            stringbuilder.append(referenceUri);
            removeDotSegments(stringbuilder, refParts[1], refParts[2]);
            return stringbuilder.toString();
        }
        int baseParts[] = parseUriParts(baseUri);
        if (refParts[3] == 0)
        {
            return stringbuilder.append(baseUri, 0, baseParts[3]).append(referenceUri).toString();
        }
        if (refParts[2] == 0)
        {
            return stringbuilder.append(baseUri, 0, baseParts[2]).append(referenceUri).toString();
        }
        // Without a scheme, a nonzero path index means the reference starts with "//". Only the
        // base scheme and colon are kept, and the dot range is shifted by that prefix length.
        if (refParts[1] != 0)
        {
            int baseLimit = baseParts[0] + 1;
            return removeDotSegments(stringbuilder.append(baseUri, 0, baseLimit).append(referenceUri), refParts[1] + baseLimit, baseLimit + refParts[2]);
        }
        if (referenceUri.charAt(refParts[1]) == '/')
        {
            return removeDotSegments(stringbuilder.append(baseUri, 0, baseParts[1]).append(referenceUri), baseParts[1], baseParts[1] + refParts[2]);
        }
        // A base with an authority and an empty path gets a '/' inserted before the reference, so
        // the limit grows by one.
        if (baseParts[0] + 2 < baseParts[1] && baseParts[1] == baseParts[2])
        {
            return removeDotSegments(stringbuilder.append(baseUri, 0, baseParts[1]).append('/').append(referenceUri), baseParts[1], baseParts[1] + refParts[2] + 1);
        }
        int lastSlashIndex = baseUri.lastIndexOf('/', baseParts[2] - 1);
        int baseLimit;
        if (lastSlashIndex == -1)
        {
            baseLimit = baseParts[1];
        } else
        {
            baseLimit = lastSlashIndex + 1;
        }
        return removeDotSegments(stringbuilder.append(baseUri, 0, baseLimit).append(referenceUri), baseParts[1], baseLimit + refParts[2]);
    }

    public static Uri resolveUri(String s, String s1)
    {
        return Uri.parse(resolve(s, s1));
    }
}
