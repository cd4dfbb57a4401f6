/*
 * Binds the generic ListEntity container to MyLikeMediaEntity elements and adds nothing.
 */
package com.bramelix.yingsi.core.bo.mine;

import com.bramelix.yingsi.core.bo.ListEntity;

public class MyLikeMediaDataEntity extends ListEntity<MyLikeMediaEntity> {
}
