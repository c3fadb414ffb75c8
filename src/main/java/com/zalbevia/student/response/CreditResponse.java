/*
 * Holds a credit change and prompt text. The boxed credit can be null when absent.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;

public class CreditResponse extends BaseResponse {
    public Integer credit;          // 钻石变更数量
    public String encourageText;    // 提示
}
