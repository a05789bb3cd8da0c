/*
 * Builds a map variable with a single layer showing a fixed image. The constructor hands the
 * parent the constant id and a path, then fills layer and map-object properties through inherited
 * setters.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DoubleType;
import com.calvator.parser.datatype.NlsStringListType;
import com.calvator.parser.datatype.NumberListType;
import com.calvator.parser.datatype.StringListType;
import com.calvator.parser.datatype.StringType;
import com.calvator.parser.datatype.VaridListType;
import com.calvator.parser.datatype.VaridType;

/**
 * Map variable that has a static image for the user.
 */
public class NbStaticMap
	extends NbMap
{
	/**
	 * Every map built with the argument constructor passes this same id to the parent.
	 */
	private static final String NEW_VARID = "nbStaticMap_*";

	/**
	 * Constructor.
	 */
	public NbStaticMap()
	{
	}

	/**
	 * Constructor.
	 * @param mapName The label of the map.
	 * @param imageFileId
	 * @param imageFormat
	 * @param width
	 * @param height
	 */
	public NbStaticMap(
		String mapName,
		String imageFileId,
		String imageFormat,
		int width,
		int height)
	{
		super(
			NEW_VARID,
			"/nbMap/nbStaticMap");

		VaridListType imageList = new VaridListType();
		// A null imageFileId leaves the image list empty instead of adding a null entry.
		if(imageFileId != null)
		{
			imageList.add( new VaridType(imageFileId) );
		}
		
		StringListType formatList = new StringListType();
		// A null imageFormat likewise leaves the format list empty.
		if(imageFormat != null)
		{
			formatList.add( new StringType(imageFormat) );
		}
		
		setNumLayers( 1 );
		// Only one layer is declared, so index 0 is the only layer given a refresh rate.
		setLayerRefreshRate( 0, 0 );
		setLabel( mapName );
		setLayerImages( imageList );
		setLayerFormats( formatList );
		// The object, label and coordinate lists all start empty, with coordinates typed as
		// doubles.
		setMapObjects( new VaridListType() );
		setMapObjectLabels( new NlsStringListType() );
		setMapObjectX( new NumberListType( DoubleType.class ) );
		setMapObjectY( new NumberListType( DoubleType.class ) );
		setWidth( width );
		setHeight( height );
	}
}
