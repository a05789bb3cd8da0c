package com.calvator.xfer.settings;

/**
 * Contains information about a job in PENDING state on the server.
 */
public class BotJobPendingInfo {
    private final long _jobId;
    private final long _submitTime;
    private final long _attemptTime;
    
    /**
     * Pending info constructor
     * @param submitTime in ms since Epoch when the job was submitted
     * @param attemptTime in ms since Epoch when the job was last attempted 
     * on the server
     */
    public BotJobPendingInfo(long jobId, long submitTime, long attemptTime) {
        _jobId = jobId;
        _submitTime = submitTime;
        _attemptTime = attemptTime;
    }
    
    public long getJobId() {
        return _jobId;
    }
    public long getSubmitTime() {
        return _submitTime;
    }
    public long getAttemptTime() {
        return _attemptTime;
    }
}
