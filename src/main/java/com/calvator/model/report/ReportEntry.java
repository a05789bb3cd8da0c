/*
 * Holds the settings of a scheduled report: label, cron schedule, devices, sensors, dates, filter,
 * view, columns, export and locale. Each setting is stored as a typed var (string, int, bool,
 * VarID list, struct, struct list) under a named slot, written with put/putString/putBool and read
 * back with get/getString/getBool. The getters turn the stored vars back into plain Java values,
 * collections or report objects. Filters and columns are rebuilt by reflection from a "classLabel"
 * entry in their struct. createTrigger turns the cron slot into a Quartz trigger keyed by the job
 * id, and createEvent wraps the entry in a ReportEvent.
 */
package com.calvator.model.report;

import com.obmenix.botzware.interfaces.nbVarString;
import com.obmenix.botzware.interfaces.nbVarStringList;
import com.obmenix.botzware.interfaces.nbVarStruct;
import com.obmenix.botzware.interfaces.nbVarStructList;
import com.obmenix.botzware.interfaces.nbVarVarID;
import com.obmenix.botzware.interfaces.nbVarVarIDList;
import com.obmenix.varlib.VarUtils;
import com.calvator.model.common.CreateTriggerException;
import com.calvator.model.common.SchedulerEntry;
import com.calvator.model.common.SchedulerEvent;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.quartz.CronScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;

/**
 * Every setting goes through one of the SLOT_ constants below, so a setter and its matching getter
 * must use the same key or the value is written where it is never read.
 */
public class ReportEntry extends SchedulerEntry {
    /**
     * Written by the default constructor; the copy constructor takes the source entry's class path
     * instead.
     */
    public static final String CLASS_PATH = "/nbSchedulerEntry/nbReportEntry";

    public static final String SLOT_DEVICE_GROUP_ID = "nbDeviceGroupID";
    public static final String SLOT_LABEL = "label";
    public static final String SLOT_CRON = "cron";
    public static final String SLOT_DEVICES = "devices";
    public static final String SLOT_ALERTING = "alerting";
    public static final String SLOT_HIGHLIGHALERT = "highlightalerts";
    public static final String SLOT_DATES = "dates";
    public static final String SLOT_SENSORS = "sensors";
    public static final String SLOT_REPORTFILTER = "filter";
    public static final String SLOT_VIEW = "view";
    public static final String SLOT_EXPORT = "export";
    public static final String SLOT_DELIMITER = "delimiter";

    /**
     * Both constructors assign this id, and the copy constructor does not copy the source id, so a
     * copied entry always starts with this value.
     */
    public static final String DEFAULT_ID = "nbReportEntry_*";
    
    public static final String SLOT_REPORTTYPE = "reportType" ;
    private static final String SLOT_LANGUAGE = "language";
    private static final String SLOT_COUNTRY = "country";
    private static final String SLOT_COLUMN_LIST = "columns";
    private static final String SLOT_SUMMARYCOLUMN_LIST = "summaryColumns";
    private static final String SLOT_DATE_FORMAT = "dateFormat";

	/**
	 * Kept as a plain field rather than a slot. The copy constructor does not set it, and toString
	 * prints it only when no device group id is set.
	 */
	private String _deviceGroupLabel;

	private static final String SLOT_REPORT_ALL_SENSORS_FLAG = "reportallsensors";

    private static final String SLOT_INCLUDE_REPORT_TOTAL_FLAG = "includeReportTotal";

	public static final String SLOT_DEVICEGROUPS = "devicegroups";

	public static final String SLOT_SENSORTYPES = "sensortypes";
    public static final String SLOT_INTERNAL_SETTINGS = "internalsettings";

    /**
     * setSensorIds stores at most this many ids. For example, 4500 ids keep only the first 4000 in
     * the collection's iteration order.
     */
    public static final int MAX_SENSORS = 4000;

