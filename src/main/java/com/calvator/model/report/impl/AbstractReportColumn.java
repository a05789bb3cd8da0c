package com.calvator.model.report.impl;

import com.obmenix.botzware.impl.nbVarStructImpl;
import com.obmenix.varlib.Persistent;
import com.obmenix.varlib.VarUtils;
import com.calvator.model.report.IReportColumn;

public abstract class AbstractReportColumn extends nbVarStructImpl implements IReportColumn
{
    protected long reCalc = 0;
    protected Persistent _varObj = null;
    protected String _varId = null;
    protected String _colStr = null;
    protected boolean _colStrSet = false;

    @Override
    public long getReCalc()
    {
        return reCalc;
    }

    @Override
    public String getColumnValueTotal()
    {
        return "";
    }

    public AbstractReportColumn()
    {
        // Save class label so that on load we can
        // use the proper class
        setClassLabel( getClassLabel() );
    }

    private void setClassLabel( final String classLabel )
    {
        this.put( "classLabel", VarUtils.makeString( classLabel ) );
    }


    protected boolean varIdMatch( Persistent p )
    {
        // if both null or same obj, then fast match
        if( p == _varObj )
        {
            return true;
        }
        // one is null so we fail
        else if( _varObj == null || p == null )
        {
            return false;
        }
        // most probable match
        else if( _varId != null && _varId.equals( p.getId() ) )
        {
            return true;
        }
        // this will prevent switching from non-null id to null, but if null->null and not a match, subclass
        // IReportColumn should determine, for now just return true.
        else if( null == p.getId() )
        {
            return true;
        }

        return false;
    }




}
