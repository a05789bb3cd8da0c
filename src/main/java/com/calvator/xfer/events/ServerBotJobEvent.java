/*
 * Describes one step in the life of a job on a host, such as queued, starting, retried, completed,
 * deleted or a status report with its percent done. All values are fixed when it is built and are
 * read back through getters. Equality and hashing are based on host, type, times, return code and
 * progress, while the job id, group and key do not take part.
 */
package com.calvator.xfer.events;

import com.obmenix.isxc.util.Host;

public class ServerBotJobEvent extends ServerEvent {

    /**
     * Values accepted for the type argument, which toString turns into readable labels.
     */
    public static final int JOB_QUEUED              = 0;
    public static final int JOB_STARTING            = 1;
    public static final int JOB_RETRY               = 2;
    public static final int JOB_COMPLETE            = 3;
    public static final int JOB_DELETED             = 4;
    public static final int JOB_STATUS              = 5;
    
    private final int _type;
    private final Host _host;
    private final int _jobId;
    private final long _submitTime;
    private final long _completeTime;
    private final String _group;
    private final String _key;
    private final int _rc;
    private final int _percentComplete;
    private final boolean _rebooting;
    private final boolean _shouldReload;
    
    public ServerBotJobEvent(int type, Host host, int jobId, long submitTime, long completeTime, 
                             String group, String key, 
                             int rc, int percentComplete, 
                             boolean rebooting, boolean reload) {
        this._type = type;
        this._host = host;
        this._jobId = jobId;
        this._submitTime = submitTime;
        this._completeTime = completeTime;
        this._group = group;
        this._key = key;
        this._rc = rc;
        this._percentComplete = percentComplete;
        this._rebooting = rebooting;
        this._shouldReload = reload;
    }
    
    public int getType() {
        return this._type;
    }
    
    public Host getHost() {
        return this._host;
    }
    
    public int getJobId() {
        return this._jobId;
    }
    
    public long getSubmitTime() {
        return this._submitTime;
    }
    
    public long getCompleteTime() {
        return this._completeTime;
    }
    
    public String getKey() {
        return this._key;
    }
    
    public String getGroup() {
        return this._group;
    }
    
    public int getRC() {
        return this._rc;
    }
    
    public int getPercentComplete() {
        return this._percentComplete;
    }
    
    public boolean isRebooting() {
        return this._rebooting;
    }
    
    public boolean shouldReload() {
        return this._shouldReload;
    }
    
    /**
     * Two events are equal when type, host, both times, return code, percent complete and both
     * flags match; the job id, group and key are not compared, so events differing only in those
     * count as equal.
     */
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj instanceof ServerBotJobEvent) {
            ServerBotJobEvent event = (ServerBotJobEvent)obj;
            equals = event._type == this._type &&
                     event._host.equals(this._host) &&
                     event._submitTime  == this._submitTime &&
                     event._completeTime == this._completeTime && 
                     event._rc == this._rc &&
                     event._percentComplete == this._percentComplete &&
                     event._rebooting == this._rebooting &&
                     event._shouldReload == this._shouldReload;
        }
        
        return equals;
    }
    
    /**
     * Sums the host hash with each field scaled by a rising power of 31, done in double arithmetic
     * and then cast to int; for example, with a host hash of 0, type 3, return code 2 and the rest
     * 0, this gives 3*31 + 2*923521 = 1847135. A sum beyond int range saturates at the int limit,
     * so such events share a hash code, which equals still allows. The fields used here all appear
     * in equals.
     */
    public int hashCode() {
        return (int) (this._host.hashCode() + 31*this._type + Math.pow(31, 2)*this._submitTime +
                      Math.pow(31, 3)*this._completeTime + Math.pow(31, 4)*this._rc + 
                      Math.pow(31, 5)*this._percentComplete);
    }
    
    public String toString(){
        StringBuilder sb = new StringBuilder();
        // A type outside the six constants leaves this null, and it prints as "null".
        String type = null; 
        if(this._type == JOB_QUEUED) type = "Job Queued";
        else if(this._type == JOB_STARTING) type = "Job Starting";
        else if(this._type == JOB_RETRY) type = "Job Retry";
        else if(this._type == JOB_COMPLETE) type = "Job Completed";
        else if(this._type == JOB_DELETED) type = "Job Deleted";
        else if(this._type == JOB_STATUS) type = "Job Status";
        sb.append("ServerBotJobEvent:");
        sb.append(" Hst:").append(this._host);
        sb.append(", Typ:").append(type);
        sb.append(", Grp:").append(this._group);
        sb.append(", Key:").append(this._key);
        sb.append(", ID:").append(this._jobId);
        sb.append(", RC:").append(this._rc);
        sb.append(", PC:").append(this._percentComplete).append("%");
        sb.append(", ST:").append(this._submitTime);
        sb.append(", ET:").append(this._completeTime);
        return sb.toString();
    }
}
