/*
 * Finds the sampling grid of a QR symbol in a binary image, starting from the three finder-pattern
 * centers. The module size comes from black-white-black run lengths measured along straight pixel
 * lines between pairs of finder centers, scanned in both directions. From that size it derives the
 * symbol dimension and a provisional version. It then searches a widening box for the bottom-right
 * alignment pattern, with a row scan inlined around an AlignmentPatternFinder. Finally it maps
 * module coordinates to image positions through a perspective transform and samples a square bit
 * grid.
 */
package com.uc.external.barcode.qrcode.detector;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.PerspectiveTransform;
import com.google.zxing.qrcode.decoder.Version;
import com.google.zxing.qrcode.detector.FinderPatternInfo;
import com.uc.util.base.assistant.ExceptionHandler;

public final class QrCodeDetector {
    /**
     * Read only when each AlignmentPatternFinder is built, so it must be assigned before
     * processFinderPatternInfo to reach the finders.
     */
    public ResultPointCallback resultPointCallback;
    public final BitMatrix image;

    public QrCodeDetector(BitMatrix imageParam) {
        this.image = imageParam;
    }

    /**
     * Throws NotFoundException when the module size is under one pixel or the dimension cannot be
     * rounded to 1 modulo 4, and FormatException when the dimension maps to no QR version. Result
     * points are bottom-left, top-left, top-right, then the alignment pattern if one was found.
     */
    public DetectorResult processFinderPatternInfo(FinderPatternInfo info) throws FormatException, NotFoundException {
        ResultPoint topLeft = info.getTopLeft();
        ResultPoint topRight = info.getTopRight();
        ResultPoint bottomLeft = info.getBottomLeft();
        // Averages the estimates along the top edge and the left edge of the symbol.
        float moduleSize = (calculateModuleSize(topLeft, topRight) + calculateModuleSize(topLeft, bottomLeft)) / 2.0f;
        if (moduleSize < 1.0f) {
            throw NotFoundException.getNotFoundInstance();
        }
        // Rounds each center-to-center distance to whole modules and averages the two, rounding
        // up. For example, 176 px and 180 px at 8 px per module give 22 and 23, so (22 + 23 + 1)
        // >> 1 = 23.
        int averageModules = ((((int) (ResultPoint.distance(topLeft, topRight) / moduleSize + 0.5f)) + ((int) ((ResultPoint.distance(topLeft, bottomLeft) / moduleSize) + 0.5f))) + 1) >> 1;
        // Adds 7 because each finder center lies 3.5 modules in from its edge; 23 gives 30, which
        // the switch lowers to 29.
        int dimension = averageModules + 7;
        // the symbol dimension must be 1 modulo 4
        switch (dimension & 3) {
            case 0:
                dimension++;
                break;
            case 1:
                break;
            case 2:
                dimension--;
                break;
            // A remainder of 3 is two away from both neighbouring valid sizes, so no nearest
            // symbol size exists.
            default:
                throw NotFoundException.getNotFoundInstance();
        }
        Version provisionalVersion = Version.getProvisionalVersionForDimension(dimension);
        int modulesBetweenCenters = provisionalVersion.getDimensionForVersion() - 7;
        ResultPoint alignmentPattern = null;
        // Every break search leaves this block with alignmentPattern set; if the loop runs out,
        // alignmentPattern stays null.
        search:
        if (provisionalVersion.getAlignmentPatternCenters().length > 0) {
            // Completes the parallelogram to estimate where a fourth finder center would be.
            float estimatedBottomRightX = (topRight.getX() - topLeft.getX()) + bottomLeft.getX();
            float estimatedBottomRightY = (topRight.getY() - topLeft.getY()) + bottomLeft.getY();
            // The alignment center sits 3 modules nearer the top-left than that corner; with 22
            // modules between centers the factor is 1 - 3/22 ≈ 0.864.
            float correctionToTopLeft = 1.0f - (3.0f / ((float) modulesBetweenCenters));
            int estimatedAlignmentX = (int) (topLeft.getX() + (correctionToTopLeft * (estimatedBottomRightX - topLeft.getX())));
            int estimatedAlignmentY = (int) (topLeft.getY() + (correctionToTopLeft * (estimatedBottomRightY - topLeft.getY())));
            int allowanceFactor = 4;
            // Tries allowances of 4, 8 and 16 modules, doubled in the catch after each failed
            // attempt.
            while (allowanceFactor <= 16) {
                try {
                    int allowance = (int) (allowanceFactor * moduleSize);
                    int alignmentAreaLeftX = Math.max(0, estimatedAlignmentX - allowance);
                    int alignmentAreaRightX = Math.min(this.image.getWidth() - 1, estimatedAlignmentX + allowance);
                    // A box clamped too narrow by the image edge cannot hold a pattern, so this
                    // attempt fails and the next, wider one is tried.
                    if (alignmentAreaRightX - alignmentAreaLeftX < moduleSize * 3.0f) {
                        throw NotFoundException.getNotFoundInstance();
                    }
                    int alignmentAreaTopY = Math.max(0, estimatedAlignmentY - allowance);
                    int alignmentAreaBottomY = Math.min(this.image.getHeight() - 1, estimatedAlignmentY + allowance);
                    if (alignmentAreaBottomY - alignmentAreaTopY < moduleSize * 3.0f) {
                        throw NotFoundException.getNotFoundInstance();
                    }
                    BitMatrix searchImage = this.image;
                    // The finder supplies the clamped search box and candidate list, while the
                    // scan below runs inline over its fields.
                    AlignmentPatternFinder finder = new AlignmentPatternFinder(searchImage, alignmentAreaLeftX, alignmentAreaTopY, alignmentAreaRightX - alignmentAreaLeftX, alignmentAreaBottomY - alignmentAreaTopY, moduleSize, this.resultPointCallback);
                    int startX = finder.startX;
                    int height = finder.height;
                    int maxX = startX + finder.width;
                    int middleY = finder.startY + (height >> 1);
                    int[] stateCount = new int[3];
                    // Row offsets from the middle run 0, -1, +1, -2, +2, so rows nearest the
                    // estimate are tried first.
                    for (int rowIndex = 0; rowIndex < height; rowIndex++) {
                        // scan rows alternately below and above the middle row
                        int row = middleY + (((rowIndex & 1) == 0 ? (rowIndex + 1) >> 1 : -((rowIndex + 1) >> 1)));
                        stateCount[0] = 0;
                        stateCount[1] = 0;
                        stateCount[2] = 0;
                        int column = startX;
                        // Leading white is skipped, so the first black pixel moves the state from
                        // 0 to 1 while stateCount[0] is still 0.
                        while (column < maxX && !finder.image.get(column, row)) {
                            column++;
                        }
                        // State 0 counts white before the center, 1 the black center, 2 the white
                        // after it.
                        int currentState = 0;
                        while (column < maxX) {
                            if (finder.image.get(column, row)) {
                                if (currentState == 1) {
                                    stateCount[1]++;
                                } else if (currentState == 2) {
                                    // A black pixel after the trailing white closes a
                                    // white-black-white triple, which is tested as a possible
                                    // center.
                                    if (finder.foundPatternCross(stateCount)) {
                                        alignmentPattern = finder.handlePossibleCenter(stateCount, row, column);
                                        if (alignmentPattern != null) {
                                            break search;
                                        }
                                    }
                                    // Reuses the trailing white as the next leading white and
                                    // starts a new black run at this pixel, so overlapping triples
                                    // are still tested.
                                    stateCount[0] = stateCount[2];
                                    stateCount[1] = 1;
                                    stateCount[2] = 0;
                                    currentState = 1;
                                } else {
                                    currentState++;
                                    stateCount[currentState] = stateCount[currentState] + 1;
                                }
                            } else {
                                // Black turning to white moves to state 2. In states 0 and 2,
                                // white pixels only add to the current count.
                                if (currentState == 1) {
                                    currentState++;
                                }
                                stateCount[currentState] = stateCount[currentState] + 1;
                            }
                            column++;
                        }
                        // The row end closes the last triple, with maxX passed as its end column.
                        if (finder.foundPatternCross(stateCount)) {
                            alignmentPattern = finder.handlePossibleCenter(stateCount, row, maxX);
                            if (alignmentPattern != null) {
                                break search;
                            }
                        }
                    }
                    // When no row confirmed a center, falls back to the first candidate the finder
                    // recorded. If there is none, this allowance fails.
                    if (finder.possibleCenters.isEmpty()) {
                        throw NotFoundException.getNotFoundInstance();
                    }
                    alignmentPattern = (AlignmentPattern) finder.possibleCenters.get(0);
                    break search;
                } catch (NotFoundException e) {
                    // After the 16-module attempt fails, the doubled factor exceeds 16 and the
                    // search ends with no alignment pattern.
                    ExceptionHandler.processSilentException(e);
                    allowanceFactor <<= 1;
                }
            }
        }
        // Module coordinate of the far finder centers; dimension 29 gives 25.5.
        float dimMinusThree = ((float) dimension) - 3.5f;
        float sourceBottomRightX;
        float sourceBottomRightY;
        float bottomRightX;
        float bottomRightY;
        if (alignmentPattern != null) {
            bottomRightX = alignmentPattern.getX();
            bottomRightY = alignmentPattern.getY();
            // The alignment center lies 3 modules nearer than a fourth finder would, so dimension
            // 29 gives 22.5.
            sourceBottomRightX = dimMinusThree - 3.0f;
            sourceBottomRightY = sourceBottomRightX;
        } else {
            // Without an alignment pattern, the parallelogram corner stands in as a finder-like
            // center at dimMinusThree.
            bottomRightX = bottomLeft.getX() + (topRight.getX() - topLeft.getX());
            bottomRightY = (topRight.getY() - topLeft.getY()) + bottomLeft.getY();
            sourceBottomRightX = dimMinusThree;
            sourceBottomRightY = dimMinusThree;
        }
        // Maps the module coordinates of the four reference centers onto their image positions; the
        // corner order top-left, top-right, bottom-right, bottom-left is the same on both sides, so
        // corresponding points line up.
        PerspectiveTransform transform = PerspectiveTransform.quadrilateralToQuadrilateral(3.5f, 3.5f, dimMinusThree, 3.5f, sourceBottomRightX, sourceBottomRightY, 3.5f, dimMinusThree,
                topLeft.getX(), topLeft.getY(), topRight.getX(), topRight.getY(), bottomRightX, bottomRightY, bottomLeft.getX(), bottomLeft.getY());
        // Samples one bit per module on a dimension-by-dimension grid through the transform.
        return new DetectorResult(GridSampler.getInstance().sampleGrid(this.image, dimension, dimension, transform), alignmentPattern == null ? new ResultPoint[]{bottomLeft, topLeft, topRight} : new ResultPoint[]{bottomLeft, topLeft, topRight, alignmentPattern});
    }

