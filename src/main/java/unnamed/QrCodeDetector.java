package unnamed;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.qrcode.detector.FinderPatternFinder;

import java.util.Map;

/**
 * <p>Encapsulates logic that can detect a QR Code in an image, even if the QR Code
 * is rotated or skewed, or partially obscured.</p>
 */
public class QrCodeDetector {

    /**
     * Set from the hints in detect() and passed to the alignment finder; it stays null when hints
     * are null.
     */
    public ya0 resultPointCallback;
    public final rb0 image;

    public QrCodeDetector(rb0 image) {
        this.image = image;
    }

    /**
     * <p>Computes an average estimated module size based on estimated derived from the positions
     * of the three finder patterns.</p>
     *
     * @param topLeft      detected top-left finder pattern center
     * @param topRight     detected top-right finder pattern center
     * @param bottomLeft   detected bottom-left finder pattern center
     * @return estimated module size
     */
    public final float calculateAverageModuleSize(xa0 topLeft,
                                                  xa0 topRight,
                                                  xa0 bottomLeft) {
        // Take the average
        return (calculateModuleSize(topLeft, topRight) + calculateModuleSize(topLeft, bottomLeft)) / 2.0f;
    }

    /**
     * <p>Computes the dimension (number of modules on a side) of the QR Code based on the position
     * of the finder patterns and estimated module size.</p>
     */
    public static int computeDimension(xa0 topLeft,
                                       xa0 topRight,
                                       xa0 bottomLeft,
                                       float moduleSize) throws NotFoundException {
        int tltrCentersDimension = bc0.a(xa0.a(topLeft, topRight) / moduleSize);
        int tlblCentersDimension = bc0.a(xa0.a(topLeft, bottomLeft) / moduleSize);
        // Adding 7 restores the 3.5 modules between each outer finder center and its edge: two
        // distances of 30 give 37.
        int dimension = ((tltrCentersDimension + tlblCentersDimension) / 2) + 7;
        // Valid sides have the form 4k + 1. 36 becomes 37 and 38 becomes 37, while 39 is rejected.
        switch (dimension & 0x03) { // mod 4
            case 0:
                dimension++;
                break;
            // 1? do nothing
            case 2:
                dimension--;
                break;
            case 3:
                throw NotFoundException.getNotFoundInstance();
        }
        return dimension;
    }

    /**
     * <p>Samples the image into a square matrix of the given dimension using the given transform.</p>
     *
     * @param image     image to sample
     * @param transform transform from module coordinates to image coordinates
     * @param dimension size of matrix to sample
     * @return sampled matrix
     */
    public static rb0 sampleGrid(rb0 image,
                                 zb0 transform,
                                 int dimension) {
        xb0 sampler = xb0.a();
        return sampler.a(image, dimension, dimension, transform);
    }

    public static zb0 createTransform(xa0 topLeft,
                                      xa0 topRight,
                                      xa0 bottomLeft,
                                      xa0 alignmentPattern,
                                      int dimension) {
        // Finder centers lie 3.5 modules in from each edge, so the far centers sit at dimension -
        // 3.5; for 21 that is 17.5.
        float dimMinusThree = (float) dimension - 3.5f;
        float bottomRightX;
        float bottomRightY;
        float sourceBottomRightX;
        float sourceBottomRightY;
        if (alignmentPattern != null) {
            bottomRightX = alignmentPattern.a();
            bottomRightY = alignmentPattern.b();
            // The alignment pattern center is 3 modules further in than a bottom-right finder
            // center would be: 18.5 for dimension 25.
            sourceBottomRightX = sourceBottomRightY = dimMinusThree - 3.0f;
        } else {
            // Don't have an alignment pattern, just make up the bottom-right point
            bottomRightX = (topRight.a() - topLeft.a()) + bottomLeft.a();
            bottomRightY = (topRight.b() - topLeft.b()) + bottomLeft.b();
            sourceBottomRightX = sourceBottomRightY = dimMinusThree;
        }

        // Eight module coordinates come first, then eight image coordinates. Both follow the order
        // top-left, top-right, bottom-right, bottom-left, and the two orders must match.
        return zb0.a(
                3.5f,
                3.5f,
                dimMinusThree,
                3.5f,
                sourceBottomRightX,
                sourceBottomRightY,
                3.5f,
                dimMinusThree,
                topLeft.a(),
                topLeft.b(),
                topRight.a(),
                topRight.b(),
                bottomRightX,
                bottomRightY,
                bottomLeft.a(),
                bottomLeft.b());
    }