    /**
     * Builds a disabled entry with an empty label, one relative date (LASTDAY), the BYNONE view, a
     * null locale and the TABLE type. No cron is set, so createTrigger cannot succeed until
     * setCron is called.
     */
    public ReportEntry(){
        super();
        
        setId(DEFAULT_ID);
        setLabel("");
        setClassPath(CLASS_PATH);    
        setEnabled( false);
        setReportDate(new ReportDate(ReportDate.RelativeDate.LASTDAY));
        setReportView(ReportView.BYNONE);
        setLocale(null);
        setReportType(ReportType.TABLE);
    }   

    /**
     * Copies the source slot by slot through its getters, so each value passes through the same
     * conversion as a normal setter. Getters return fresh sets and lists, and getSummaryColumns
     * returns the default columns when the source stores none, so the copy stores those defaults
     * explicitly. The id is reset to DEFAULT_ID, and the device group label field is not copied.
     */
    public ReportEntry(ReportEntry entry) {
        super();
        
        setId(DEFAULT_ID);
        setLabel( entry.getLabel());
        setClassPath(entry.getClassPath());    
        setEnabled( entry.isEnabled());
        setReportDates(entry.getReportDates());
        setLocale(entry.getLocale());
        setReportType(entry.getReportType());
        setCron(entry.getCron());
        setExport(entry.getExport());
        setDelimiter(entry.getDelimiter());
        setColumns(entry.getColumns());
        setSummaryColumns(entry.getSummaryColumns());
        setSensorIds(entry.getSensorIds());
        setDeviceGroupIds(entry.getDeviceGroupIds());
        setDeviceIds(entry.getDeviceIds());
        setHighlightAlerts(entry.isHighlightAlerts());
        setReportView(entry.getReportView());
        setOnlyAlerts(entry.isOnlyAlerts());
        setSensorTypes(entry.getSensorTypes());
        // Date format and device group id are written only when the source has them, so an absent
        // value stays absent in the copy instead of being stored as an empty var.
        if (entry.getDateFormat() != null) {
            setDateFormat(entry.getDateFormat());
        }
        if (entry.getDeviceGroupId() != null) {
            setDeviceGroupId(entry.getDeviceGroupId());
        }
        setInternalSettings(entry.getInternalSettings());
        setReportFilter(entry.getReportFilter());
        setIncludeReportTotal(entry.includeReportTotal());
    }   

    public String getJobGroup(){
        return "report";
    }

    public String getJobBeanName(){
        return "report.job";
    }

    public SchedulerEvent<ReportEntry> createEvent(SchedulerEvent.Type type){
        return new ReportEvent(type, this);
    }

    /**
     * Requires a cron string: null raises CreateTriggerException before any Quartz call. The
     * trigger identity is getJobId(), so the trigger is tied to this entry's job.
     */
    public Trigger createTrigger() throws CreateTriggerException{
    	Trigger trigger = null;
        if(getCron() == null){
            throw new CreateTriggerException("cron is null", true);
        }

        try{
        	trigger = TriggerBuilder.newTrigger()
                                                  .withSchedule(CronScheduleBuilder.cronSchedule(getCron()))
                                                  .withIdentity(getJobId())
                                                  .build();
        } catch(Exception e){
            throw new CreateTriggerException(e);
        }

        return trigger;        
    }    
    
    public void setLabel(String label){
        putString( SLOT_LABEL, label);
    }

    public String getLabel(){
        return getString( SLOT_LABEL);
    }

    /**
     * Returns null when the slot was never set. The cast requires the slot to hold an nbVarVarID,
     * which setDeviceGroupId guarantees.
     */
    public String getDeviceGroupId() {
        String rc = null;

        nbVarVarID varid = (nbVarVarID)get(SLOT_DEVICE_GROUP_ID);
        if (varid != null) {
            rc = varid.getValue();
        }

        return rc;
    }

    public void setDeviceGroupId(String id) {
        put(SLOT_DEVICE_GROUP_ID, VarUtils.makeVarID(id));
    }

