/*
 * Specializes ListEntity for FoundRecommendUserEntity items and adds no members.
 */
package com.bramelix.yingsi.core.bo.answer;

import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.ListEntity;

public class FoundRecommendUserDataEntity extends ListEntity<FoundRecommendUserEntity> {
}
