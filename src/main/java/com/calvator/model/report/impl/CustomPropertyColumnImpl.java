/*
 * Shows one custom property value for a report row, read from either the row's sensor or its
 * device depending on the stored association type. The key id, header and association type live in
 * named slots of the persistent struct. getColumnValue picks the row object and recomputes only
 * when nothing is cached yet or varIdMatch reports a different object; each recompute increments
 * reCalc and caches the text.
 */
package com.calvator.model.report.impl;

import com.obmenix.botzware.interfaces.nbVarInt32;
import com.obmenix.botzware.interfaces.nbVarString;
import com.obmenix.varlib.Persistent;
import com.obmenix.varlib.VarUtils;
import com.obmenix.varlib.model.devices.Device;
import com.obmenix.varlib.model.sensors.Sensor;
import com.calvator.model.customprops.CustomProperty;
import com.calvator.model.report.ICustomPropertyColumn;
import com.calvator.model.report.IReportCustomPropertyDataHelper;
import com.calvator.model.report.ReportColumnClassLabel;

public class CustomPropertyColumnImpl extends AbstractReportColumn implements ICustomPropertyColumn
{

    private static final String SLOT_CUSTOMPROP_KEYID="customPropertyKeyId";
    private static final String SLOT_COLUMN_HEADER="columnHeader";
    private static final String SLOT_ASSOCATION_TYPE="associationType";

    public CustomPropertyColumnImpl() {}

    public CustomPropertyColumnImpl( final int customPropertyKeyId, final String columnHeader, final AssociationType aType )
    {
        setCustomPropertyKeyId( customPropertyKeyId );
        setColumnHeader( columnHeader );
        setAssociationType( aType );
    }

    @Override
    public int getCustomPropertyKeyId()
    {
        return ( (nbVarInt32) get(SLOT_CUSTOMPROP_KEYID) ).getValue();
    }

    @Override
    public String getColumnHeaderOrNlsKey()
    {
       return ( (nbVarString ) get(SLOT_COLUMN_HEADER)).getValue();
    }


    @Override
    public AssociationType getAssociationType()
    {
        // The slot must hold the string written by setAssociationType, otherwise valueOf throws
        // IllegalArgumentException.
        return ICustomPropertyColumn.AssociationType.valueOf( ( (nbVarString ) get( SLOT_ASSOCATION_TYPE) ).getValue());
    }


    private void setCustomPropertyKeyId( int keyId )
    {
        put(SLOT_CUSTOMPROP_KEYID, VarUtils.makeInt32(keyId));
    }

    private void setColumnHeader( String columnHeader )
    {
        put(SLOT_COLUMN_HEADER, VarUtils.makeString(columnHeader));
    }

    private void setAssociationType( AssociationType aType )
    {
        // aType must not be null, since toString is called on it.
        put(SLOT_ASSOCATION_TYPE, VarUtils.makeString(aType.toString()));
    }

    @Override
    public String getClassLabel()
    {
        // The base constructor stores this label in the classLabel slot so a loaded column is
        // rebuilt as this class.
        return ReportColumnClassLabel.CUSTOMPROPERTYCOLUMN.name();
    }


    @Override
    public String getColumnValue( Device dev, Sensor sens, IReportCustomPropertyDataHelper deviceHelper )
    {
        Persistent mObj = getNewVarObj( dev, sens, deviceHelper );

        // Example: the first row always computes; a later row whose object has the same id returns
        // the cached string and leaves reCalc unchanged; a different id recomputes.
        if( !_colStrSet || !varIdMatch( mObj  ) )
        {
            reCalc++;
            _varObj = mObj;
            // A missing object clears _varId, so the value becomes an empty string.
            if( _varObj != null )
            {
                _varId = mObj.getId();
            }
            else
            {
                _varId = null;
            }
            _colStr = getNewColumnValue( dev, sens, deviceHelper );
            _colStrSet = true;
        }

        return _colStr;
    }

    protected Persistent getNewVarObj( Device dev, Sensor sens, IReportCustomPropertyDataHelper deviceHelper )
    {
        Persistent result = null;

        // Any type other than SENSOR falls back to the device.
        if( getAssociationType() == AssociationType.SENSOR )
        {
            result = (Persistent) sens;
        }
        else
        {
            result = (Persistent) dev;
        }

        return result;
    }


    protected String getNewColumnValue( Device dev, Sensor sens, IReportCustomPropertyDataHelper deviceHelper )
    {
        String ret = "";

        // This relies on _varId having been set just before in getColumnValue, so that assignment
        // must come first.
        if( _varId != null )
        {
            CustomProperty prop = deviceHelper.getCustomProperty( _varId, getCustomPropertyKeyId() );

            if( prop != null )
            {
                ret = prop.getValue();
            }
        }

        return ret;
    }

}
