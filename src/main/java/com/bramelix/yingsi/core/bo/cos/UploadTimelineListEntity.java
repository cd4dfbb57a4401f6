/*
 * Names ListEntity of UploadTimelineListConfigEntity as a type, so each element carries its own
 * type and its own UploadConfigEntity list.
 */
package com.bramelix.yingsi.core.bo.cos;

import com.bramelix.yingsi.core.bo.ListEntity;

public class UploadTimelineListEntity extends ListEntity<UploadTimelineListConfigEntity> {

}