    /**
     * Not persisted in any slot; it lives only on this object.
     */
    public String getDeviceGroupLabel() {
		return this._deviceGroupLabel ;
	}

	public void setDeviceGroupLabel(String label) {
		this._deviceGroupLabel = label ;
	}

	public String getCron(){
        return getString(SLOT_CRON);
    }

    /**
     * A null cron is stored as a string var flagged null, not as a missing slot. setLocale and
     * setReportFilter use the same pattern.
     */
    public void setCron(String cron){
        if( cron == null){
            nbVarString string = VarUtils.makeString("");
            string.setToNull();
            put(SLOT_CRON, string);
        }
        else{
            putString(SLOT_CRON, cron);
        }
    }

    /**
     * Replaces the whole list, so earlier ids are dropped; null stores an empty list. Duplicates
     * are stored but collapse when read through getDeviceIds.
     */
    public void setDeviceIds(Collection<String> devices){
        nbVarVarIDList varids = VarUtils.makeVarIDList(null);
        if(devices != null){
            for(String deviceId : devices){
                varids.add(VarUtils.makeVarID(deviceId));
            }
        }
        put(SLOT_DEVICES, varids);
    }

    /**
     * Returns a fresh HashSet, so the order of the stored list is lost and changing the set does
     * not change the entry.
     */
    public Set<String> getDeviceIds(){
        HashSet<String> deviceIds = new HashSet<String>();
        nbVarVarIDList varids = (nbVarVarIDList)get(SLOT_DEVICES);
        if(varids != null){
            for(nbVarVarID varId : varids){
                deviceIds.add(varId.getValue());
            }            
        }
        return deviceIds;
    }

    /**
     * Copies into an ArrayList because a plain Collection has no subList. Ids are kept in the
     * input's iteration order. An input of exactly MAX_SENSORS ids takes the trimming branch but
     * keeps all of them.
     */
    public void setSensorIds(Collection<String> sensorIds){
        nbVarVarIDList varids = VarUtils.makeVarIDList( null);
        if( sensorIds != null){
            if (sensorIds.size() >= MAX_SENSORS) {                
                List<String> l = new ArrayList<String>( sensorIds.size()) ;
                l.addAll( sensorIds) ;
                List<String> trimmedList = l.subList( 0, MAX_SENSORS) ;
                for( String sensorId : trimmedList){
                    varids.add(VarUtils.makeVarID(sensorId));
                }
            } else {
                for( String sensorId : sensorIds){
                    varids.add(VarUtils.makeVarID(sensorId));
                }
            }
        }
        put( SLOT_SENSORS, varids);
    }

    /**
     * Returns a HashSet typed as Collection, so duplicates in the stored list appear once.
     */
    public Collection<String> getSensorIds(){
        HashSet<String> sensorIds = new HashSet<String>();
        nbVarVarIDList varids = (nbVarVarIDList)get( SLOT_SENSORS);
        if( varids != null){
            for( nbVarVarID varId : varids){
                sensorIds.add(varId.getValue());
            }            
        }
        return sensorIds;
    }

    /**
     * A null filter is stored as an empty struct flagged null, which getReportFilter treats the
     * same as no filter.
     */
    public void setReportFilter( ReportFilter reportFilter){
        if( reportFilter == null){
            nbVarStruct struct = VarUtils.makeStruct(null);
            struct.setToNull();
            put( SLOT_REPORTFILTER, struct);
        }
        else{
            put( SLOT_REPORTFILTER, reportFilter.getStruct());
        }
    }

