package com.mivofen.lsgs.payment;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.joda.time.LocalDate;

@XmlAccessorType(XmlAccessType.FIELD)
public class ConsumerPaymentScheduler extends
		AbstractMonthlyPaymentScheduler {

	ConsumerPaymentScheduler(PaymentSchedulerInputs psi) {
		super(psi);
	}

	@Override
	public LocalDate getFirstPaymentDueDate(LocalDate startDate,
			LocalDate fixedFirstPaymentDueDateOrNull) {
		
		// always use start payment date if specified
		if(fixedFirstPaymentDueDateOrNull != null){
			return fixedFirstPaymentDueDateOrNull;
		}
		// otherwise compute based on the DEFAULT DOM for this scheduler
		Integer ddom = paymentSchedulerInputs.getSubVersion();
		if(ddom == null){
			ddom = 0;
		}
		// Always day 1. Start on the 10th with cutoff 15 gives the 1st of next month; with cutoff
		// 5, the 1st of the month after.
		LocalDate retVal = startDate.withDayOfMonth(1).plusMonths(1);
		if(startDate.getDayOfMonth() > ddom){
			retVal = retVal.plusMonths(1);
		}
		return retVal;
	}

	@Override
	public LocalDate getNextPaymentDueDate(LocalDate startDate,
			LocalDate fixedFirstPaymentDueDateOrNull,
			LocalDate previousPaymentDate) {
		// Joda clamps at month end, so a fixed first date on the 31st steps to the 28th or 30th
		// and stays there.
		return previousPaymentDate.plusMonths(1);
	}

	@Override
	public LocalDate getPriorPaymentDueDate(LocalDate startDate,
			LocalDate fixedFirstPaymentDueDateOrNull,
			LocalDate previousPaymentDate) {
		return previousPaymentDate.minusMonths(1);
	}

	@Override
	public LocalDate getPaymentDueDateAfter(LocalDate startDate,
			LocalDate fixedFirstPaymentDueDateOrNull, LocalDate date) {
		// Any date in a month yields the 1st of the following month.
		return getNextPaymentDueDate(startDate, fixedFirstPaymentDueDateOrNull,
				new LocalDate(date.getYear(), date.getMonthOfYear(), 1));
	}

	@Override
	public FirstPaymentReturnValue getFirstPaymentAmount(
			BigDecimal fixedFirstPaymentAmount,
			BigDecimal firstPaymentAlreadyPaidCredit,
			BigDecimal nominalPayment, LocalDate startDate,
			LocalDate firstPaymentDate, BigDecimal balance,
			BigDecimal unpaidProrataInterest,
			BigDecimal stubInterest, BigDecimal regularInterest) {

		// Same allocation as BiWeeklyPaymentScheduler. paymentMax is the full payoff amount and
		// caps the result.
		BigDecimal paymentMax = balance.add(unpaidProrataInterest).add(stubInterest).add(regularInterest);
		boolean isPotentiallyFinalPayment = paymentMax.compareTo(nominalPayment) <= 0;
		BigDecimal calculatedAmt;
		if(fixedFirstPaymentAmount != null){
			calculatedAmt = fixedFirstPaymentAmount;
		} else {
			// first check if one-month later result in the same month as
			// first payment date. This would imply we have a "reguar interest payment"
			// rather than a "prorata payment"
			
			LocalDate startPlusOne = startDate.plusMonths(1);
			// Only month-of-year is compared. A start on the 20th with a due date on the 1st of
			// next month gives regularInterest.
			if (startPlusOne.getMonthOfYear() == firstPaymentDate
					.getMonthOfYear()) {
				// This scenario would only happen if start date DOM > first
				// payment due date
				// DOM. That is, we are really starting the payment cycle
				// "next month".
				calculatedAmt = regularInterest;
			} else {
				// This is the common case, where effectively we will pay
				// interest stub + UPI + interest on current balance
				calculatedAmt = nominalPayment.add(stubInterest);
			}
				
		}
			
		// we also have a special case where the first payment needs to exceed
		// "nominalPayment" because we have made credit adjustments
		if(fixedFirstPaymentAmount != null && 
				firstPaymentAlreadyPaidCredit != null && 
				firstPaymentAlreadyPaidCredit.compareTo(BigDecimal.ZERO) > 0){
		
			BigDecimal fullPaymentSize = fixedFirstPaymentAmount.add(firstPaymentAlreadyPaidCredit);
			// Example: nominal 500, fixed 200, credit 100, paymentMax 250 gives (250, min(350,
			// 200) = 200).
			if(isPotentiallyFinalPayment && 
					fullPaymentSize.compareTo(nominalPayment) < 0 &&
					fullPaymentSize.compareTo(paymentMax) >= 0){
				
				// adjust by nominalPayment - fullPaymentSize in case that
				// is less than credit + paymentMax ...
				BigDecimal maxAdjustment = nominalPayment.subtract(fullPaymentSize);
				BigDecimal basicAdjustment = firstPaymentAlreadyPaidCredit.add(paymentMax);
				return new FirstPaymentReturnValue(paymentMax, basicAdjustment.min(maxAdjustment));
			}
		}
		
		if(paymentMax.compareTo(calculatedAmt) < 0){  // always only have one payment since paymentMax <= calculatedAmt
			return new FirstPaymentReturnValue(paymentMax, null);
		}
		return new FirstPaymentReturnValue(calculatedAmt, null);
	}
	
	@Override
	public BigDecimal getPaymentAmount(BigDecimal nominalPayment, LocalDate prevDate, LocalDate paymentDueDate, BigDecimal unpaidProrataInterest, BigDecimal interest) {
		return nominalPayment;
	}

}
