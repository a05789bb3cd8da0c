/*
 * Serves as an abstract base for map variables and keeps the map's size, layers and placed objects
 * as keyed entries in the Variable struct. Width, height, layer count and refresh rates are
 * written with setUInt32 and read with getInt. Formats, images, object ids, labels and coordinates
 * are stored as whole list objects and returned by a cast. Subclasses choose the id and path
 * through the two-argument constructor.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.NlsStringListType;
import com.calvator.parser.datatype.NumberListType;
import com.calvator.parser.datatype.StringListType;
import com.calvator.parser.datatype.VaridListType;

/**
 * Base class for map variables
 */
public abstract class NbMap extends Variable<DataType>
{
    private final static String FIELD_MAP_WIDTH = "mapwidth";
    private final static String FIELD_MAP_HEIGHT = "mapheight";
    private final static String FIELD_NUM_LAYERS = "numlayers";
    private final static String FIELD_LAYER_REFRESH = "layerrefreshtime_";
    private final static String FIELD_LAYER_FORMATS = "layerformat";
    private final static String FIELD_LAYER_IMAGES = "layerimages";
    private final static String FIELD_MAP_OBJECTS = "mapobjects";
    private final static String FIELD_MAP_OBJECT_LABELS = "mapobjects_lbl";
    private final static String FIELD_MAP_OBJECTS_X = "mapobjects_x";
    private final static String FIELD_MAP_OBJECTS_Y = "mapobjects_y";

    ///////////////////////////////////////////////////////////////////////////
    // Public Methods
    ///////////////////////////////////////////////////////////////////////////

    protected NbMap()
    {
        // Leaves id and path to Variable's no-argument constructor.
        super();
    }

    protected NbMap(String id, String cp) 
    {
        super(id,cp);
    }   // NbMap(String,String)

    public int getWidth()
    {
        return getStruct().getInt(FIELD_MAP_WIDTH);
    }

    public void setWidth(int width)
    {
        getStruct().setUInt32(FIELD_MAP_WIDTH, width);
    }

    public int getHeight()
    {
        return getStruct().getInt(FIELD_MAP_HEIGHT);
    }

    public void setHeight(int height)
    {
        getStruct().setUInt32(FIELD_MAP_HEIGHT, height);
    }

    public int getNumLayers()
    {
    	return getStruct().getInt(FIELD_NUM_LAYERS);
	}

    public void setNumLayers(int numLayers)
    {
        getStruct().setUInt32(FIELD_NUM_LAYERS, numLayers);
    }

    public int getLayerRefreshRate(int layer)
    {
        // Each layer has its own key made from the prefix plus the index, so layer 2 uses
        // "layerrefreshtime_2". setLayerRefreshRate builds the same key.
        return getStruct().getInt(FIELD_LAYER_REFRESH + layer);
    }

    public void setLayerRefreshRate(int layer, int rateInSeconds)
    {
        getStruct().setUInt32(FIELD_LAYER_REFRESH + layer, rateInSeconds);
    }

    public String[] getLayerFormats() 
    {
        // Unlike getLayerImages, there is no null check here, so an absent entry throws
        // NullPointerException; setLayerFormats must be called first.
        return ((StringListType)getStruct().get(FIELD_LAYER_FORMATS)).toStringArray();
    }

    public void setLayerFormats(StringListType layerFormats)
    {
        // Stores the list object under the key; getLayerFormats later converts it to a String
        // array.
        getStruct().put(FIELD_LAYER_FORMATS, layerFormats);
    }

    public String[] getLayerImages()
    {
    	String[] varids = null;
        VaridListType v = (VaridListType)getStruct().get(FIELD_LAYER_IMAGES);
        // Leaves varids null when no image list is stored, so callers get null rather than an
        // empty array.
        if (v != null)
            varids = v.toStringArray();
    	return varids;
    }

    public void setLayerImages(VaridListType imageIds)
    {
        getStruct().put(FIELD_LAYER_IMAGES, imageIds);
    }
    
    public VaridListType getMapObjects()
    {
    	// Returns the stored list itself, or null if none has been set.
    	return (VaridListType)getStruct().get(FIELD_MAP_OBJECTS);
    }

	public void setMapObjects(VaridListType mapObjectIds)
	{
	    getStruct().put(FIELD_MAP_OBJECTS, mapObjectIds);
	}
    
    public NlsStringListType getMapObjectLabels()
    {
    	return (NlsStringListType)getStruct().get(FIELD_MAP_OBJECT_LABELS);
    }

    public void setMapObjectLabels(NlsStringListType labels)
    {
        getStruct().put(FIELD_MAP_OBJECT_LABELS, labels);
    }

    public int getMapObjectX(int objectIndex)
    {
    	// Reads a separate scalar key per object, so index 3 gives "mapobjects_x_3". This is
    	// distinct from the list that getMapObjectX() returns.
    	return getStruct().getInt(FIELD_MAP_OBJECTS_X+"_"+objectIndex);
    }
    
    public int getMapObjectY(int objectIndex)
    {
    	return getStruct().getInt(FIELD_MAP_OBJECTS_Y+"_"+objectIndex);
    }

    /**
     * Returns the whole x-coordinate list that setMapObjectX stored, not the per-index keys.
     */
    public NumberListType getMapObjectX()
    {
    	return (NumberListType)getStruct().get(FIELD_MAP_OBJECTS_X);
    }

    public NumberListType getMapObjectY()
    {
    	return (NumberListType)getStruct().get(FIELD_MAP_OBJECTS_Y);
    }

    public void setMapObjectX(NumberListType objectX)
    {
    	// Replaces the whole x list; the per-index keys read by getMapObjectX(int) are left
    	// unchanged.
    	getStruct().put(FIELD_MAP_OBJECTS_X, objectX);
    }

    public void setMapObjectY(NumberListType objectY)
    {
    	getStruct().put(FIELD_MAP_OBJECTS_Y, objectY);
    }
}
