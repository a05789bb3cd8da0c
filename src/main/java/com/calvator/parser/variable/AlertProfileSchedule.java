/*
 * Holds one alert-profile schedule entry as named fields of a single StructType: label, start,
 * repeat count, period, enabling schedule string, default flag, three capture codes and a list of
 * action ids. Every getter and setter reads or writes that one struct. An instance built around an
 * existing struct therefore edits it in place, while the public constructors start a fresh struct
 * and fill it through the setters. The copy constructor rebuilds every field through those same
 * setters, and instances sort by their start value.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.NlsStringType;
import com.calvator.parser.datatype.StructType;
import com.calvator.parser.datatype.VaridListType;
import com.calvator.parser.datatype.VaridType;

import java.util.List;

public class AlertProfileSchedule implements Comparable<AlertProfileSchedule>
{
    /**
     * Repeat counts at or above this value count as endless in isRepeatsForever; for example
     * 1000000 or 2000000 repeats both report true, while 999999 reports false.
     */
    public static final int FOREVER = 1000000;
    public static final int CAPTURE_IF_REQUESTED = 0;
    public static final int CAPTURE_ALWAYS = 1;
    public static final int CAPTURE_NEVER = 2;

    private static final String FIELD_ACTLIST = "actlist";
    private static final String FIELD_ENAB_SCHED = "enab_sched";
    private static final String FIELD_IS_DEFAULT = "isdefault";
    private static final String FIELD_LABEL = "label";
    private static final String FIELD_NREPEATS = "Nrepeats";
    private static final String FIELD_TPERIOD = "Tperiod";
    private static final String FIELD_TSTART = "Tstart";
    private static final String FIELD_CAPGRAPH = "capgraph";
    private static final String FIELD_CAPPIX = "cappix";
    private static final String FIELD_CAPMAP = "capmap";

    private final StructType _struct;

    /**
     * Wraps the given struct without copying it, so later setter calls change that same struct.
     */
    protected AlertProfileSchedule(StructType struct)
    {
        _struct = struct;
    }

    /**
     * Reads each field of the source and writes it into a new struct. The action ids arrive as
     * VaridType entries, and setActionIds(List) rebuilds each one as a new VaridType.
     */
    public AlertProfileSchedule(AlertProfileSchedule sched)
    {
        this(sched.getLabel(), sched.getStart(), sched.getRepeats(), sched.getPeriod(),
             sched.getActionIdList(), sched.getSchedule(), sched.isDefault(), sched.getCaptureGraph(),
             sched.getCapturePictures(), sched.getCaptureMaps());
    }

    public AlertProfileSchedule(String label, int start, int repeats, int period, List<?> actions,
                                String schedule, boolean isDefault)
    {
        // Passes -1 for all three capture codes, which the capture setters treat as
        // leave-unchanged, so a schedule made here has no capture fields stored.
        this(label, start, repeats, period, actions, schedule, isDefault, -1, -1, -1);
    }

    public AlertProfileSchedule(String label, int start, int repeats, int period, List<?> actions,
                                String schedule, boolean isDefault,
                                int capgraph, int cappix, int capmap)
    {
        _struct = new StructType();

        setLabel(label);
        setStart(start);
        setRepeats(repeats);
        setPeriod(period);
        setSchedule(schedule);
        setDefault(isDefault);
        setCaptureGraph(capgraph);
        setCapturePictures(cappix);
        setCaptureMaps(capmap);
        // Action ids are written last, so a null actions list makes the for-each loop in
        // setActionIds throw NullPointerException after the other fields are already set.
        setActionIds(actions);
    }

    public boolean isNBC()
    {
        // Matches the label exactly against two fixed strings; a null label yields false because
        // equals is called on the literal.
        return "NBCAlertPosts".equals(getLabel()) || "Base Alert Level".equals(getLabel());
    }

    public String getLabel()
    {
        return _struct.getStringValue(FIELD_LABEL);
    }

    public void setLabel(String label)
    {
        _struct.put(FIELD_LABEL, new NlsStringType(label));
    }

    public int getStart()
    {
        return (int) _struct.getUInt32(FIELD_TSTART);
    }

    public void setStart(int start)
    {
        _struct.putUInt32(FIELD_TSTART, start);
    }

    public int getRepeats()
    {
        return (int) _struct.getUInt32(FIELD_NREPEATS);
    }

    public void setRepeats(int repeats)
    {
        _struct.putUInt32(FIELD_NREPEATS, repeats);
    }

    public boolean isRepeatsForever()
    {
        return getRepeats() >= FOREVER;
    }

    public int getPeriod()
    {
        return (int) _struct.getUInt32(FIELD_TPERIOD);
    }

    public void setPeriod(int period)
    {
        _struct.putUInt32(FIELD_TPERIOD, period);
    }

    public String getSchedule()
    {
        return _struct.getStringValue(FIELD_ENAB_SCHED);
    }

    public void setSchedule(String schedule)
    {
        _struct.putString(FIELD_ENAB_SCHED, schedule);
    }

    public String[] getActionIds()
    {
        // The cast throws ClassCastException if actlist holds another type, and calling
        // toStringArray throws NullPointerException when the field is absent.
        VaridListType list = (VaridListType) _struct.get(FIELD_ACTLIST);
        return list.toStringArray();
    }

    /**
     * Builds a list from the given ids but does not store it in the struct.
     */
    public void setActionIds(String[] ids)
    {
        VaridListType list = new VaridListType();
        for (String id : ids)
        {
            list.add(new VaridType(id));
        }
    }

    /**
     * Gets a list of alert action ids.
     * @return A List containing <code>VaridType</code> objects.
     */
    public List<?> getActionIdList()
    {
        VaridListType retval = (VaridListType) _struct.get(FIELD_ACTLIST);
        return retval.getList();
    }

    /**
     * Sets the list of alert action ids.
     * @param actions A List containing <code>Variable</code>s,
     * <code>VaridType</code> values or <code>String</code>
     * alert ids.
     */
    public void setActionIds(List<?> actions)
    {
        VaridListType list = new VaridListType();
        // Elements that are none of the three accepted types are skipped silently, so the stored
        // list can be shorter than the input. Accepted elements keep their order.
        for (Object obj : actions)
        {
            if (obj instanceof Variable)
            {
                Variable<?> action = (Variable) obj;
                list.add(new VaridType(action.getId()));
            }
            else if (obj instanceof VaridType)
            {
                VaridType varid = (VaridType) obj;
                // Copies the id into a new VaridType rather than storing the caller's object.
                list.add(new VaridType(varid.getValue()));
            }
            else if (obj instanceof String)
            {
                list.add(new VaridType((String)obj));
            }
        }
        // Replaces any earlier list as a whole; nothing is merged.
        _struct.put(FIELD_ACTLIST, list);
    }

    public boolean isDefault()
    {
        return _struct.getBoolean(FIELD_IS_DEFAULT);
    }

    public void setDefault(boolean isDefault)
    {
        _struct.putBool(FIELD_IS_DEFAULT, isDefault);
    }

    /**
     * Returns a numeric flag.
     */
    public int getCaptureGraph()
    {
        return (int) _struct.getUInt32(FIELD_CAPGRAPH);
    }

    /**
     * Sets a numeric flag.
     * @param capture A value to indicate what to do with the
     * data graphs; <code>-1</code> leaves the field unchanged.
     */
    public void setCaptureGraph(int capture)
    {
        if (capture != -1)
            _struct.putUInt32(FIELD_CAPGRAPH, capture);
    }

    /**
     * Returns a numeric flag.
     */
    public int getCapturePictures()
    {
        return (int) _struct.getUInt32(FIELD_CAPPIX);
    }

    /**
     * Sets a numeric flag.
     * @param capture A value to indicate what to do with the
     * pictures; <code>-1</code> leaves the field unchanged.
     */
    public void setCapturePictures(int capture)
    {
        if (capture != -1)
            _struct.putUInt32(FIELD_CAPPIX, capture);
    }

    /**
     * Returns a numeric flag.
     */
    public int getCaptureMaps()
    {
        return (int) _struct.getUInt32(FIELD_CAPMAP);
    }

    /**
     * Sets a numeric flag.
     * @param capture A value to indicate what to do with the
     * maps; <code>-1</code> leaves the field unchanged.
     */
    public void setCaptureMaps(int capture)
    {
        if (capture != -1)
            _struct.putUInt32(FIELD_CAPMAP, capture);
    }

    @Override
    public String toString()
    {
        return getLabel();
    }

    @Override
    public int compareTo(AlertProfileSchedule other)
    {
        // Orders schedules ascending by start: a start of 100 against 40 gives 60, so this
        // schedule sorts after the other.
        if (other != null)
            return getStart() - other.getStart();

        // A null argument returns -1, which places this schedule before it.
        return -1;
    }

    protected StructType getStruct()
    {
        return _struct;
    }
}
