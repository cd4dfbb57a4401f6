/*
 * Binds ListEntity to FoundRecommendUserEntity items and adds no members of its own.
 */
package com.bramelix.yingsi.core.bo;

public class RecommendUserListEntity extends ListEntity<FoundRecommendUserEntity> {
}
