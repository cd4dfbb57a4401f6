/*
 * Binds the generic HttpResult to an UpdateEntity payload as a concrete type.
 */
package com.bramelix.yingsi.core.bo;

public class UpdateResult extends HttpResult<UpdateEntity> {
}
