/*
 * Adds day-of-month date helpers for monthly schedulers, built on the shared inputs of
 * AbstractPaymentScheduler. Both helpers clamp a desired day that a month lacks to that month's
 * last day.
 */
package com.mivofen.lsgs.payment;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.joda.time.LocalDate;

@XmlAccessorType(XmlAccessType.FIELD)
public abstract class AbstractMonthlyPaymentScheduler extends AbstractPaymentScheduler {
	AbstractMonthlyPaymentScheduler(PaymentSchedulerInputs psi) {
		super(psi);
	}

	LocalDate nextDateWithGivenDOM(LocalDate fromDate, int desiredDOM) {
		int fromDateDOM = fromDate.getDayOfMonth();
		int maxDOMInFromDateMonth = fromDate.dayOfMonth().withMaximumValue().getDayOfMonth();
		// The result is strictly after fromDate: from Jan 30 wanting 31 gives Jan 31, from Jan 31
		// wanting 31 gives Feb 28 or 29, and from Feb 15 wanting 30 gives Feb 28 in a non-leap
		// year.
		if (desiredDOM > fromDateDOM && maxDOMInFromDateMonth > fromDateDOM) {
			// can use the date in the current month
			int DOMtoUse = desiredDOM > maxDOMInFromDateMonth ? maxDOMInFromDateMonth : desiredDOM;
			return fromDate.withDayOfMonth(DOMtoUse);
		} else {
			// need to use the date next month
			LocalDate subsequentMonth = fromDate.withDayOfMonth(1).plusMonths(1);
			int maxDOMInSubsequentMonth = subsequentMonth.dayOfMonth().withMaximumValue().getDayOfMonth();
			int DOMtoUse = desiredDOM > maxDOMInSubsequentMonth ? maxDOMInSubsequentMonth : desiredDOM;
			return subsequentMonth.withDayOfMonth(DOMtoUse);

		}
	}
	
	LocalDate priorDateWithGivenDOM(LocalDate fromDate, int desiredDOM) {
		int fromDateDOM = fromDate.getDayOfMonth();
		// The result is strictly before fromDate, so an equal day falls through to the prior
		// month: from Mar 31 wanting 31 gives Feb 28 in a non-leap year.
		if(fromDateDOM > desiredDOM){
			return fromDate.withDayOfMonth(desiredDOM);
		}
		LocalDate priorMonth = fromDate.withDayOfMonth(1).minusMonths(1);
		int maxDOMInPriorMonth = priorMonth.dayOfMonth().withMaximumValue().getDayOfMonth();
		int DOMtoUse = desiredDOM > maxDOMInPriorMonth ? maxDOMInPriorMonth : desiredDOM;
		return priorMonth.withDayOfMonth(DOMtoUse);
	}
}