    /**
     * Each direction measures a finder's 1:1:3:1:1 profile from its center out to the far white:
     * 1.5 + 1 + 1 modules, so both ways span 7 modules. Two such spans are divided by 14. At 4 px
     * per module each span is about 27 px, giving about 3.9. If one span is NaN, the other is used
     * alone, divided by 7.
     */
    private float calculateModuleSize(ResultPoint pattern, ResultPoint otherPattern) {
        float moduleSizeEst1 = sizeOfBlackWhiteBlackRunBothWays((int) pattern.getX(), (int) pattern.getY(), (int) otherPattern.getX(), (int) otherPattern.getY());
        float moduleSizeEst2 = sizeOfBlackWhiteBlackRunBothWays((int) otherPattern.getX(), (int) otherPattern.getY(), (int) pattern.getX(), (int) pattern.getY());
        if (Float.isNaN(moduleSizeEst1)) {
            return moduleSizeEst2 / 7.0f;
        }
        if (Float.isNaN(moduleSizeEst2)) {
            return moduleSizeEst1 / 7.0f;
        }
        return (moduleSizeEst1 + moduleSizeEst2) / 14.0f;
    }

    /**
     * Adds the run toward the target to the run in the mirrored direction, then subtracts 1
     * because both walks count the start pixel.
     */
    private float sizeOfBlackWhiteBlackRunBothWays(int fromX, int fromY, int toX, int toY) {
        int otherToY = 0;
        float sizeOfBlackWhiteBlackRun = sizeOfBlackWhiteBlackRun(fromX, fromY, toX, toY);
        // mirror the line through the start point, clamped to the image
        int otherToX = fromX - (toX - fromX);
        float scaleX;
        if (otherToX < 0) {
            // Shortens the mirrored vector so it ends at x = 0; fromX 10 with otherToX -30 gives
            // scale 10 / 40 = 0.25, and the y offset shrinks by the same factor.
            scaleX = ((float) fromX) / ((float) (fromX - otherToX));
            otherToX = 0;
        } else if (otherToX >= this.image.getWidth()) {
            scaleX = ((float) ((this.image.getWidth() - 1) - fromX)) / ((float) (otherToX - fromX));
            otherToX = this.image.getWidth() - 1;
        } else {
            scaleX = 1.0f;
        }
        int mirroredY = (int) (((float) fromY) - (scaleX * ((float) (toY - fromY))));
        float scaleY;
        // Above the image the end row stays at the 0 it was initialised to, and scaleY shortens
        // the x offset to match.
        if (mirroredY < 0) {
            scaleY = ((float) fromY) / ((float) (fromY - mirroredY));
        } else if (mirroredY >= this.image.getHeight()) {
            scaleY = ((float) ((this.image.getHeight() - 1) - fromY)) / ((float) (mirroredY - fromY));
            otherToY = this.image.getHeight() - 1;
        } else {
            otherToY = mirroredY;
            scaleY = 1.0f;
        }
        // Scales the x end by scaleY so that clamping in y keeps the line's direction.
        return (sizeOfBlackWhiteBlackRun + sizeOfBlackWhiteBlackRun(fromX, fromY, (int) ((scaleY * ((float) (otherToX - fromX))) + ((float) fromX)), otherToY)) - 1.0f;
    }