    /**
     * Returns null when the slot is missing or flagged null. A struct without "classLabel" becomes
     * a PeriodicReportFilter. Otherwise the label is mapped to a class name through
     * ReportFilterClassLabel, and that class must have a constructor taking one nbVarStruct. Any
     * reflection failure is rethrown as an Error, not a checked exception, so callers cannot
     * recover from an unknown label.
     */
    @SuppressWarnings("unchecked")
    public ReportFilter getReportFilter(){
        ReportFilter rf = null;

        nbVarStruct struct = (nbVarStruct)get( SLOT_REPORTFILTER);
        if(( struct != null) && ( ! struct.isVarNull())){
            nbVarString nbClassLabel = (nbVarString)struct.get("classLabel");
            if (nbClassLabel == null) {
                rf = new PeriodicReportFilter(struct);
            } else {
                String classLabel = nbClassLabel.getValue();
                String className = ReportFilterClassLabel.getFullClassname(classLabel);
                try{
                    Class clazz = Class.forName(className);
                    rf = (ReportFilter)clazz.getDeclaredConstructor(nbVarStruct.class).newInstance(new Object[]{struct});
                }
                catch(IllegalAccessException e){
                    throw new Error("Unable to instantiate variable class: " + className, e);
                }
                catch(InstantiationException e ){
                    throw new Error("Unable to instantiate variable class: " + className, e);
                } catch (ClassNotFoundException e) {
                    throw new Error("Unable to instantiate variable class: " + className, e);
                } catch (SecurityException e) {
                    throw new Error("Unable to instantiate variable class: " + className, e);
                } catch (NoSuchMethodException e) {
                    throw new Error("Unable to instantiate variable class: " + className, e);
                } catch (IllegalArgumentException e) {
                    throw new Error("Unable to instantiate variable class: " + className, e);
                } catch (InvocationTargetException e) {
                    throw new Error("Unable to instantiate variable class: " + className, e);
                } 
            }
        }

        return rf;
    }

    /**
     * Replaces all stored dates with a single "date_0" entry; null leaves the dates struct empty.
     */
    public void setReportDate(ReportDate reportDate){
        nbVarStruct dates = VarUtils.makeStruct(null);
        if(reportDate != null){
            dates.put("date_0", reportDate.getStruct());
        }
        put( SLOT_DATES, dates);
    }

    /**
     * Keys are numbered from zero in iteration order: three dates become date_0, date_1 and
     * date_2. A new struct is built each time, so keys left from an earlier, longer list are
     * removed.
     */
    public void setReportDates( Collection<ReportDate> reportDates){
        nbVarStruct dates = VarUtils.makeStruct(null);
        if( reportDates != null){
            int count = 0;
            for( ReportDate rp : reportDates){
                dates.put("date_" + count++, rp.getStruct());
            }
        }
        put( SLOT_DATES, dates);
    }
    
    /**
     * Reads only "date_0", so with several dates this returns just the first one stored.
     */
    public ReportDate getReportDate(){
        ReportDate rd = null;
        nbVarStruct dates = (nbVarStruct)get(SLOT_DATES);
        if(dates != null){
            nbVarStruct date = (nbVarStruct)dates.get("date_0");
            if(date != null){
                rd = new ReportDate(date);
            }
        }
        return rd;
    }

    /**
     * Walks the struct's key set and ignores the numbers in the keys, so the order follows
     * keySet(), not date_N. Every value must be a struct.
     */
    public Collection<ReportDate> getReportDates(){
        ArrayList<ReportDate> reportDates = new ArrayList<ReportDate>();
        nbVarStruct dates = (nbVarStruct)get(SLOT_DATES);
        if( dates != null){
            Set<String> keys = dates.keySet();
            for( String key : keys){
                reportDates.add(new ReportDate((nbVarStruct)dates.get(key)));
            }
        }
        return reportDates;
    }

    /**
     * Returns the earliest start over all dates, using Long.MAX_VALUE as the "none seen" marker.
     * Starts 1000 and 500 give 500; no dates gives 0.
     */
    public long getStartTime(){
        long start = Long.MAX_VALUE;
        Collection<ReportDate> reportDates = getReportDates();
        
        for( ReportDate rp : reportDates){
            start = Math.min( start, rp.getStartTime());
        }

        if( start == Long.MAX_VALUE){
            start = 0;
        }

        return start;
    }
    
