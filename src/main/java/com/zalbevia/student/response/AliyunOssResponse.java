/*
 * Upload settings on top of BaseResponse: target file name, upload token and bucket name.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;

public class AliyunOssResponse extends BaseResponse {

    // 请求上传的保存的文件名 格式：xxx/xx.jpg
    public String fileName;

    // 上传token
    public String token;

    // 上传的bucket的名称
    public String bucketName;
}
