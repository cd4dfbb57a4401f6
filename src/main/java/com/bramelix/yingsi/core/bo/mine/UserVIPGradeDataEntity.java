/*
 * Binds the generic ListEntity container to UserVIPGradeEntity elements and adds nothing.
 */
package com.bramelix.yingsi.core.bo.mine;

import com.bramelix.yingsi.core.bo.ListEntity;

public class UserVIPGradeDataEntity extends ListEntity<UserVIPGradeEntity> {
}
