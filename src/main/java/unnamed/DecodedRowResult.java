/*
 * Extends vb0 with three values fixed at construction, an answer-mode flag, a page size and a page
 * count, alongside the bits and points handed up to vb0.
 */
package unnamed;

public final class DecodedRowResult extends vb0 {

    private final boolean answerMode;
    private final int pageSize;
    private final int pageCount;

    public DecodedRowResult(rb0 bits, xa0[] points, boolean answerMode, 
            int pageSize, int pageCount) {
        super(bits, points);
        this.answerMode = answerMode;
        this.pageSize = pageSize;
        this.pageCount = pageCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    public boolean isAnswerMode() {
        return answerMode;
    }
}
