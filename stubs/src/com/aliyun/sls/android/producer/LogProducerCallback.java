// Stands in for the Aliyun SLS producer's LogProducerCallback: told how each send ended.
package com.aliyun.sls.android.producer;

@FunctionalInterface
public interface LogProducerCallback {
    void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes);
}
