/*
 * Subclass of DrawPadSurfaceView that only forwards context and pad width and height.
 */
package com.lansosdk.box;

import android.content.Context;

public class DrawPadViewRender extends DrawPadSurfaceView {

	public DrawPadViewRender(Context context, int padWidth, int padHeight) {
		super(context,padWidth, padHeight);
	}
}
