/*
 * Checks a finished recording on the handler's thread and reports through the optional Lifecycle
 * callback. It calls start when the file is usable. It calls stop, after a toast, when the file is
 * missing, under 1024 bytes or unreadable.
 */
package com.zalbevia.student.activity;

import java.io.FileInputStream;

class FileCheckTask implements Runnable {
    final RecordFileCheckRunnable task;

    FileCheckTask(RecordFileCheckRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!task.file.exists()) {

            task.activity.showToast("文件不存在");
            if (task.callback != null) {
                task.callback.stop();
            }

        } else {
            // A file under 1 KB, for example 800 bytes, is deleted before stop is called.
            long minFileSize = 1024;
            try {
                FileInputStream fis = new FileInputStream(task.file);
                // available() on the freshly opened stream is taken as the file size.
                int fileSize = fis.available();
                fis.close();
                if (fileSize < minFileSize) {
                    // 录音时长太短
                    task.file.delete();

                    task.activity.showToast("录音时间太短了");
                    if (task.callback != null) {
                        task.callback.stop();
                    }
                    return;
                }
            } catch (Exception e) {
                task.activity.showToast("获取文件失败");
                if (task.callback != null) {
                    task.callback.stop();
                }
                return;
            }
            if (task.callback != null) {
                task.callback.start();
            }

        }
    }
}
