package com.mivofen.lsgs.payment;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.joda.time.LocalDate;

/**
 * Monthly scheduler: the subversion gives the day of the month payments are due (0 means the day of the
 * fixed first payment due date or of the start date), parameter 1 an optional delay in days to the first payment.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SimpleInterestPaymentScheduler extends AbstractMonthlyPaymentScheduler {

	SimpleInterestPaymentScheduler(PaymentSchedulerInputs psi) {
		super(psi);
	}

	/**
	 * here 0 (or null) means use the fixed first payment due date or startDate.
	 */
	private Integer getParamDesiredDOM() {
		// Null or non-positive values fall through to the fixed first due date, then the start
		// date.
		return paymentSchedulerInputs.getSubVersion();
	}
	
	private int getParamDesiredDelay() {
		Integer delay = paymentSchedulerInputs.getParam1();
		// A null delay means 0, and 0 means the first payment follows the day-of-month rule.
		if (delay == null)
			return 0;
		return delay;
	}
	
	int getDesiredDayOfMonth(LocalDate startDate, LocalDate fixedFirstPaymentDueDateOrNull) {
		Integer ddom = getParamDesiredDOM();
		// The order is a positive subversion, then the fixed first due date's day, then the start
		// date's day, then 1.
		if (ddom!=null && ddom>0)
			return ddom.intValue();
		// This keeps later payments on the same day as a fixed first payment. Example: fixed 10
		// Mar gives the 10th each month.
		if (fixedFirstPaymentDueDateOrNull!=null)
			return fixedFirstPaymentDueDateOrNull.getDayOfMonth();
		return startDate!=null ? startDate.getDayOfMonth() : 1;
	}
	
	int getDesiredLagToFirstPayment() {
		return getParamDesiredDelay();
	}

	@Override
	public LocalDate getFirstPaymentDueDate(LocalDate startDate, LocalDate fixedFirstPaymentDueDateOrNull) {
		if (fixedFirstPaymentDueDateOrNull!=null) 
			return fixedFirstPaymentDueDateOrNull;
		
		int desiredLag = getDesiredLagToFirstPayment();
		if (desiredLag == 0)
			return getNextPaymentDueDate(startDate, fixedFirstPaymentDueDateOrNull, startDate); // no delay given: next regular due date
		
		// The delay sets only the first date. Example: start 1 Jan with delay 45 gives 15 Feb, but
		// later payments stay on the 1st unless the subversion says otherwise.
		return startDate.plusDays(desiredLag);
	}

	@Override
	public LocalDate getNextPaymentDueDate(LocalDate startDate, LocalDate fixedFirstPaymentDueDateOrNull, LocalDate previousPaymentDate) {
		int desiredDOM = getDesiredDayOfMonth(startDate, fixedFirstPaymentDueDateOrNull);
		return nextDateWithGivenDOM(previousPaymentDate, desiredDOM);
	}

	@Override
	public LocalDate getPriorPaymentDueDate(LocalDate startDate, LocalDate fixedFirstPaymentDueDateOrNull, LocalDate subsequentPaymentDate) {
		int desiredDOM = getDesiredDayOfMonth(startDate, fixedFirstPaymentDueDateOrNull);
		return priorDateWithGivenDOM(subsequentPaymentDate, desiredDOM);
	}

	@Override
	public LocalDate getPaymentDueDateAfter(LocalDate startDate, LocalDate fixedFirstPaymentDueDateOrNull, LocalDate date) {
		int desiredDOM = getDesiredDayOfMonth(startDate, fixedFirstPaymentDueDateOrNull);
		// This is the same rule as the next due date after a payment.
		return nextDateWithGivenDOM(date, desiredDOM);
	}

	/**
	 * takes into account the possibility of the borrower having already paid credit toward the first payment.
	 */
	@Override
	public FirstPaymentReturnValue getFirstPaymentAmount(BigDecimal fixedFirstPaymentAmount, BigDecimal firstPaymentAlreadyPaidCredit,
			BigDecimal nominalPayment, LocalDate startDate, LocalDate firstPaymentDate, BigDecimal balance,
			BigDecimal unpaidProrataInterest, BigDecimal stubInterest, BigDecimal regularInterest) {
		
		// no payment amount given at all
		if (fixedFirstPaymentAmount == null && nominalPayment==null)
			return new FirstPaymentReturnValue(BigDecimal.ZERO, null);
		
		// Reached only when at least one of fixedFirstPaymentAmount and nominalPayment is
		// non-null.
		BigDecimal paymentMax = balance.add(unpaidProrataInterest).add(stubInterest).add(regularInterest);
		// A null nominal payment is never treated as final, so the credit branch below never
		// compares against it.
		boolean isPotentiallyFinalPayment = nominalPayment!=null && paymentMax.compareTo(nominalPayment)<=0;
		
		BigDecimal calculatedAmt;
		
		if (fixedFirstPaymentAmount!=null)
			calculatedAmt = fixedFirstPaymentAmount;
		else {
			// nominalPayment is non-null here, because the earlier return covers the case where
			// both amounts are null.
			LocalDate startPlusOne = startDate.plusMonths(1);
			if (startPlusOne.getMonthOfYear()==firstPaymentDate.getMonthOfYear())
				calculatedAmt = regularInterest; // first payment will be within one regular period (no stub interest) 
			else
				calculatedAmt = nominalPayment.add(stubInterest); // it's a stub period.
		}
		
		// check for credit already paid toward the first payment.
		if (fixedFirstPaymentAmount!=null && firstPaymentAlreadyPaidCredit != null && firstPaymentAlreadyPaidCredit.compareTo(BigDecimal.ZERO)>0) {
			BigDecimal fullPaymentSize = fixedFirstPaymentAmount.add(firstPaymentAlreadyPaidCredit);
			// isPotentiallyFinalPayment is tested first, so nominalPayment is known to be non-null
			// before the comparisons.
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
