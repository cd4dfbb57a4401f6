/*
 * List type that fixes ListEntity's element to HttpLetterSession and adds no members.
 */
package com.bramelix.yingsi.core.bo.letter.server;

import com.bramelix.yingsi.core.bo.ListEntity;

public class HttpLetterSessionList extends ListEntity<HttpLetterSession> {

}
