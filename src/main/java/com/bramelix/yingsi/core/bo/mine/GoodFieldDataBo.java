/*
 * List type whose elements are GoodFieldBo; it adds nothing to ListEntity.
 */
package com.bramelix.yingsi.core.bo.mine;

import com.bramelix.yingsi.core.bo.ListEntity;

public class GoodFieldDataBo extends ListEntity<GoodFieldBo> {

}