    /**
     * <p>Measures the black-white-black run from (fromX, fromY) towards (toX, toY) and
     * in the opposite direction, clipped to the image, and adds both lengths.</p>
     *
     * @param fromX start of line x-coordinate
     * @param fromY start of line y-coordinate
     * @param toX   end of line x-coordinate
     * @param toY   end of line y-coordinate
     * @return total length of both runs, or Float.NaN if black-white-black is not present
     */
    public final float sizeOfBlackWhiteBlackRunBothWays(int fromX, int fromY, int toX, int toY) {

        float result = sizeOfBlackWhiteBlackRun(fromX, fromY, toX, toY);

        // Now count other way -- don't run off image though of course
        float scale = 1.0f;
        // Mirrors the target through the start point. If the mirror point leaves the image, scale
        // shortens the step but keeps its direction: fromX 10 and toX 30 give otherToX -10 and
        // scale 0.5, which halves the y offset.
        int otherToX = fromX - (toX - fromX);
        if (otherToX < 0) {
            scale = (float) fromX / (float) (fromX - otherToX);
            otherToX = 0;
        } else if (otherToX >= image.e()) {
            scale = (float) (image.e() - 1 - fromX) / (float) (otherToX - fromX);
            otherToX = image.e() - 1;
        }
        int otherToY = (int) (fromY - (toY - fromY) * scale);

        // The same clipping is applied to y, and x is then rescaled to stay on the line.
        scale = 1.0f;
        if (otherToY < 0) {
            scale = (float) fromY / (float) (fromY - otherToY);
            otherToY = 0;
        } else if (otherToY >= image.c()) {
            scale = (float) (image.c() - 1 - fromY) / (float) (otherToY - fromY);
            otherToY = image.c() - 1;
        }
        otherToX = (int) (fromX + (otherToX - fromX) * scale);

        // If either run is NaN the sum is NaN, so callers get NaN when either direction lacks the
        // run.
        result += sizeOfBlackWhiteBlackRun(fromX, fromY, otherToX, otherToY);

        // Middle pixel is double-counted this way; subtract 1
        return result - 1.0f;
    }

    /**
     * <p>This method traces a line from a point in the image, in the direction towards another point.
     * It begins in a black region, and keeps going until it finds white, then black, then white again.
     * It reports the distance from the start to this point.</p>
     * <p>
     * <p>This is used when figuring out how wide a finder pattern is, when the finder pattern
     * may be skewed or rotated.</p>
     */
    public final float sizeOfBlackWhiteBlackRun(int fromX, int fromY, int toX, int toY) {
        // Mild variant of Bresenham's algorithm
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        // Swapping axes makes x the longer axis, so the loop steps one pixel at a time along it
        // and y changes at most once per step.
        if (steep) {
            int temp = fromX;
            fromX = fromY;
            fromY = temp;
            temp = toX;
            toX = toY;
            toY = temp;
        }

        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);
        // Starting at -dx / 2 moves y at half steps, which keeps the traced pixel nearest the
        // ideal line.
        int error = -dx / 2;
        int xStep = fromX < toX ? 1 : -1;
        int yStep = fromY < toY ? 1 : -1;

