// Stands in for the Aliyun SLS producer's LogProducerClient: appends each log as a JSON line to the
// config's persistent file instead of sending it to the log service.
package com.aliyun.sls.android.producer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

public class LogProducerClient {
    private final LogProducerConfig config;
    private final LogProducerCallback callback;

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) throws LogProducerException {
        if (config == null) {
            throw new LogProducerException("config is required");
        }
        this.config = config;
        this.callback = callback;
    }

    /**
     * The flush flag is ignored and every log is written at once, whereas the real client batches
     * logs and sends them straight away only when flush is 1.
     */
    public LogProducerResult addLog(Log log, int flush) {
        if (log == null) {
            return LogProducerResult.LogProducerInvalid;
        }
        byte[] line;
        try {
            line = (toJson(log).toString() + "\n").getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            report(LogProducerResult.LogProducerInvalid, e.getMessage(), 0);
            return LogProducerResult.LogProducerInvalid;
        }
        try {
            write(line);
        } catch (IOException e) {
            report(LogProducerResult.LogProducerPersistentError, e.getMessage(), line.length);
            return LogProducerResult.LogProducerPersistentError;
        }
        report(LogProducerResult.LogProducerOK, "", line.length);
        return LogProducerResult.LogProducerOK;
    }

    private JSONObject toJson(Log log) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> e : log.getContent().entrySet()) {
            json.put(e.getKey(), e.getValue() == null ? JSONObject.NULL : e.getValue());
        }
        if (config.topic != null) {
            json.put("__topic__", config.topic);
        }
        for (Map.Entry<String, String> e : config.tags.entrySet()) {
            json.put("__tag__:" + e.getKey(), e.getValue());
        }
        json.put("__time__", System.currentTimeMillis() / 1000);
        return json;
    }

    // Many threads log at once, so lines are appended one at a time.
    private synchronized void write(byte[] line) throws IOException {
        String path = config.persistentFilePath;
        if (path == null) {
            return;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write(line);
        }
    }

    private void report(LogProducerResult result, String message, int bytes) {
        if (callback != null) {
            // The callback runs inside addLog, with a random request id and the uncompressed size
            // as both byte counts; the real client calls it later for each sent batch, with the
            // service's request id.
            callback.onCall(result.getCode(), UUID.randomUUID().toString(), message, bytes, bytes);
        }
    }
}
