/*
 * Subclass of DrawPadTextureView that only forwards context and pad width and height.
 */
package com.lansosdk.box;

import android.content.Context;

public class DrawPadViewRender2 extends DrawPadTextureView {

	public DrawPadViewRender2(Context context, int padWidth, int padHeight) {
		super(context,     padWidth, padHeight);
	}
}
