/*
 * Reply carrying the int id of a created entity, which reads 0 if unset.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;

public class EntityCreateResponse extends BaseResponse {
    public int id;
}
