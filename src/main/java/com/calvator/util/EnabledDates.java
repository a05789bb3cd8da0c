package com.calvator.util;

import com.obmenix.isxc.util.IntList;
import com.obmenix.isxc.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * A basic POJO that stores information used by a GUI calendar. The GUI
 * allows us to logically divide the dates that are enabled by their year. It
 * also allows us to easily validate input dates and store an enabled month day.
 * 
 * 
 */
public class EnabledDates
{
	private final long year;
	private final long[] months = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * Takes a begin and an end Date and calculates days of the months that
	 * should be enabled, one instance per year.
	 * 
	 * @param begin
	 *            the begin enabled day
	 * @param end
	 *            the end enabled day
	 * @return the enabled dates, empty if either date is null
	 */
	public static List<EnabledDates> calculateRange(Date begin, Date end)
	{
		List<EnabledDates> retVal = new ArrayList<EnabledDates>();
		if (begin != null && end != null)
		{
			Calendar cal = Calendar.getInstance();
			long start = TimeUtils.roundToLastMidnight(begin);
			long stop = TimeUtils.roundToNextMidnight(end);
			int year = -1;
			EnabledDates range = null;
			for (cal.setTimeInMillis(start); cal.getTimeInMillis() < stop;)
			{
				int tmpYear = cal.get(Calendar.YEAR);
				if (tmpYear != year)
				{
					year = tmpYear;
					range = new EnabledDates(year);
					retVal.add(range);
				}
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DATE);
				range.setDay(month, day);
				cal.add(Calendar.DAY_OF_YEAR, 1);
			}
		}
		return retVal;
	}

	/**
	 * Converts UTC based enabled dates to local time.  This is needed
	 * on the client since the UI uses local time and the enabled dates
	 * is stored as UTC.
	 * 
	 * @param utc the UTC enabled dates
	 * @return the dates converted to local time
	 */
	public static Collection<EnabledDates> convertUtcToLocalTime(Collection<EnabledDates> utc)
	{
		Collection<EnabledDates> result = utc;
		TimeZone zone = TimeZone.getDefault();
		int offset = zone.getOffset(System.currentTimeMillis());
		Calendar cal = Calendar.getInstance();
		System.currentTimeMillis();
		if (offset != 0)
		{
			// we need to update the enabled dates
			int toAdd = (offset > 0) ? 1 : (-1);
			result = new ArrayList<EnabledDates>(utc);
			for (EnabledDates ed : utc)
			{
				int year = ed.getYear();
				cal.set(Calendar.YEAR, year);
				if (ed.getMonths() == null)
				{
					continue;
				}
				for (int month : ed.getMonths())
				{
					cal.set(Calendar.MONTH, month);
					if (ed.getDays(month) != null)
					{
						for (int day : ed.getDays(month))
						{
							cal.set(year, month, day);
							cal.add(Calendar.DAY_OF_YEAR, toAdd);
							int newYear = cal.get(Calendar.YEAR);
							int newMonth = cal.get(Calendar.MONTH);
							int newDay = cal.get(Calendar.DATE);
							if (newYear != year)
							{
								// we belong to another enabled dates
								EnabledDates other = EnabledDates.getByYear(result,
										newYear);
								if (other == null)
								{
									other = new EnabledDates(newYear);
									result.add(other);
								}
								other.setDay(newMonth, newDay);
							} else
							// stay in our enabled dates
							{
								ed.setDay(newMonth, newDay);
							}
						}
					}
				}
			}
		}
		return result;
	}

	private static EnabledDates getByYear(Collection<EnabledDates> dates,
			int year)
	{
		for (EnabledDates ed : dates)
		{
			if (year == ed.getYear())
			{
				return ed;
			}
		}
		return null;
	}

	public EnabledDates(int year)
	{
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		this.year = c.getTimeInMillis();
	}

	public int getYear()
	{
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(this.year);
		return c.get(Calendar.YEAR);
	}

	public boolean isMonthSet(int month)
	{
		checkMonthParm(month);
		long m = months[month];
		return m != 0;
	}

	public List<?> getAllDates()
	{
		ArrayList<Date> list = new ArrayList<Date>();
		int[] m = getMonths();
		if (m != null && m.length > 0) {
			
			for (int cnt=0; cnt<m.length; cnt++) {
				
				int[] days = getDays(m[cnt]);
				if (days != null && days.length > 0) {
					
					for (int day=0; day<days.length; day++) {
						Calendar cal = Calendar.getInstance();
						cal.set(Calendar.YEAR, getYear());
						cal.set(Calendar.MONTH, m[cnt]);
						cal.set(Calendar.DAY_OF_MONTH, days[day]);
						list.add(cal.getTime());
					}
				}
			}
		}
		
		return list;
				
	}
	
	public boolean isDaySet(int month, int day)
	{
		checkMonthParm(month);
		checkDayParm(day);
		long m = months[month];
		return (m & (1 << (day - 1))) != 0;
	}

	public int[] getMonths()
	{
		IntList list = new IntList(12);
		for (int i = 0; i <= 11; i++)
		{
			if (isMonthSet(i))
			{
				list.add(i);
			}
		}
		if (list.size() > 0)
		{
			return list.toArray();
		}
		return null;
	}

	/**
	 * Gets the days of the specified month that are currently enabled.
	 * 
	 * @param month
	 *            the month
	 * @return an integer array of days or null if no days are set
	 */
	public int[] getDays(int month)
	{
		checkMonthParm(month);
		long m = months[month];
		if (m == 0)
		{
			return null;
		}
		IntList list = new IntList(31);
		for (int i = 1; i <= 31; i++)
		{
			if (isDaySet(month, i))
			{
				list.add(i);
			}
		}
		if (list.size() > 0)
		{
			return list.toArray();
		}
		return null;
	}

	/**
	 * Sets an individual day as enabled.
	 * 
	 * @param month
	 *            the month 0-11
	 * @param day
	 *            the day of the month
	 */
	public void setDay(int month, int day)
	{
		checkMonthParm(month);
		checkDayParm(day);
		long m = months[month];
		m |= (1 << (day - 1));
		months[month] = m;
	}

	/**
	 * Clears an individual day.
	 * 
	 * @param month
	 *            the month 0-11
	 * @param day
	 *            the day of the month
	 */
	public void clearDay(int month, int day)
	{
		checkMonthParm(month);
		checkDayParm(day);
		long m = months[month];
		m &= (~(1 << (day - 1)));
		months[month] = m;
	}

	private void checkMonthParm(int month)
	{
		if (month < 0 || month > 11)
		{
			throw new ArithmeticException("Invalid month " + month);
		}
	}

	private void checkDayParm(int day)
	{
		if (day < 1 || day > 32)
		{
			throw new ArithmeticException("Invalid day of month " + day);
		}
	}

	/**
	 * Merges information from the specified enabled date into the instance.
	 * 
	 * @param toMerge
	 *            the enabled date to merge
	 */
	public void merge(EnabledDates toMerge)
	{
		if (getYear() == toMerge.getYear())
		{
			int[] months = toMerge.getMonths();
			if (months != null)
			{
				for (int month : months)
				{
					int[] days = toMerge.getDays(month);
					if (days != null)
					{
						for (int day : days)
						{
							setDay(month, day);
						}
					}
				}
			}
		}
	}

	public String toString()
	{
		StringBuilder buf = new StringBuilder();
		buf.append("year = ");
		buf.append(this.year);
		buf.append("; months = [");
		int[] months = getMonths();
		if (months != null)
		{
			for (int i = 0; i < months.length; i++)
			{
				if (i > 0)
				{
					buf.append(',');
				}
				buf.append(months[i]);
				buf.append(" = {");
				int[] days = getDays(months[i]);
				if (days != null)
				{
					for (int j = 0; j < days.length; j++)
					{
						if (j > 0)
						{
							buf.append(',');
						}
						buf.append(days[j]);
					}
				}
				buf.append("}");
			}
		}
		buf.append(']');
		return buf.toString();
	}
}
