/*
 * Binds ListEntity to InviteReplyQuestionUserEntity and adds no members of its own.
 */
package com.bramelix.yingsi.core.bo.question;

import com.bramelix.yingsi.core.bo.ListEntity;

public class InviteReplyQuestionUserList extends ListEntity<InviteReplyQuestionUserEntity> {
}
