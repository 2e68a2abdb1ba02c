package com.mivofen.lsgs.payment;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.joda.time.LocalDate;

/**
 * Schedules two payments a month, fixed to certain days of the month.
 * The subversion of the payment scheduler indicates which day of the month the early payment is due (1 to 15, 16 to 30 are
 * reduced by 15, 0 takes the day from the date given, larger values mean the last day of the month).
 * A null subversion defaults to the 1st day of the month.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SemiMonthlyPaymentScheduler extends AbstractPaymentScheduler {
	
	int firstPaymentOfMonthDueDOM; // if 1 to 15, 'first' period starts on that date of the month, if 0 it's derived from the date, if -1, it's the last DOM of month

	SemiMonthlyPaymentScheduler(PaymentSchedulerInputs psi) {
		super(psi);
		// After this block the field holds 1 to 15, 0, or a negative value. Any negative value
		// behaves like -1.
		Integer firstPaymentInMonthDue = psi.getSubVersion();
		if (firstPaymentInMonthDue == null)
			firstPaymentInMonthDue = 1;
		// Example: 20 becomes 5, while 31 becomes 16 and is then turned into -1 below.
		if (firstPaymentInMonthDue>15)
			firstPaymentInMonthDue -= 15;
		if (firstPaymentInMonthDue>15)
			firstPaymentInMonthDue = -1;
		this.firstPaymentOfMonthDueDOM = firstPaymentInMonthDue;
	}

	private int earlyMonthDay(LocalDate startOrFirstPaymentDate) {
		int startDOM = startOrFirstPaymentDate.getDayOfMonth();
		// In mode 0 the early day is recomputed from whichever date is passed, so results depend
		// on that date.
		if (firstPaymentOfMonthDueDOM == 0) {
			if (startDOM < 16)
				return startDOM;
			// The 31st maps to 15 because 31 minus 15 would exceed the early half of the month.
			if (startDOM>30)
				return 15;
			return (startDOM-15); //start 16th => 1 (or 21st => 6)
		}
		if (firstPaymentOfMonthDueDOM<0)
			return 15;
		return firstPaymentOfMonthDueDOM;
	}
	
	private int lateMonthDay(LocalDate startOrFirstPaymentDate, int daysInRelevantMonth) {
		if (firstPaymentOfMonthDueDOM<0)
			return daysInRelevantMonth;
		// The min keeps short months valid. Example: early day 14 gives late day 29, but only 28
		// in a non-leap February.
		return Math.min(earlyMonthDay(startOrFirstPaymentDate)+15, daysInRelevantMonth);
	}

	@Override
	public LocalDate getFirstPaymentDueDate(LocalDate startDate, LocalDate fixedFirstPaymentDueDateOrNull) {
		if (fixedFirstPaymentDueDateOrNull!=null) 
			return fixedFirstPaymentDueDateOrNull;
		int earlyMonthDay = earlyMonthDay(startDate);
		int lateMonthDay = lateMonthDay(startDate, startDate.dayOfMonth().getMaximumValue());
		int sdMonthDay = startDate.getDayOfMonth();
		// The comparisons are strict, so a start on a due day moves to the next due day. Example:
		// with days 5 and 20, a start on the 5th gives the 20th, and a start on the 20th gives the
		// 5th of the next month.
		if (sdMonthDay<earlyMonthDay)
			return startDate.withDayOfMonth(earlyMonthDay);
		if (sdMonthDay<lateMonthDay)
			return startDate.withDayOfMonth(lateMonthDay);
		// need to use next month
		return startDate.withDayOfMonth(earlyMonthDay).plusMonths(1);
	}

	@Override
	public LocalDate getNextPaymentDueDate(LocalDate startDate, LocalDate fixedFirstPaymentDueDateOrNull, LocalDate previousPaymentDate) {
		int earlyDay = earlyMonthDay(previousPaymentDate);
		int curDay = previousPaymentDate.getDayOfMonth();
		if (curDay == earlyDay) { // later day is next
			// The late day uses the length of this month, not the start month.
			int lateDay = lateMonthDay(previousPaymentDate, previousPaymentDate.dayOfMonth().getMaximumValue());
			return previousPaymentDate.withDayOfMonth(lateDay);
		}
		// Any day other than the early day, including one off the schedule, moves to the next
		// month's early day.
		return previousPaymentDate.withDayOfMonth(earlyDay).plusMonths(1);
	}

	@Override
	public LocalDate getPriorPaymentDueDate(LocalDate startDate, LocalDate fixedFirstPaymentDueDateOrNull, LocalDate previousPaymentDate) {
		int earlyDay = earlyMonthDay(previousPaymentDate);
		int curDay = previousPaymentDate.getDayOfMonth();
		if (curDay == earlyDay) { // ie. this is start of month, use prior month's 'late' day.
			LocalDate prevMonth = previousPaymentDate.minusMonths(1);
			// The late day is clamped to the prior month's length. Example: early 15 before March
			// gives 28 Feb, not 30.
			int lateDay = lateMonthDay(prevMonth, prevMonth.dayOfMonth().getMaximumValue());
			return prevMonth.withDayOfMonth(lateDay);
		}
		// ie. subsequent is at late day, so prior is at early day...
		return previousPaymentDate.withDayOfMonth(earlyDay);
	}

	@Override
	public LocalDate getPaymentDueDateAfter(LocalDate startDate, LocalDate fixedFirstPaymentDueDateOrNull, LocalDate date) {
		// A date that is itself a due day yields the following due day.
		return getFirstPaymentDueDate(date, null); // the first due day after the date, which need not be a due day itself
	}

	@Override
	public FirstPaymentReturnValue getFirstPaymentAmount(BigDecimal fixedFirstPaymentAmount, BigDecimal firstPaymentAlreadyPaidCredit, BigDecimal nominalPayment,
			LocalDate startDate, LocalDate firstPaymentDate, BigDecimal balance, BigDecimal unpaidProrataInterest, BigDecimal stubInterest, BigDecimal regularInterest) {
		
		BigDecimal paymentMax = balance.add(unpaidProrataInterest).add(stubInterest).add(regularInterest);
		// True when everything owed fits within one nominal payment.
		boolean isPotentiallyFinalPayment = paymentMax.compareTo(nominalPayment)<=0;
		
		BigDecimal calculatedAmt;
		
		if (fixedFirstPaymentAmount!=null)
			calculatedAmt = fixedFirstPaymentAmount;
		else {
			LocalDate startPlusOne = startDate.plusMonths(1);
			if (startPlusOne.getMonthOfYear()==firstPaymentDate.getMonthOfYear())
				calculatedAmt = regularInterest; // first payment will be within one regular period (no stub interest) 
			else
				calculatedAmt = nominalPayment.add(stubInterest); // it's a stub period.
		}
		
		// check for credit already paid toward the first payment.
		if (fixedFirstPaymentAmount!=null && firstPaymentAlreadyPaidCredit != null && firstPaymentAlreadyPaidCredit.compareTo(BigDecimal.ZERO)>0) {
			BigDecimal fullPaymentSize = fixedFirstPaymentAmount.add(firstPaymentAlreadyPaidCredit);
			// The same credit rule as in the monthly schedulers: the payment is capped at
			// paymentMax, and the adjustment is the smaller of credit plus paymentMax or nominal
			// minus the full size.
			if (isPotentiallyFinalPayment && fullPaymentSize.compareTo(nominalPayment)<0 && fullPaymentSize.compareTo(paymentMax)>=0) {
				BigDecimal maxAdjustment = nominalPayment.subtract(fullPaymentSize);
				BigDecimal basicAdjustment = firstPaymentAlreadyPaidCredit.add(paymentMax);
				return new FirstPaymentReturnValue(paymentMax, basicAdjustment.min(maxAdjustment));
			}
		}
		
		// cap the payment at the amount that pays the loan in full
		if (paymentMax.compareTo(calculatedAmt)<0)
			return new FirstPaymentReturnValue(paymentMax, null);
		
		// no adjustment needed.
		return new FirstPaymentReturnValue(calculatedAmt, null);
	}

	/**
	 * the payment amount is always the nominal payment.
	 */
	@Override
	public BigDecimal getPaymentAmount(BigDecimal nominalPayment, LocalDate prevDate, LocalDate paymentDueDate, BigDecimal unpaidProrataInterest, BigDecimal interest) {
		return nominalPayment;
	}

}
