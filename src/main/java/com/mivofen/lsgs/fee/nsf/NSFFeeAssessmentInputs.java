/*
 * Carries the single integer count that calculators receive; OncePerMonthNSFFeeCalculator assesses
 * only while it is below 1.
 */
package com.mivofen.lsgs.fee.nsf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class NSFFeeAssessmentInputs {
	private int numFeesThisMonth;

	/**
	 * Leaves the count at the int default of 0.
	 */
	public NSFFeeAssessmentInputs() {
	}

	public NSFFeeAssessmentInputs(int numFeesThisMonth) {
		this.numFeesThisMonth = numFeesThisMonth;
	}

	public int getNumFeesThisMonth() {
		return numFeesThisMonth;
	}

	public void setNumFeesThisMonth(int numFeesThisMonth) {
		this.numFeesThisMonth = numFeesThisMonth;
	}
}
