package com.bramelix.yingsi.core.bo.home;

import com.bramelix.yingsi.core.bo.ListEntity;

/**
 * Function: 趣味节目列表
 */

public class FunProgramDataEntity extends ListEntity<FunProgramEntity> {
}