    /**
     * Same minimum as getStartTime(), but passes startTime to each date's own getStartTime. No
     * dates again gives 0.
     */
    public long getStartTime(long startTime){
        long start = Long.MAX_VALUE;
        Collection<ReportDate> reportDates = getReportDates();
        
        for( ReportDate rp : reportDates){
            start = Math.min( start, rp.getStartTime(startTime));
        }

        if( start == Long.MAX_VALUE){
            start = 0;
        }

        return start;
    }

    /**
     * Returns the latest end over all dates, starting from 0. Ends 700 and 900 give 900; no dates,
     * or only negative ends, give 0.
     */
    public long getEndTime(){
        long stop = 0;
        Collection<ReportDate> reportDates = getReportDates();

        for( ReportDate rp : reportDates){
            stop = Math.max( stop, rp.getEndTime());
        }

        return stop;
    }

    /**
     * Same maximum as getEndTime(), but passes endTime to each date's getEndTime.
     */
    public long getEndTime(long endTime) {
        long stop = 0;        
        Collection<ReportDate> reportDates = getReportDates();
        
        for( ReportDate rp : reportDates){
            stop = Math.max( stop, rp.getEndTime(endTime));
        }

        return stop;
    }

    public void setOnlyAlerts(boolean alerting){
        putBool(SLOT_ALERTING, alerting);
    }

    public boolean isOnlyAlerts(){
        return getBool(SLOT_ALERTING);
    }

    public void setHighlightAlerts( boolean highlight){
        putBool( SLOT_HIGHLIGHALERT, highlight);
    }

    public boolean isHighlightAlerts(){
        return getBool( SLOT_HIGHLIGHALERT);
    }

    /**
     * Stores the enum's int value, not its name; a null view throws when getValue is called.
     */
    public void setReportView( ReportView view){
        putInt32(SLOT_VIEW, view.getValue());
    }

    /**
     * Matches the stored int against every constant. A value that matches none falls back to
     * BYDAY, even though the default constructor stores BYNONE.
     */
    public ReportView getReportView(){
        int slotVal = getInt( SLOT_VIEW);
        ReportView view = ReportView.BYDAY;

        for( ReportView candidate : ReportView.values()){
            if( slotVal == candidate.getValue()){
                view = candidate;
                break;
            }
        }

        return view;
    }

    /**
     * Language and country are stored in two slots; any variant or script of the locale is not
     * kept. A null locale flags both slots null.
     */
    public void setLocale( Locale locale){
        if( locale != null) {
            putString( SLOT_LANGUAGE, locale.getLanguage());
            putString(SLOT_COUNTRY, locale.getCountry());
        }else{
            nbVarString nulllanguage = VarUtils.makeString("");
            nulllanguage.setToNull();
            put(SLOT_LANGUAGE, nulllanguage);
            nbVarString nullcountry = VarUtils.makeString("");
            nullcountry.setToNull();
            put(SLOT_COUNTRY, nullcountry);
        }
    }

    /**
     * Builds a Locale only when both language and country read back non-null, otherwise returns
     * null.
     */
    public Locale getLocale(){
        Locale locale = null;
        String language = getString( SLOT_LANGUAGE);
        String country = getString( SLOT_COUNTRY);
        if( (language != null) && (country != null)){
            locale = new Locale( language, country);
        }
        return locale;
    }

    public void setExport(String exportId){
        putString( SLOT_EXPORT, exportId);
    }

    public String getExport(){
        return getString( SLOT_EXPORT);
    }

    /**
     * The char is stored as its int code: ';' is written as 59, and getDelimiter casts it back.
     */
    public void setDelimiter(char delimiter) {
        putInt32(SLOT_DELIMITER, delimiter);
    }

    public char getDelimiter() {
        return (char) getInt(SLOT_DELIMITER);
    }

    /**
     * The name is stored in lowercase and uppercased here to match the constant. A stored name
     * that matches no constant makes valueOf throw IllegalArgumentException.
     */
    public ReportType getReportType() {
        return ReportType.valueOf(getString(SLOT_REPORTTYPE).toUpperCase());
    }

