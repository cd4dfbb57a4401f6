/*
 * Scores a matrix of modules, where a cell value of 1 counts as dark, using the four QR code mask
 * penalty rules: long same-colour runs, 2x2 same-colour blocks, a 1:1:3:1:1 sequence with a light
 * margin, and imbalance between dark and light. isMaskBitSet gives the bit of one of eight mask
 * patterns at a coordinate. The methods are static and keep no state, so each score can be
 * computed on its own.
 */
package unnamed;

public final class MaskPenaltyCalculator {

  /**
   * 计算横向与纵向连续同色单元的罚分之和。
   *
   * @param basicMatrix 字节矩阵
   * @return 罚分
   */
  public static int penaltyScore(ByteMatrix basicMatrix) {
    return penaltyRuns(basicMatrix, true) + penaltyRuns(basicMatrix, false);
  }

  /**
   * 计算连续同色单元的罚分（连续5个及以上）。
   *
   * @param matrix 字节矩阵
   * @param vertical 为true时按行统计，否则按列统计
   * @return 罚分
   */
  public static int penaltyRuns(ByteMatrix matrix, boolean vertical) {
    // A row 0,0,0,0,0,0,0,1 holds a run of seven, scored 3 + 2 = 5 when the 1 arrives.
    int penalty = 0;
    int iLimit = vertical ? matrix.getHeight() : matrix.getWidth();
    int jLimit = vertical ? matrix.getWidth() : matrix.getHeight();
    byte[][] array = matrix.getCells();
    for (int i = 0; i < iLimit; i++) {
      int numSameBitCells = 0;
      // Starts at -1, which no cell value matches, so the first cell always opens a new run.
      int prevBit = -1;
      for (int j = 0; j < jLimit; j++) {
        int bit = vertical ? array[i][j] : array[j][i];
        if (bit == prevBit) {
          numSameBitCells++;
        } else {
          if (numSameBitCells >= 5) {
            penalty += QR_WHITE_NUMBER + (numSameBitCells - 5);
          }
          numSameBitCells = 1;  // 包括当前单元格。
          prevBit = bit;
        }
      }
      // A run that reaches the end of the line has no differing cell after it and is scored here.
      if (numSameBitCells >= 5) {
        penalty += QR_WHITE_NUMBER + (numSameBitCells - 5);
      }
    }
    return penalty;
  }

  /**
   * Weight for each 10-unit step of imbalance in balancePenalty.
   */
  private static final int N_SLAB = 10;
  /**
   * Base penalty for a run of exactly five; each cell beyond five adds one.
   */
  private static final int QR_WHITE_NUMBER = 3;
  /**
   * 返回给定坐标的掩码位。
   *
   * @param maskPattern 掩码图案编号
   * @param x 水平坐标
   * @param y 垂直坐标
   */
  public static boolean isMaskBitSet(int maskPattern, int x, int y) {
    switch (maskPattern) {
      case 0:
        return (((y + x) & 0x01) == 0);
      case 1:
        return ((y & 0x01) == 0);
      case 2:
        return (x % 3 == 0);
      case 3:
        return ((y + x) % 3 == 0);
      case 4:
        return (((y / 2) + (x / 3)) & 0x01) == 0;
      case 5:
        return (((y * x) & 0x01) + (y * x) % 3) == 0;
      case 6:
        return ((((y * x) & 0x01) + (y * x) % 3) & 0x01) == 0;
      case 7:
        return ((((y * x) % 3) + ((y + x) & 0x01)) & 0x01) == 0;
      default:
        // Only patterns 0 through 7 exist; any other number throws.
        throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
    }
  }

  /**
   * 判断数组在[from, to)范围内是否没有值为1的元素，范围会被截取到数组边界内。
   *
   * @param array 字节数组。
   * @param from 起始位置（含）。
   * @param to 终止位置（不含）。
   */
  public static boolean isRangeClear(byte[] array, int from, int to) {
    // The range is clipped to the array, so from -2 becomes 0 and only the cells inside are
    // checked; only the value 1 counts as set.
    from = Math.max(from, 0);
    to = Math.min(to, array.length);
    for (int k = from; k < to; k++) {
      if (array[k] == 1) {
        return false;
      }
    }
    return true;
  }

