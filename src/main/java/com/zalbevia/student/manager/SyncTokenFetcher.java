/*
 * Supplies the OSS SDK with request signatures fetched from the app server. It builds the string
 * to sign, calls getOssAuthority, and blocks on a semaphore with zero permits until TokenCallback
 * releases it. An empty result or an interrupt yields null.
 */
package com.zalbevia.student.manager;

import com.alibaba.sdk.android.oss.model.TokenGenerator;

import java.util.concurrent.Semaphore;

class SyncTokenFetcher extends TokenGenerator {
    final AudioUploader owner;

    SyncTokenFetcher(AudioUploader uploader) {
        this.owner = uploader;
    }

    // Blocks until the signature token for the request content has been fetched
    @Override
    public String generateToken(String method, String md5, String type, String date, String headers, String resource) {
        // Each field is followed by a newline except headers, which is joined directly to
        // resource.
        String content = method + '\n' + md5 + '\n' + type + '\n' + date + '\n' + headers + resource;
        final StringBuilder builder = new StringBuilder();
        final Semaphore semaphore = new Semaphore(0);
        owner.api.getOssAuthority(content, new TokenCallback(this, builder, semaphore));

        try {
            // If the API delivers its callback on this same thread, acquire never returns.
            semaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return null;
        }

        return builder.length() > 0 ? builder.toString() : null;
    }
}
