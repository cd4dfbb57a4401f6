/*
 * Names ListEntity of UploadConfigEntity as a separate type and adds no members of its own.
 */
package com.bramelix.yingsi.core.bo.cos;

import com.bramelix.yingsi.core.bo.ListEntity;

public class UploadChangeFacePhotoListEntity extends ListEntity<UploadConfigEntity> {
}
