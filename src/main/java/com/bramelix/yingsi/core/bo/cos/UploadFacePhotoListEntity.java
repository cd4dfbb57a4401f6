/*
 * Names ListEntity of UploadConfigEntity as its own type and adds no members.
 */
package com.bramelix.yingsi.core.bo.cos;

import com.bramelix.yingsi.core.bo.ListEntity;

public class UploadFacePhotoListEntity extends ListEntity<UploadConfigEntity> {
}
