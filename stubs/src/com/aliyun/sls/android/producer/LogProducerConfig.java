// Stands in for the Aliyun SLS producer's LogProducerConfig: holds where and how logs are kept.
package com.aliyun.sls.android.producer;

import java.util.LinkedHashMap;
import java.util.Map;

public class LogProducerConfig {
    final Map<String, String> tags = new LinkedHashMap<>();
    String topic;
    String persistentFilePath;

    public LogProducerConfig(String endpoint, String project, String logstore,
                             String accessKeyId, String accessKeySecret) throws LogProducerException {
        if (isEmpty(endpoint) || isEmpty(project) || isEmpty(logstore)) {
            throw new LogProducerException("endpoint, project and logstore are required");
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void addTag(String key, String value) {
        tags.put(key, value);
    }

    public void setPersistentFilePath(String path) {
        persistentFilePath = path;
    }

    // Batching, sending and file rotation have no part in a log that is only appended to a file.

    public void setPacketLogBytes(int bytes) {
    }

    public void setPacketLogCount(int count) {
    }

    public void setPacketTimeout(int millis) {
    }

    public void setMaxBufferLimit(int bytes) {
    }

    public void setSendThreadCount(int count) {
    }

    public void setPersistent(int on) {
    }

    public void setPersistentForceFlush(int on) {
    }

    public void setPersistentMaxFileCount(int count) {
    }

    public void setPersistentMaxFileSize(int bytes) {
    }

    public void setPersistentMaxLogCount(int count) {
    }
}