    /**
     * Walks a Bresenham line from the start pixel, expected black, and counts colour changes:
     * black to white, white to black, then black to white. It returns the distance to the pixel
     * where the third change happens. If the walk ends while still in the second black run, it
     * returns the distance to one step past the end. Otherwise it returns NaN.
     */
    private float sizeOfBlackWhiteBlackRun(int fromX, int fromY, int toX, int toY) {
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        // afterwards fromY/toY hold the coordinate stepped on every iteration
        if (!steep) {
            int temp = toY;
            toY = toX;
            toX = temp;
            temp = fromY;
            fromY = fromX;
            fromX = temp;
        }
        int primaryDistance = Math.abs(toY - fromY);
        int secondaryDistance = Math.abs(toX - fromX);
        // Starting the error at minus half the major distance rounds each secondary step to the
        // nearest pixel.
        int error = (-primaryDistance) >> 1;
        int primaryStep;
        if (fromY < toY) {
            primaryStep = 1;
        } else {
            primaryStep = -1;
        }
        int secondaryStep = fromX < toX ? 1 : -1;
        int state = 0;
        int primaryEnd = toY + primaryStep;
        int secondary = fromX;
        for (int primary = fromY; primary != primaryEnd; primary += primaryStep) {
            int realX = steep ? secondary : primary;
            int realY = steep ? primary : secondary;
            // Expects white in state 0, black in state 1 and white in state 2, so a match marks
            // the next colour change.
            if ((state == 1) == this.image.get(realX, realY)) {
                if (state == 2) {
                    int primaryDiff = primary - fromY;
                    int secondaryDiff = secondary - fromX;
                    return (float) Math.sqrt((double) ((primaryDiff * primaryDiff) + (secondaryDiff * secondaryDiff)));
                }
                state++;
            }
            error += secondaryDistance;
            if (error > 0) {
                // Stops once the secondary coordinate would step past its end.
                if (secondary == toX) {
                    break;
                }
                secondary += secondaryStep;
                error -= primaryDistance;
            }
        }
        float result;
        if (state == 2) {
            int primaryDiff = toY + primaryStep - fromY;
            int secondaryDiff = toX - fromX;
            result = (float) Math.sqrt((double) ((primaryDiff * primaryDiff) + (secondaryDiff * secondaryDiff)));
        } else {
            result = Float.NaN;
        }
        return result;
    }
}
