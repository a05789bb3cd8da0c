package com.calvator.model.report;

import com.obmenix.botzware.interfaces.nbVarStruct;

/**
 * IReportColumn contains methods which controls all data contents of a report row. 
 *
 */
public interface IReportColumn extends nbVarStruct {

	String CLASSLABEL = "classLabel";
	/**
	 *
	 * @return the column header or its NLS key
	 */
	String getColumnHeaderOrNlsKey();

	/**
	 *
	 * @return the class label of the column
	 */
	String getClassLabel();


	/**
	 *
	 * @return the total value of the column
	 *
	 */
	String getColumnValueTotal();

	/**
	 * @return the recalculation value of the column
	 */

	long getReCalc();

}
