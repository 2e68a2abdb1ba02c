package com.mivofen.lsgs.payment;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.joda.time.LocalDate;

/**
 * Parameter 1 specifies the number of days after the loan starts that the first payment is due. 
 * Later payments are due on that same day of the month in the following months, unless the subversion gives a day of the month.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class FixedDelayToFirstPaymentScheduler extends AbstractMonthlyPaymentScheduler {

	FixedDelayToFirstPaymentScheduler(PaymentSchedulerInputs psi) {
		super(psi);
	}

	/**
	 * A positive subversion is the desired day of the month. Otherwise the day of the month of startDate plus the delay is used
	 * (or of startDate itself when there is no delay), and 1 if startDate is null.
	 */
	int getDesiredDOM(LocalDate startDate, LocalDate fixedFirstPaymentDueDate) {
		// A positive subversion wins over the delay, so later due days can differ from the day of
		// the first delayed payment.
		Integer ddom = paymentSchedulerInputs.getSubVersion();
		if (ddom!=null && ddom>0)
			return ddom;
		if (startDate==null)
			return 1;
		Integer delay = getSpecifiedDelay();
		if (delay==null || delay == 0)
			return startDate.getDayOfMonth();
		// Example: start 20 Jan with a delay of 30 gives 19 Feb, so later payments fall on the
		// 19th.
		return startDate.plusDays(delay).getDayOfMonth();
	}
	
	Integer getSpecifiedDelay() {
		return paymentSchedulerInputs.getParam1();
	}

	@Override
	public LocalDate getFirstPaymentDueDate(LocalDate startDate, LocalDate fixedFirstPaymentDueDateOrNull) {
		// A fixed first due date takes precedence over both the delay and the subversion.
		if (fixedFirstPaymentDueDateOrNull!=null)
			return fixedFirstPaymentDueDateOrNull;
		Integer sd = getSpecifiedDelay();
		// A null or zero delay falls back to the day-of-month rule, as a monthly scheduler would.
		if (sd!=null && sd!=0) {
			return startDate.plusDays(sd);
		}
		Integer ddom = getSchedulerSubVersion();
		if (ddom==null || ddom == 0)
			ddom = startDate.getDayOfMonth();
		return nextDateWithGivenDOM(startDate, ddom);
	}
	
	@Override
	public LocalDate getNextPaymentDueDate(LocalDate startDate, LocalDate fixedFirstPaymentDueDateOrNull,
			LocalDate previousPaymentDate) {
		// The day comes from startDate and the delay, not from previousPaymentDate, so the
		// schedule stays anchored to the first delayed due date.
		int dom = getDesiredDOM(startDate, fixedFirstPaymentDueDateOrNull);
		return nextDateWithGivenDOM(previousPaymentDate, dom);
	}

	@Override
	public LocalDate getPriorPaymentDueDate(LocalDate startDate, LocalDate fixedFirstPaymentDueDateOrNull,
			LocalDate previousPaymentDate) {
		int dom = getDesiredDOM(startDate, fixedFirstPaymentDueDateOrNull);
		return priorDateWithGivenDOM(previousPaymentDate, dom);
	}

	@Override
	public LocalDate getPaymentDueDateAfter(LocalDate startDate, LocalDate fixedFirstPaymentDueDateOrNull, LocalDate date) {
		return getNextPaymentDueDate(startDate, fixedFirstPaymentDueDateOrNull, date);
	}

	/**
	 * takes into account the possibility of the borrower having already paid credit toward the first payment.
	 */
	@Override
	public FirstPaymentReturnValue getFirstPaymentAmount(BigDecimal fixedFirstPaymentAmount, BigDecimal firstPaymentAlreadyPaidCredit,
			BigDecimal nominalPayment, LocalDate startDate, LocalDate firstPaymentDate, BigDecimal balance,
			BigDecimal unpaidProrataInterest, BigDecimal stubInterest, BigDecimal regularInterest) {
		
		BigDecimal paymentMax = balance.add(unpaidProrataInterest).add(stubInterest).add(regularInterest);
		// True when everything owed fits within one nominal payment.
		boolean isPotentiallyFinalPayment = paymentMax.compareTo(nominalPayment)<=0;
		
		BigDecimal calculatedAmt;
		
		if (fixedFirstPaymentAmount!=null)
			calculatedAmt = fixedFirstPaymentAmount;
		else {
			LocalDate startPlusOne = startDate.plusMonths(1);
			// Only the month of year is compared. Example: start 15 Jan with first payment 10 Feb
			// counts as a regular period.
			if (startPlusOne.getMonthOfYear()==firstPaymentDate.getMonthOfYear())
				calculatedAmt = regularInterest; // first payment will be within one regular period (no stub interest) 
			else
				calculatedAmt = nominalPayment.add(stubInterest); // it's a stub period.
		}
		
		// check for credit already paid toward the first payment.
		if (fixedFirstPaymentAmount!=null && firstPaymentAlreadyPaidCredit != null && firstPaymentAlreadyPaidCredit.compareTo(BigDecimal.ZERO)>0) {
			BigDecimal fullPaymentSize = fixedFirstPaymentAmount.add(firstPaymentAlreadyPaidCredit);
			// Example: nominal 100, paymentMax 60, fixed 40, credit 30 gives a full size of 70, so
			// max adjustment 30, basic 90, and the result is (60, 30).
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

	@Override
	public BigDecimal getPaymentAmount(BigDecimal nominalPayment, LocalDate prevDate, LocalDate paymentDueDate, BigDecimal unpaidProrataInterest, BigDecimal interest) {
		// Dates and interest are ignored, so every later payment is the same nominal amount.
		return nominalPayment;
	}

}
