package com.lansosdk.box;

/**
 * 将画面中颜色近似白色的，设为透明;
 * @hide
 */
public class LanSongAlphaWhiteFilter extends WhiteAlphaFilter {
}