    /**
     * valueOf is case-sensitive, so the argument must be an exact constant name: "TABLE" is
     * accepted, "table" throws IllegalArgumentException.
     */
    public void setReportType(String reportType) {
        this.putString(SLOT_REPORTTYPE, ReportType.valueOf(reportType).toString().toLowerCase());
    }

    public void setReportType(ReportType reportType) {
        this.putString(SLOT_REPORTTYPE, reportType.toString().toLowerCase());
    }

    /**
     * Each column is stored directly as an nbVarStruct through toArray, so a column that is not an
     * nbVarStruct at runtime causes an ArrayStoreException. A null list throws
     * NullPointerException.
     */
    public void setColumns(List<IReportColumn> columns) {
        nbVarStructList columnList = VarUtils.makeStructList(columns.toArray(new nbVarStruct[columns.size()]));
        put(SLOT_COLUMN_LIST, columnList);
    }

    /**
     * Each stored struct must carry a "classLabel" string, otherwise reading it throws
     * NullPointerException. The label maps to a class through ReportColumnClassLabel. That class
     * needs a no-argument constructor, and putAll then copies the stored fields into the new
     * column. A missing slot gives an empty list.
     */
    public List<IReportColumn> getColumns() {
        List<IReportColumn> result = new ArrayList<IReportColumn>();

        nbVarStructList columnStructList = (nbVarStructList)get(SLOT_COLUMN_LIST);
        if(columnStructList != null) {
            for(nbVarStruct columnStruct : columnStructList) {
                String classLabel = ((nbVarString)columnStruct.get("classLabel")).getValue();
                String className = ReportColumnClassLabel.getFullClassname(classLabel);
                try {
                    Class clazz = Class.forName(className);
                    IReportColumn reportColumn = (IReportColumn)clazz.getDeclaredConstructor().newInstance();
                    reportColumn.putAll(columnStruct);
                    result.add(reportColumn);
                } catch(IllegalAccessException e) {
                    throw new Error("Unable to instantiate variable class: " + className, e);
                } catch(InstantiationException e ) {
                    throw new Error("Unable to instantiate variable class: " + className, e);
                } catch (ClassNotFoundException e) {
                    throw new Error("Unable to instantiate variable class: " + className, e);
                } catch(InvocationTargetException e) {
                    throw new Error("Unable to instantiate variable class: " + className, e);
                } catch (NoSuchMethodException e) {
                 throw new Error("Unable to instantiate variable class: " + className, e);
				}
            }
        }

        return result;
    }

    /**
     * Stored the same way as setColumns, under its own slot.
     */
    public void setSummaryColumns (List<IReportColumn> columns) {
        nbVarStructList columnList = VarUtils.makeStructList(columns.toArray(new nbVarStruct[columns.size()]));
        put(SLOT_SUMMARYCOLUMN_LIST, columnList);
    }
    
    /**
     * Unlike getColumns, a missing slot returns ReportColumnFactory's default summary columns. A
     * stored empty list still returns an empty list.
     */
    public List<IReportColumn> getSummaryColumns() {
        List<IReportColumn> result = new ArrayList<IReportColumn>();

        nbVarStructList columnStructList = (nbVarStructList)get(SLOT_SUMMARYCOLUMN_LIST);
        if(columnStructList == null) {
            result = ReportColumnFactory.getDefaultSummaryColumns();
        } else {
            for(nbVarStruct columnStruct : columnStructList) {
                String classLabel = ((nbVarString)columnStruct.get("classLabel")).getValue();
                String className = ReportColumnClassLabel.getFullClassname(classLabel);
                try {
                    Class clazz = Class.forName(className);
                    IReportColumn reportColumn = (IReportColumn)clazz.getDeclaredConstructor().newInstance();
                    reportColumn.putAll(columnStruct);
                    result.add(reportColumn);
                } catch(IllegalAccessException e) {
                    throw new Error("Unable to instantiate variable class: " + className, e);
                } catch(InstantiationException e ) {
                    throw new Error("Unable to instantiate variable class: " + className, e);
                } catch (ClassNotFoundException e) {
                    throw new Error("Unable to instantiate variable class: " + className, e);
                } catch(InvocationTargetException e) {
                    throw new Error("Unable to instantiate variable class: " + className, e);
                } catch (NoSuchMethodException e) {
                    throw new Error("Unable to instantiate variable class: " + className, e);
                }
            }
        }

        return result;
    }

