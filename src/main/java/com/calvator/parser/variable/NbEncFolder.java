/*
 * Represents a menu folder that groups enclosures. A folder is either loaded from struct data or
 * built by the static factories for the two default folders, one for sensor pods and one for
 * camera pods. The private constructor fills a new struct with the icon, the localized label,
 * title and description, and the camera flag. getIcon resolves short icon names against a menu
 * image directory, and contains decides whether an enclosure belongs here by its folder id,
 * falling back to its pod type.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.NlsStringType;
import com.calvator.parser.datatype.StructType;
import com.calvator.parser.datatype.VaridType;

/**
 * This variable represents an enclosure folder.
 */
public class NbEncFolder extends Variable<DataType> {
    private static final String FIELD_DESC = "desc";
    private static final String FIELD_HAS_CAMERA = "hascamera";
    private static final String FIELD_ICON = "icon";
    private static final String FIELD_LABEL = "label";
    private static final String FIELD_SNMP = "hasSNMP";
    private static final String FIELD_IPMI = "hasIPMI";
    private static final String FIELD_TITLE = "title";
    private static final String IMAGE_DIRECTORY = "/menu-images/";
    private static final String CAMERA_POD_ID = "nbEncFolder_CameraPod";
    private static final String SENSOR_POD_ID = "nbEncFolder_SensorPod";
    
    /**
     * @return the NbEncFolder variable that represents the default sensor pod:
     * hawk and the default camera pod: owl
     */
    public static NbEncFolder[] createHawkAndOwlFolders() {
        NbEncFolder[] folders = new NbEncFolder[2];
        
        folders[0] = createHawkFolder();
        folders[1] = createOwlFolder();
        
        return folders;
    }
    
    public static NbEncFolder createHawkFolder() {
        return new NbEncFolder(SENSOR_POD_ID, "/com/calvator/plugins/config/images/hawk.png", "Sensor Pods",
                "Sensor Pod Configuration", "Configure sensors, thresholds," +
                		" and settings for any Sensor Pod 120s that are connected to your appliance", false);
    }
    
    public static NbEncFolder createOwlFolder() {
        return new NbEncFolder(CAMERA_POD_ID, "/com/calvator/plugins/config/images/owl.png", "Camera Pods",
                "Camera Pod Configuration", "Configure sensors, thresholds," +
                		" and imager settings for any Camera Pod 120s connected to your appliance", true);
    }
    
    private NbEncFolder(String id, String icon, String label, String title,
            String desc, boolean hasCamera) {
        // The id passed here is the value that contains compares against an enclosure's folder id;
        // for the factory folders it is one of the two pod ids.
        super(id, "/nbEncFolder");
        StructType struct = new StructType();
        struct.setString(FIELD_ICON, icon);
        struct.put(FIELD_LABEL, new NlsStringType(label));
        struct.put(FIELD_TITLE, new NlsStringType(title));
        struct.putBool(FIELD_HAS_CAMERA, hasCamera);
        struct.put(FIELD_DESC, new NlsStringType(desc));
        setValue(struct);
    }
    
    public NbEncFolder() {
    }
    
    @Override
    public String getDescription() {
        return getStruct().getStringValue(FIELD_DESC);
        
    }
    
    public boolean hasCamera() {
        return getStruct().getBoolean(FIELD_HAS_CAMERA);
    }
    
    public boolean showFolder() {
        return hasSNMP() || hasIPMI();
    }
    
    public boolean hasSNMP() {
        return getStruct().getBoolean(FIELD_SNMP);
    }
    
    public boolean hasIPMI() {
        return getStruct().getBoolean(FIELD_IPMI);
    }
    
    public String getIcon() {
        String icon = getStruct().getStringValue(FIELD_ICON);

        // Icons given with a full package path, like those of the factory folders, are returned
        // unchanged. Any other name gets the directory as a prefix, so "pod.png" becomes
        // "/menu-images/pod.png". If the lookup returns null for a missing field, startsWith
        // throws NullPointerException.
        if (icon.startsWith("/com/calvator/")) {
            return icon;
        } else {
            return IMAGE_DIRECTORY + icon;
        }
    }
    
    @Override
    public String getLabel() {
        return getStruct().getStringValue(FIELD_LABEL);
    }
    
    public String getTitle() {
        return getStruct().getStringValue(FIELD_TITLE);
    }
    
    /**
     * @param enc the enclosure to check
     * @return whether this folder is for the given NbEnclosure
     */
    public boolean contains(NbEnclosure enc) {
        // An enclosure that carries a folder id is decided by that id alone, even if it names
        // another folder. Only enclosures without one fall back to pod type, and the camera check
        // comes first, so an enclosure that reports both types matches only the camera folder. Any
        // other enclosure belongs to no folder.
        VaridType folderId = (VaridType)enc.get("nbEncFolderID");
        
        if (folderId != null) {
            return getId().equals(folderId.getStringValue());
        }
        else if (enc.isOwl()) {
            return getId().equals(CAMERA_POD_ID);
        }
        else if (enc.isHawk()) {
            return getId().equals(SENSOR_POD_ID);
        }
        return false;
    }
}
