package com.bramelix.yingsi.core.bo.home;

import com.bramelix.yingsi.core.bo.ListEntity;

/**
 * Function: 选手列表
 */

public class BestCandidateDataEntity extends ListEntity<BestCandidateEntity> {
}
