/*
 * Fades a layer linearly between two opacities over a time window given in microseconds, and
 * applies the same value to the red, green, blue and alpha percents.
 */
package com.lansosdk.box;

import android.view.View;

/**
 * 渐变动画
 */
public class AlphaAnimation extends Animation {
	public long startUs=0;
	public long endUs=0;
	public float durationSec=1.0f;
	public float alphaDelta=0f;
	public float startAlpha,endAlpha;

	/**
	 * 
	 * @param startUs 开始位置
	 * @param duration 持续时间
	 * @param fromAlpha 开始透明度
	 * @param toAlpha  结束透明度
	 */
	public AlphaAnimation(long startUs,long duration, float fromAlpha,float toAlpha) {
		if(duration>0){
			this.startUs=startUs;
			endUs=this.startUs+duration;
			durationSec=duration/1000000.0f;
			alphaDelta=(toAlpha-fromAlpha);
			
			startAlpha=fromAlpha;
			endAlpha=toAlpha;
		}
	}
	@Override
	public void run(Layer layer, long time) {
		
		// The window runs 40000 us past endUs, so a late tick still lands on the clamped end
		// value.
		if(time >= this.startUs && time <=(this.endUs+40000) ){  
			if(layer==null){
				return;
			}
			if(showLayer){
				layer.setVisibility(View.VISIBLE);
			}
			// The value is the elapsed fraction of the duration. For example, startUs 0, duration
			// 2000000, from 0 to 1: at time 500000 this gives 0.25. At time 2030000 it gives
			// 1.015, which is clamped to 1.
			float durTime=((time-startUs)/1000000f)/durationSec;
			float alpha=startAlpha+durTime*alphaDelta;
			
			if(alphaDelta>0){
				if(alpha>endAlpha){
					alpha=endAlpha;
				}
			}
			if(alphaDelta<0){
				if(alpha<endAlpha){
					alpha=endAlpha;
				}
			}
			layer.setRedPercent(alpha);
			layer.setGreenPercent(alpha);
			layer.setBluePercent(alpha);
			layer.setAlphaPercent(alpha);
		}
	}

}