        // In black pixels, looking for white, first or second time.
        int state = 0;
        // Loop up until x == toX, but not beyond
        int xLimit = toX + xStep;
        for (int x = fromX, y = fromY; x != xLimit; x += xStep) {
            int realX = steep ? y : x;
            int realY = steep ? x : y;

            // Does current pixel mean we have moved white to black or vice versa?
            // Scanning black in state 0,2 and white in state 1, so if we find the wrong
            // color, advance to next state or end if we are in state 2 already
            if ((state == 1) == image.b(realX, realY)) {
                if (state == 2) {
                    return bc0.a(x, y, fromX, fromY);
                }
                state++;
            }

            error += dy;
            if (error > 0) {
                // y never passes toY, so the loop stops instead of stepping past the target.
                if (y == toY) {
                    break;
                }
                y += yStep;
                error -= dx;
            }
        }
        // Found black-white-black; give the benefit of the doubt that the next pixel outside the image
        // is "white" so this last point at (toX+xStep,toY) is the right ending. This is really a
        // small approximation; (toX+xStep,toY+yStep) might be really correct. Ignore this.
        if (state == 2) {
            return bc0.a(toX + xStep, toY, fromX, fromY);
        }

        return Float.NaN;
    }

    /**
     * <p>Estimates module size based on two finder patterns -- it uses
     * {@link #sizeOfBlackWhiteBlackRunBothWays(int, int, int, int)} to figure the
     * width of each, measuring along the axis between their centers.</p>
     */
    public final float calculateModuleSize(xa0 tl, xa0 tr) {
        // Each run is measured from one center toward the other and back past it, so each run
        // spans the 7 modules of one finder pattern.
        float a = sizeOfBlackWhiteBlackRunBothWays((int) tl.a(), (int) tl.b(), (int) tr.a(), (int) tr.b());
        float b = sizeOfBlackWhiteBlackRunBothWays((int) tr.a(), (int) tr.b(), (int) tl.a(), (int) tl.b());
        if (Float.isNaN(a)) {
            return b / 7.0f;
        }
        if (Float.isNaN(b)) {
            return a / 7.0f;
        }
        // Average them, and divide by 7 since we've counted the width of 3 black modules,
        // and 1 white and 1 black module on either side. Ergo, divide sum by 14.
        return (a + b) / 14.0f;
    }


    /**
     * This method attempts to find the bottom-right alignment pattern in the image. It is a bit messy since
     * it's pretty performance-critical and so is written to be fast foremost.
     *
     * @param overallEstModuleSize estimated module size so far
     * @param estAlignmentX        x coordinate of center of area probably containing alignment pattern
     * @param estAlignmentY        y coordinate of above
     * @param allowanceFactor      number of pixels in all directions to search from the center
     * @return the alignment pattern found in the search area
     * @throws NotFoundException if the search area is too small
     */
    public final mf0 findAlignmentInRegion(float overallEstModuleSize,
                                           int estAlignmentX,
                                           int estAlignmentY,
                                           float allowanceFactor) throws NotFoundException {
        // Look for an alignment pattern (3 modules in size) around where it
        // should be
        int allowance = (int) (allowanceFactor * overallEstModuleSize);
        // The window is clipped to the image and must still span at least 3 module sizes each way.
        // For example, module 4 and allowanceFactor 4 give allowance 16, so an unclipped window is
        // 32 wide against a minimum of 12.
        int alignmentAreaLeftX = Math.max(0, estAlignmentX - allowance);
        int alignmentAreaRightX = Math.min(image.e() - 1, estAlignmentX + allowance);
        if (alignmentAreaRightX - alignmentAreaLeftX < overallEstModuleSize * 3) {
            throw NotFoundException.getNotFoundInstance();
        }

        int alignmentAreaTopY = Math.max(0, estAlignmentY - allowance);
        int alignmentAreaBottomY = Math.min(image.c() - 1, estAlignmentY + allowance);
        if (alignmentAreaBottomY - alignmentAreaTopY < overallEstModuleSize * 3) {
            throw NotFoundException.getNotFoundInstance();
        }

        nf0 alignmentFinder =
                new nf0(image,
                        alignmentAreaLeftX,
                        alignmentAreaTopY,
                        alignmentAreaRightX - alignmentAreaLeftX,
                        alignmentAreaBottomY - alignmentAreaTopY,
                        overallEstModuleSize,
                        resultPointCallback);
        return alignmentFinder.a();
    }

    /**
     * <p>Detects a QR Code in an image, simply.</p>
     *
     * @param hints optional hints to detector
     * @return {@link vb0} encapsulating results of detecting a QR Code
     * @throws NotFoundException if QR Code cannot be found
     */
    public final vb0 detect(Map<DecodeHintType, ?> hints) {
        try {
            // This must be set before findAlignmentInRegion runs, because that method reads it.
            resultPointCallback = hints == null ? null : (ya0) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);

            FinderPatternFinder finder = new FinderPatternFinder(image, resultPointCallback);
            qf0 info = finder.find(hints);

            return processFinderPatternInfo(info);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final vb0 processFinderPatternInfo(qf0 info) {
        try {
            xa0 topLeft = info.b();
            xa0 topRight = info.c();
            xa0 bottomLeft = info.a();

            float moduleSize = calculateAverageModuleSize(topLeft, topRight, bottomLeft);
            // A module size under one pixel is rejected as not found.
            if (moduleSize < 1.0f) {
                throw NotFoundException.getNotFoundInstance();
            }
            int dimension = computeDimension(topLeft, topRight, bottomLeft, moduleSize);
            lf0 provisionalVersion = lf0.b(dimension);
            int modulesBetweenFPCenters = provisionalVersion.c() - 7;

            mf0 alignmentPattern = null;
            // Only versions with alignment pattern positions have an alignment pattern
            if (provisionalVersion.b().length > 0) {

                // Guess where a "bottom right" finder pattern would have been
                float bottomRightX = topRight.a() - topLeft.a() + bottomLeft.a();
                float bottomRightY = topRight.b() - topLeft.b() + bottomLeft.b();

                // Estimate that alignment pattern is closer by 3 modules
                // from "bottom right" to known top left location
                float correctionToTopLeft = 1.0f - 3.0f / (float) modulesBetweenFPCenters;
                // correctionToTopLeft is 1 - 3 / modulesBetweenFPCenters. With 18, the estimate
                // lies 5/6 of the way from top-left toward the guessed corner.
                int estAlignmentX = (int) (topLeft.a() + correctionToTopLeft * (bottomRightX - topLeft.a()));
                int estAlignmentY = (int) (topLeft.b() + correctionToTopLeft * (bottomRightY - topLeft.b()));

                // Kind of arbitrary -- expand search radius before giving up
                for (int i = 4; i <= 16; i <<= 1) {
                    // Allowance factors 4, 8 and 16 are tried in turn. If all fail,
                    // alignmentPattern stays null and the transform uses the parallelogram corner.
                    try {
                        alignmentPattern = findAlignmentInRegion(moduleSize, estAlignmentX, estAlignmentY, (float) i);
                        break;
                    } catch (NotFoundException re) {
                        // try next round
                    }
                }
            }

            zb0 transform = createTransform(topLeft, topRight, bottomLeft, alignmentPattern, dimension);

            rb0 bits = sampleGrid(image, transform, dimension);

            xa0[] points;
            if (alignmentPattern == null) {
                // Points are ordered bottomLeft, topLeft, topRight, and the alignment pattern is
                // appended only when found.
                points = new xa0[]{bottomLeft, topLeft, topRight};
            } else {
                points = new xa0[]{bottomLeft, topLeft, topRight, alignmentPattern};
            }
            return new vb0(bits, points);
        } catch (Throwable thrown) {
            // Checked NotFoundException is rethrown without being declared; runtime errors also
            // pass through unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
