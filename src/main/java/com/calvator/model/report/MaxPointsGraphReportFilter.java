package com.calvator.model.report;

import com.obmenix.botzware.interfaces.nbVarStruct;
import com.obmenix.isxc.util.DoubleList;
import com.obmenix.isxc.util.IntList;
import com.obmenix.isxc.util.LongList;
import com.obmenix.varlib.VarUtils;
import com.obmenix.varlib.model.sensors.NumberSensorHistory;
import com.obmenix.varlib.model.sensors.SensorHistory;
import com.obmenix.varlib.model.sensors.StateSensorHistory;
import com.obmenix.varlib.model.sensors.StringSensorHistory;

import java.util.ArrayList;

/**
 * It reduces the number of points inside the specific report filter.
 * This reduction consists on keeping only a limited amount of points
 * of all the total
 */
public class MaxPointsGraphReportFilter extends ReportFilter {
	private static final String SLOT_MAX_GRAPH_POINTS = "maxGraphPoints";
	private long alreadyFilteredCount = 0;

	/**
	 * Constructor MaxPointsGraphReportFilter
	 */
	public MaxPointsGraphReportFilter(nbVarStruct s) {
		super(s);
		alreadyFilteredCount = 0;
	}

	/**
	 * Constructor MaxPointsGraphReportFilter
	 * 
	 * @param maxGraphPoints
	 *            number of maxGraphPoints
	 */
	public MaxPointsGraphReportFilter(long maxGraphPoints) {
		super();
		getStruct().put(SLOT_MAX_GRAPH_POINTS,
				VarUtils.makeUInt32(maxGraphPoints));
		alreadyFilteredCount = 0;
	}

	/**
	 * Gives the max graph point of the specific MaxPointsGraphReportFilter
	 * object
	 * 
	 * @return the maximum number of points kept by this filter
	 */
	public long getMaxGraphPoints() {
		return VarUtils.getStructUInt32(getStruct(), SLOT_MAX_GRAPH_POINTS);
	}

	/**
	 * The number of filtered points
	 * 
	 * @return long
	 */
	public long getAlreadyFilteredCount() {
		return alreadyFilteredCount;
	}

	/**
	 * Set already filtered count
	 * 
	 * @param alreadyFilteredCount
	 *            new already filtered count
	 */
	public void setAlreadyFilteredCount(long alreadyFilteredCount) {
		this.alreadyFilteredCount = alreadyFilteredCount;
	}

	@Override
	public void setRange(long newStartTime, long newEndTime) {
		super.setRange(newStartTime, newEndTime);
		alreadyFilteredCount = 0;
	}

	@Override
	public void filter(SensorHistory history) {

		if (history == null || history.size() == 0)
			return;
		long[] times = history.getTimes();
		if (times == null || times.length == 0) {
			return;
		}

		long startTime = getStartTime();
		long endTime = getEndTime();
		if (startTime == 0 && endTime == 0) {
			startTime = times[0];
			endTime = times[times.length - 1];
		}
		
		long increment = (endTime - startTime) / getMaxGraphPoints();
			
		long evalTime = startTime;

		LongList filterTimes = new LongList();

		// advance evalTime to the last step before the first sample.
		if (times[0] > evalTime && increment != 0) {
			while ((evalTime + increment < times[0])) {
				evalTime += increment;
			}

		}

		if (history instanceof NumberSensorHistory) {

			DoubleList filterValues = new DoubleList();
			double values[] = ((NumberSensorHistory) history).getValues();

			// try to go as far as possible
			for (int index = 0; index < times.length && evalTime <= endTime; index++) {
				if (times[index] >= evalTime && times[index] <= endTime
						&& alreadyFilteredCount < getMaxGraphPoints()) {
					evalTime += increment;
					++alreadyFilteredCount;

					filterTimes.add(times[index]);
					filterValues.add(values[index]);
				}
			}
			
			history.setTimes(filterTimes.toArray());
			((NumberSensorHistory) history).setValues(filterValues.toArray());
		} else if (history instanceof StateSensorHistory) {
			IntList filterValues = new IntList();
			int values[] = ((StateSensorHistory) history).getValues();
			// try to go as far as possible
			for (int index = 0; index < times.length && evalTime <= endTime; index++) {
				if (times[index] >= evalTime && times[index] <= endTime
						&& alreadyFilteredCount < getMaxGraphPoints()) {
					evalTime += increment;
					++alreadyFilteredCount;

					filterTimes.add(times[index]);
					filterValues.add(values[index]);
				}
			}
			history.setTimes(filterTimes.toArray());
			((StateSensorHistory) history).setValues(filterValues.toArray());
		} else if (history instanceof StringSensorHistory) {
			ArrayList<String> filterValues = new ArrayList<String>();
			String values[] = ((StringSensorHistory) history).getValues();
			// try to go as far as possible
			for (int index = 0; index < times.length && evalTime <= endTime; index++) {
				if (times[index] >= evalTime && times[index] <= endTime
						&& alreadyFilteredCount < getMaxGraphPoints()) {
					evalTime += increment;
					++alreadyFilteredCount;

					filterTimes.add(times[index]);
					filterValues.add(values[index]);
				}
			}
			history.setTimes(filterTimes.toArray());
			((StringSensorHistory) history)
					.setValues(filterValues.toArray(new String[filterValues
							.size()]));
		}
	}

	@Override
	public String toString() {
		return "default.graph";
	}

	@Override
	public String getClassLabel() {
        return ReportFilterClassLabel.MAXPOINTSGRAPHREPORTFILTER.name();
	}
}
