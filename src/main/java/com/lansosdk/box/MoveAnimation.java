/*
 * Moves a layer in a straight line between two pad positions over a time window. The constructor
 * stores the start point, the end point and the deltas between them. Each `run` call turns the
 * current time into a fraction of the duration, adds that fraction of each delta plus one
 * (truncated) to the start point, and clamps the result at the end point. Calls up to 40 ms past
 * the end still apply, so the final position is reached. A duration of zero or less leaves every
 * field at its default.
 */
package com.lansosdk.box;

import android.view.View;

/**
 * layer的平移动画
 *
 */
public class MoveAnimation extends Animation {
    public long startTimeUs;// 开始时间戳
    public long endTimeUs; // 结束帧结束时的时间戳.

    public float durationSec=1.0f; //动画执行的时间,秒总数.;
    public int startX;
    public int startY;
    public int endX;
    public int endY;
    public int deltaX;
    public int deltaY;

    /**
     * 新建平移动画;
     * @param startTimeUs 动画开始的时间戳
     * @param durationUs 动画持续的时间戳
     * @param startX 动画的起点位置,相对于画布;
     * @param startY
     * @param endX   动画的终点位置,相对于画布;
     * @param endY
     */
    public MoveAnimation(long startTimeUs, long durationUs,int startX,int startY,int endX,int endY) {
        if(durationUs>0){
            this.startTimeUs = startTimeUs;
            this.endTimeUs = this.startTimeUs + durationUs ;
            this.durationSec=(durationUs/1000000.0f);

            this.startX=startX;
            this.startY=startY;
            this.endX=endX;
            this.endY=endY;
            this.deltaX=endX-startX;
            this.deltaY=endY-startY;
        }
    }

    @Override
    public void run(Layer padLayer, long currentUsec) {
        // Example: from (0,0) to (100,50) over 2 s, at 1 s the fraction is 0.5, giving
        // (int)(50+1)=51 and (int)(25+1)=26, so (51,26). At the end, 101 is clamped to 100.
        if (currentUsec >= startTimeUs && currentUsec <= endTimeUs + 40000) {

            if (padLayer == null) {
                return;
            }
            if(showLayer){
                padLayer.setVisibility(View.VISIBLE);
            }

            float passTimeSec=((currentUsec -startTimeUs)/1000000.0f)/durationSec; //表示当前动画进度位置;

            int increaseX=(int)(deltaX*passTimeSec+1.0f);
            int increaseY=(int)(deltaY*passTimeSec+1.0f);
            int posX=startX+increaseX; //应该到达的位置X坐标
            int posY=startY+increaseY;
            if(deltaX>0){
                if(posX > endX){
                    posX=endX;
                }
            }
            if(deltaX<0){
                if(posX < endX){
                    posX=endX;
                }
            }
            if(deltaY>0){
                if(posY > endY){
                    posY=endY;
                }
            }
            if(deltaY<0){
                if(posY < endY){
                    posY=endY;
                }
            }
            padLayer.setPosition(posX,posY);
        }
    }

}
