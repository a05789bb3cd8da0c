package com.se.calvator.common.client.model.dto;

import com.se.calvator.common.model.dto.BaseDTO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CameraClipDTO extends BaseDTO {
    /** Clip frame rate */
    private Long frameRate;

    /** Number of frames in the video clip */
    private Long frameCount;

    /** Video resolution height */
    private long height;

    /** Video resolution width */
    private long width;

    /** Identifier of the camera where this video clip was recorded */
    private String cameraId;

    /** Timestamp of the clip */
    private Long timestamp;

    /** Location of the captured clip */
    private String fileLocation;

    /** Label of the camera where this video clip was recorded */
    private String cameraLabel;

    /** Location of the camera where this video clip was recorded */
    private String cameraLocation;

    private Long version;

    /** End timestamp of the clip */
    private Long endTimestamp;
    
    public Long getFrameRate()
    {
        return frameRate;
    }
    
    public void setFrameRate(Long frameRate)
    {
        this.frameRate = frameRate;
    }
    
    public Long getFrameCount()
    {
        return frameCount;
    }
    
    public void setFrameCount(Long frameCount)
    {
        this.frameCount = frameCount;
    }
    
    public long getHeight()
    {
        return height;
    }
    
    public void setHeight(long height)
    {
        this.height = height;
    }
    
    public long getWidth()
    {
        return width;
    }
    
    public void setWidth(long width)
    {
        this.width = width;
    }
    
    public String getCameraId()
    {
        return cameraId;
    }
    
    public void setCameraId(String cameraId)
    {
        this.cameraId = cameraId;
    }
    
    public Long getTimestamp()
    {
        return timestamp;
    }
    
    public void setTimestamp(Long timestamp)
    {
        this.timestamp = timestamp;
    }
    
    public String getFileLocation()
    {
        return fileLocation;
    }
    
    public void setFileLocation(String fileLocation)
    {
        this.fileLocation = fileLocation;
    }
    
    public String getCameraLabel()
    {
        return cameraLabel;
    }
    
    public void setCameraLabel(String cameraLabel)
    {
        this.cameraLabel = cameraLabel;
    }
    
    public String getCameraLocation()
    {
        return cameraLocation;
    }
    
    public void setCameraLocation(String cameraLocation)
    {
        this.cameraLocation = cameraLocation;
    }
    
    public Long getVersion()
    {
        return version;
    }
    
    public void setVersion(Long version)
    {
        this.version = version;
    }
    
    public Long getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(Long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }
}
