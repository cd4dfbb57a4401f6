/*
 * Draws a horizontal edge at y = 0 that ends at (width, 0) on a ShapeModel, cut by a circular
 * cradle whose depth follows a progress value. addLine reads the public fields on every call, so
 * setter changes apply to the next edge drawn. The cut is a large circle centred at the midpoint
 * plus horizontalOffset, joined to the edge by two small arcs whose radius is borderRadius times
 * progress.
 */
package unnamed;

public class CradleShape extends ShapeHelper {
    /**
     * 凹陷圆半径相对于凹陷宽度一半的增量
     */
    public float arcRadius;

    /**
     * 底部圆角半径
     */
    public float borderRadius;

    /**
     * 底部凹陷宽度
     */
    public float cradleWidth;

    /**
     * Horizontal offset of cradle.
     */
    public float horizontalOffset;

    /**
     * Vertical offset of cradle. Must not be negative.
     */
    public float cradleVerticalOffset;

    /**
     * cradleWidth stays 0, so addLine draws only a straight line until setCradleWidth is called;
     * horizontalOffset starts at 0, centring the cradle.
     */
    public CradleShape(float arcRadius,
                       float borderRadius,
                       float cradleVerticalOffset) {
        this.arcRadius = arcRadius;
        this.borderRadius = borderRadius;
        this.cradleVerticalOffset = cradleVerticalOffset;
        // Zero passes this check, and only negative values are rejected.
        if (cradleVerticalOffset < 0) {
            throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
        }
        this.horizontalOffset = 0;
    }

    public float getCradleVerticalOffset() {
        return cradleVerticalOffset;
    }

    public void setCradleVerticalOffset(float cradleVerticalOffset) {
        this.cradleVerticalOffset = cradleVerticalOffset;
    }

    @Override
    public void addLine(float width, float progress, ShapeModel shapeModel) {
        // 如果该宽度为0,则直接绘制直线
        if (cradleWidth == 0) {
            // 绘制直线
            shapeModel.lineTo(width, 0);

            return;
        }

        // 圆半径
        float circleRadius = (cradleWidth + 2f * arcRadius) / 2f;

        // 底部border渐变进度
        float borderProgress = borderRadius * progress;
        // 水平中轴坐标
        float horizontalMidAxis = width / 2f + horizontalOffset;
        // 垂直方向圆心坐标
        float cutWidth = cradleVerticalOffset * progress +
                circleRadius * (1f - progress);

        float cutRate = cutWidth / circleRadius;
        // 圆与边不相交时直接绘制直线
        if (cutRate >= 1) {
            // 绘制直线
            shapeModel.lineTo(width, 0);

            return;
        }

        // 扩大圆形宽度,使其向外扩散
        float outerRadius = circleRadius + borderProgress;
        float outerCutWidth = cutWidth + borderProgress;
        // 水平偏移量
        float horizontalDelta = (float) Math.sqrt(outerRadius * outerRadius - outerCutWidth * outerCutWidth);
        // 交汇处最左点坐标
        float cutMinX = horizontalMidAxis - horizontalDelta;
        // 交汇处最右点坐标
        float cutMaxX = horizontalMidAxis + horizontalDelta;

        // 圆心水平偏移量 / 圆心到水平线的垂直距离(得到所对应的圆心角)
        float rotateRate = (float) Math.atan(horizontalDelta / outerCutWidth);
        // 弧度转化为角度
        float startAngle = (float) Math.toDegrees(rotateRate);

        // 起始角的余角
        float ltAngle = 90 - startAngle;

        // 交汇处最左点
        shapeModel.lineTo(cutMinX - borderProgress, 0);
        // 左侧小圆弧
        shapeModel.arcTo(cutMinX - borderProgress, 0,
                cutMinX + borderProgress, 2 * borderProgress,
                270,
                startAngle);

        // 整个下方大圆
        shapeModel.arcTo(horizontalMidAxis - circleRadius, -circleRadius - cutWidth,
                horizontalMidAxis + circleRadius, circleRadius - cutWidth,
                180 - ltAngle,
                2 * ltAngle - 180);

        // 右侧小圆弧
        shapeModel.arcTo(cutMaxX - borderProgress, 0,
                cutMaxX + borderProgress, 2 * borderProgress,
                270 - startAngle,
                startAngle);
        shapeModel.lineTo(width, 0);
    }

    public float getArcRadius() {
        return arcRadius;
    }

    public void setArcRadius(float arcRadius) {
        this.arcRadius = arcRadius;
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    public void setBorderRadius(float borderRadius) {
        this.borderRadius = borderRadius;
    }

    public float getCradleWidth() {
        return cradleWidth;
    }

    public void setCradleWidth(float cradleWidth) {
        this.cradleWidth = cradleWidth;
    }

    public float getHorizontalOffset() {
        return horizontalOffset;
    }

    public void setHorizontalOffset(float horizontalOffset) {
        this.horizontalOffset = horizontalOffset;
    }
}
