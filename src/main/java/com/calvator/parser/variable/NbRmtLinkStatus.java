/*
 * Reads the status of one remote link from the struct: URL, link state, available enclosure ids
 * and labels, and the remote unit's serial and label. A status is paired with its config by id:
 * the status id is the config id with VARID_SUFFIX appended. Camera enclosures are a separate id
 * list. It is used to test a single id or to count how many ids in a given list are cameras.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.NlsStringListType;
import com.calvator.parser.datatype.VaridListType;

import java.net.MalformedURLException;
import java.net.URL;

public class NbRmtLinkStatus extends Variable<DataType>
{
    /**
     * Appended to a config id to form the id of that config's status, as checked in
     * isStatusForCfg.
     */
    public static final String VARID_SUFFIX = "_STATUS";
    
    private static final String FIELD_URL = "url";
    private static final String FIELD_LINK_STATUS = "linkstat";
    private static final String FIELD_AVAIL_ENCIDS = "avail_encids";
    private static final String FIELD_AVAIL_CAMERA_ENCIDS = "avail_camera_encids";
    private static final String FIELD_AVAIL_LABELS = "avail_enc_lbls";
    private static final String FIELD_SERIAL_NUM = "serial_num";
    private static final String FIELD_BOT_LABEL = "label";
    
    public String getURL()
    {
        return getStruct().getStringValue(FIELD_URL);
    }
    
    public String getRemoteHostname()
    {
        String hostname = null;
        // Gives null when the URL is missing or malformed, just like the config's
        // getRemoteHostname.
        try {
            URL url = new URL(getURL());
            hostname = url.getHost();
        } catch (MalformedURLException e) { /* ignore */ }
        
        return hostname;
    }
    
    public String getLinkStatus()
    {
        return getStruct().getStringValue(FIELD_LINK_STATUS);
    }
    
    public VaridListType getAvailableEnclosures()
    {
        return (VaridListType)getStruct().get(FIELD_AVAIL_ENCIDS);
    }
    
    public NlsStringListType getAvailableLabels()
    {
        return (NlsStringListType) getStruct().get(FIELD_AVAIL_LABELS);
    }
    
    public String getRemoteBotSerial()
    {
        return getStruct().getStringValue(FIELD_SERIAL_NUM);
    }
    
    public String getRemoteBotLabel()
    {
        return getStruct().getStringValue(FIELD_BOT_LABEL);
    }
    
    public boolean isStatusForCfg(String cfgId)
    {
        // For cfgId "nbRmtLinkCfg_3", this compares getId() with "nbRmtLinkCfg_3_STATUS". A null
        // cfgId becomes "null_STATUS" through string concatenation.
        cfgId = cfgId + VARID_SUFFIX;
        return cfgId.equals(getId());
    }
    
    public boolean isCameraEnclosure(String cameraEncId)
    {
        boolean result = false;
        
        // A null id or a missing camera list gives false.
        if (cameraEncId != null) {
            VaridListType availCameras = (VaridListType) getStruct().get(FIELD_AVAIL_CAMERA_ENCIDS);
            
            if (availCameras != null) {
                for (int i = 0; i < availCameras.size(); i++) {
                    if (cameraEncId.equals(availCameras.get(i).getStringValue())) {
                        result = true;
                        break;
                    }
                }
            }
        }
        
        return result;
    }
    
    public int getLinkedCameraCount(VaridListType enclosureList)
    {
        int count = 0;
        
        // A null enclosure list or a missing camera list yields 0.
        if (enclosureList != null) {
            VaridListType availCameras = (VaridListType) getStruct().get(FIELD_AVAIL_CAMERA_ENCIDS);
            
            if (availCameras != null) {
                
                // The inner break makes each entry count at most once, but a repeated entry in
                // enclosureList counts again. For example, [e1, e2, e1] against cameras [e1] gives
                // 2.
                for (int i = 0; i < enclosureList.size(); i++) {
                    String encId = enclosureList.get(i).getStringValue();
                    
                    for (int j = 0; j < availCameras.size(); j++) {
                        if (encId.equals(availCameras.get(j).getStringValue())) {
                            count++;
                            break;
                        }
                    }
                }
            }
        }
        
        return count;
    }
}