    public void setDateFormat(String dateFormat) {
        putString(SLOT_DATE_FORMAT, dateFormat) ;
    }

    public String getDateFormat() {
        return getString(SLOT_DATE_FORMAT) ;
    }

	 /**
	  * A plain bool slot with its own key; the copy constructor does not copy it.
	  */
	 public void setReportAllSensors( boolean doReportAllSensorsFlag) {
	    putBool( SLOT_REPORT_ALL_SENSORS_FLAG, doReportAllSensorsFlag);
	 }

	 public boolean doReportAllSensors() {
	    return getBool( SLOT_REPORT_ALL_SENSORS_FLAG);
	 }

    public void setIncludeReportTotal( boolean includeReportTotalFlag) {
        putBool( SLOT_INCLUDE_REPORT_TOTAL_FLAG, includeReportTotalFlag);
    }

    public boolean includeReportTotal() {
        return getBool( SLOT_INCLUDE_REPORT_TOTAL_FLAG);
    }

    /**
     * A list of group ids under its own slot, separate from the single id stored by
     * setDeviceGroupId.
     */
    public void setDeviceGroupIds(Collection<String> deviceGroups) {
        nbVarVarIDList varids = VarUtils.makeVarIDList(null);
        if(deviceGroups != null){
            for(String deviceGroupId : deviceGroups){
                varids.add(VarUtils.makeVarID(deviceGroupId));
            }
        }
        put(SLOT_DEVICEGROUPS, varids);
    }

    public Set<String> getDeviceGroupIds(){
        HashSet<String> deviceGroupIds = new HashSet<String>();
        nbVarVarIDList varids = (nbVarVarIDList)get(SLOT_DEVICEGROUPS);
        if(varids != null){
            for(nbVarVarID varId : varids){
                deviceGroupIds.add(varId.getValue());
            }            
        }
        return deviceGroupIds;
    }

    /**
     * Each map value becomes a string var under the same key; a null map stores an empty struct,
     * which replaces any earlier settings.
     */
    public void setInternalSettings(Map<String, String> internalSettings) {
        nbVarStruct settings = VarUtils.makeStruct(null);
        if (internalSettings != null) {
            Set<String> keys = internalSettings.keySet();
            for (String key : keys) {
                settings.put(key, VarUtils.makeString(internalSettings.get(key)));
            }
        }
        put(SLOT_INTERNAL_SETTINGS, settings);
    }

    /**
     * Every value in the struct is cast to nbVarString, matching what setInternalSettings writes.
     */
    public Map<String, String> getInternalSettings () {
        Map<String, String> internalSettings = new HashMap<String, String>();
        nbVarStruct settings = (nbVarStruct)get(SLOT_INTERNAL_SETTINGS);
        if (settings != null) {
            Set<String> keys = settings.keySet();
            for (String key : keys) {
                nbVarString value = (nbVarString)settings.get(key);
                internalSettings.put(key, value.getValue());
            }
        }
        return internalSettings;
    }

    /**
     * Replaces the stored list; null stores an empty list. Reads through getSensorTypes collapse
     * duplicates.
     */
    public void setSensorTypes(Collection<String> sensorTypes) {
        nbVarStringList types = VarUtils.makeStringList(null);
        if (sensorTypes != null) {
            for (String sensorType : sensorTypes) {
                types.add(VarUtils.makeString(sensorType));
            }
        }
        put(SLOT_SENSORTYPES, types);
    }

