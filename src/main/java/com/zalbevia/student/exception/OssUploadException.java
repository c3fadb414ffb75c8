package com.zalbevia.student.exception;

import com.zalbevia.network.BaseException;

/**
 * A failed upload to the cloud storage.
 */
public class OssUploadException extends BaseException {

    public OssUploadException(int code) {
        // Every instance carries the same fixed message; only the code differs.
        super(code, "文件上传失败");
    }
}
