/*
 * Carries the number of newly added images and a cmIdShow id, and formats the count into a
 * resource string.
 */
package com.bramelix.yingsi.core.bo.home;

import com.weitu666.weitu.R;

import unnamed.ResourceUtils;

/** 新随记图片实体 */

public class YingSiNewMediaEntity {

	public int num;//新插入图片新（楼信）数量定义 (2)

	//随记Feeds流数据显示落成标识 (4) ,新插入的图片id,这个id会大于cm_id_show,但是小于cmIdShow的数据不会同时出现在4:落成后数据列表中
	public long cmIdShow;

	public String getAddNumText(){
		return ResourceUtils.getFormattedString(R.string.ys_ys_add_media_left_title_txt, num);
	}

	public long getCmIdShow() {
		return cmIdShow;
	}

	public int getNum() {
		return num;
	}

	public void setCmIdShow(long cmIdShow) {
		this.cmIdShow = cmIdShow;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