    public Set<String> getSensorTypes() {
        HashSet<String> sensorTypes = new HashSet<String>();
        nbVarStringList types = (nbVarStringList)get(SLOT_SENSORTYPES);
        if (types != null) {
            for (nbVarString sensorType: types) {
                sensorTypes.add(sensorType.getValue());
            }
        }
        return sensorTypes;
    }



    /**
     * Delegates to the superclass clone and narrows the type, so callers need no cast.
     */
    public ReportEntry clone(){
        ReportEntry entry = (ReportEntry)super.clone();
        return entry;
    }

    /**
     * The device group label line appears only when no group id is set. Start and End use new
     * Date(millis), so an entry with no dates prints the epoch. Each sensor id is printed on its
     * own indented line.
     */
    public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append("Report:\n");

        sb.append("  Label:         ").append( getLabel()).append("\n");
        sb.append("  Id:            ").append( getId()).append("\n");
        if (getDeviceGroupId() == null) {
            sb.append("  Device Group:  All Devices\n");            
            sb.append("  Group  Label:  ").append(getDeviceGroupLabel()).append("\n");
        } else {
            sb.append("  Device Group:  ").append(getDeviceGroupId()).append("\n");
        }

        sb.append("  Sensor Types:  ").append("\n");
        for (String sensor : getSensorIds()) {
            sb.append("                 ").append(sensor).append("\n");
        }

        sb.append("  Start:         ").append(new Date(getStartTime())).append("\n");
        sb.append("  End:           ").append(new Date(getEndTime())).append("\n");        
        sb.append("  Schedule:      ").append(getCron()).append("\n");
        sb.append("  Report Type:   ").append(getReportType()).append("\n");
        
        return sb.toString();
    }

    /**
     * Compares label, id, the set of sensor ids, overall start and end time, cron and report type.
     * Devices, columns, filter and locale are not compared. The size check plus the containment
     * loop makes the sensor comparison a set equality.
     */
    public boolean equals( Object o){
        boolean rc = false;
        if( o instanceof ReportEntry){
            ReportEntry otherEntry = (ReportEntry)o;
            if( ! getLabel().equals(otherEntry.getLabel())){
                return false;
            }
            if( ! getId().equals( otherEntry.getId())){
                return false;
            }

            if( getSensorIds().size() != otherEntry.getSensorIds().size()){
                return false;
            }
            for( String sensor : getSensorIds()){
                boolean include = false;
                for( String otherSensor : otherEntry.getSensorIds()){
                    if( sensor.equals( otherSensor)){
                        include = true;
                    }
                }
                if( ! include){
                    return false;
                }
            }
            
            if(getStartTime() != otherEntry.getStartTime()){
                return false;
            }
            if(getEndTime() != otherEntry.getEndTime()){
                return false;
            }
            // Together with the next check, cron values match only when both are null or both are
            // equal strings.
            if((getCron() != null) &&( otherEntry.getCron() != null) && !getCron().equals(otherEntry.getCron())){
                return false;                
            }
            if((getCron() == null) && otherEntry.getCron() != null){
                return false;
            }else if(getCron() != null && otherEntry.getCron() == null){
                return false;
            }
            return getReportType().equals(otherEntry.getReportType());
        }
        return rc;
    }

    /**
     * Hashes the same fields as equals except the report type, so equal entries get equal hashes.
     * Each long is folded to an int with start ^ (start >>> 32). Each field is weighted by a
     * higher power of 31, and int overflow simply wraps.
     */
    public int hashCode(){
    
        long start = getStartTime();
        long end = getEndTime();
        String cron = getCron();
        return getLabel().hashCode()
            + getId().hashCode() * 31
            + getSensorIds().hashCode() * (31*31)
            + (int)(start ^ (start >>> 32)) * (31*31*31) 
            + (int)(end ^ (end >>> 32)) * (31*31*31*31) 
            + (cron == null ? 0 : cron.hashCode() * (31*31*31*31*31));

    }

}