  /**
   * 类似于函数“isRangeClear”，按列检查。
   */
  public static boolean isColumnRangeClear(byte[][] array, int col, int from, int to) {
    from = Math.max(from, 0);
    to = Math.min(to, array.length);
    for (int row = from; row < to; row++) {
      if (array[row][col] == 1) {
        return false;
      }
    }
    return true;
  }

  /**
   * 计算2x2同色块的罚分。
   *
   * @param mainBlock 输入矩阵。
   * @return 惩罚分数
   */
  public static int blockPenalty(ByteMatrix mainBlock) {
    int result = 0;
    byte[][] firstInput = mainBlock.getCells();
    int r = mainBlock.getWidth();
    int s = mainBlock.getHeight();

    // Overlapping blocks each count, so a uniform 3x3 area holds four 2x2 blocks and scores 12.
    for (int i = 0; i < s - 1; i++) {
      for (int j = 0; j < r - 1; j++) {
        byte value = firstInput[i][j];
        if (value == firstInput[i][j + 1]
            && value == firstInput[i + 1][j]
            && value == firstInput[i + 1][j + 1]) {
          result++;
        }
      }
    }

    return result * 3;
  }

  /**
   * 计算1:1:3:1:1图案且一侧留白的罚分（横向与纵向）。
   *
   * @param matrix 输入矩阵
   * @return 罚分
   */
  public static int finderPatternPenalty(ByteMatrix matrix) {
    int penalty = 0;
    byte[][] array = matrix.getCells();
    int w = matrix.getWidth();
    int h = matrix.getHeight();
    for (int i = 0; i < h; i++) {
      for (int j = 0; j < w; j++) {
        byte[] bTable = array[i];
        // Looks for 1,0,1,1,1,0,1 starting at j, with four clear cells either before it (j-4 to
        // j-1) or after it (j+7 to j+10); because the ranges are clipped, a pattern near the edge
        // passes with fewer clear cells. The same test then runs down column j, and each hit is
        // worth 40.
        if (j + 6 < w &&
            bTable[j] == 1 && bTable[j + 1] == 0 && bTable[j + 2] == 1 && bTable[j + 3] == 1
            && bTable[j + 4] == 1 && bTable[j + 5] == 0 && bTable[j + 6] == 1
            && (isRangeClear(bTable, j - 4, j) || isRangeClear(bTable, j + 7, j + 11))) {
          penalty++;
        }
        if (i + 6 < h &&
            array[i][j] == 1 && array[i + 1][j] == 0 && array[i + 2][j] == 1 && array[i + 3][j] == 1
            && array[i + 4][j] == 1 && array[i + 5][j] == 0 && array[i + 6][j] == 1
            && (isColumnRangeClear(array, j, i - 4, i) || isColumnRangeClear(array, j, i + 7, i + 11))) {
          penalty++;
        }
      }
    }
    return penalty * 40;
  }

  /**
   * 根据深色单元所占比例偏离一半的程度计算罚分。
   *
   * @param matrix 基准矩阵
   * @return 罚分
   */
  public static int balancePenalty(ByteMatrix matrix) {
    int darkCount = 0;
    byte[][] array = matrix.getCells();
    int width = matrix.getWidth();
    int height = matrix.getHeight();

    for (int i = 0; i < height; i++) {
      byte[] tArray = array[i];
      for (int j = 0; j < width; j++) {
        if (tArray[j] == 1) {
          darkCount++;
        }
      }
    }
    int numTotalCells = matrix.getHeight() * matrix.getWidth();
    // Integer division truncates: 100 cells with 60 dark give abs(120 - 100) * 10 / 100 = 2,
    // scored 20, while 54 dark give 0. A matrix with no cells divides by zero.
    int fivePercentVariances = Math.abs(darkCount * 2 - numTotalCells) * 10 / numTotalCells;
    return fivePercentVariances * N_SLAB;
  }
}
