// Stands in for the Aliyun SLS producer's LogProducerResult: the outcome of addLog.
package com.aliyun.sls.android.producer;

public enum LogProducerResult {
    LogProducerOK(0),
    LogProducerInvalid(1),
    LogProducerPersistentError(2);

    private final int code;

    LogProducerResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public boolean isLogProducerResultOk() {
        return this == LogProducerOK;
    }
}
