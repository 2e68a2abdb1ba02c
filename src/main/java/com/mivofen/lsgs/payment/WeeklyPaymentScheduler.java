package com.mivofen.lsgs.payment;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.joda.time.LocalDate;

@XmlAccessorType(XmlAccessType.FIELD)
public class WeeklyPaymentScheduler extends AbstractPaymentScheduler {

	WeeklyPaymentScheduler(PaymentSchedulerInputs psi) {
		super(psi);
	}

	@Override
	public LocalDate getFirstPaymentDueDate(LocalDate startDate, LocalDate fixedFirstPaymentDueDateOrNull) {
		if (fixedFirstPaymentDueDateOrNull != null)
			return fixedFirstPaymentDueDateOrNull;
		
		// Joda's getDayOfWeek is ISO numbered, Monday = 1 through Sunday = 7, and the sub version
		// is compared on that same scale.
		int startDateDayOfWeek = startDate.getDayOfWeek();
		Integer desiredDayOfWeek = paymentSchedulerInputs.getSubVersion();
		// A missing or non-positive sub version keeps the start date's own weekday, so the first
		// payment falls one week after the start.
		if (desiredDayOfWeek == null || desiredDayOfWeek <= 0)
			desiredDayOfWeek = startDateDayOfWeek;
		
		int daysToAdvance = desiredDayOfWeek - startDateDayOfWeek;
		// The first due date is always strictly after the start. For a Wednesday start (3) and a
		// Monday target (1), -2 + 7 = 5 days ahead. For the same weekday, 0 + 7 gives a full week.
		if (daysToAdvance <= 0)
			daysToAdvance += 7;
		
		return startDate.plusDays(daysToAdvance);
		
	}

	@Override
	public LocalDate getNextPaymentDueDate(LocalDate startDate, LocalDate fixedFirstPaymentDueDateOrNull, LocalDate previousPaymentDate) {
		// Only the previous date is used; the start date and the fixed first date have no effect
		// on later weekly dates.
		return previousPaymentDate.plusDays(7);
	}

	@Override
	public LocalDate getPriorPaymentDueDate(LocalDate startDate, LocalDate fixedFirstPaymentDueDateOrNull, LocalDate previousPaymentDate) {
		return previousPaymentDate.minusDays(7);
	}

	@Override
	public LocalDate getPaymentDueDateAfter(LocalDate startDate, LocalDate fixedFirstPaymentDueDateOrNull, LocalDate date) {
		// For a weekly loan, the payment due date after a date is simply the
		// next payment date after that date.
		return getNextPaymentDueDate(startDate, fixedFirstPaymentDueDateOrNull, date);
	}

	@Override
	public FirstPaymentReturnValue getFirstPaymentAmount(BigDecimal fixedFirstPaymentAmount,
			BigDecimal firstPaymentAlreadyPaidCredit, BigDecimal nominalPayment, LocalDate startDate, LocalDate firstPaymentDate,
			BigDecimal balance, BigDecimal unpaidProrataInterest, BigDecimal stubInterest, BigDecimal regularInterest) {

		// Everything still owed. No first payment returned from here exceeds this amount.
		final BigDecimal paymentMax = balance.add(unpaidProrataInterest).add(stubInterest).add(regularInterest);

		// True when one nominal payment would clear all that is owed.
		final boolean isPotentiallyFinalPayment = paymentMax.compareTo(nominalPayment) <= 0;
		
		BigDecimal calculatedAmt;
		if (fixedFirstPaymentAmount != null)
			calculatedAmt = fixedFirstPaymentAmount;
		else {
			final LocalDate startPlusOne = startDate.plusMonths(1);
			// If the first payment date falls in the month after the start,
			// the first payment is the regular interest; otherwise it is
			// the nominal payment plus the stub interest.
			if (startPlusOne.getMonthOfYear() == firstPaymentDate.getMonthOfYear())
				calculatedAmt = regularInterest;
			
			else
				calculatedAmt = nominalPayment.add(stubInterest);
		}
		
		// If the first payment is a fixed amount, and
		// there is some credit left over from an earlier
		// payment...
		if (fixedFirstPaymentAmount != null && firstPaymentAlreadyPaidCredit != null && firstPaymentAlreadyPaidCredit.compareTo(BigDecimal.ZERO) > 0) {
			final BigDecimal fullPaymentSize = fixedFirstPaymentAmount.add(firstPaymentAlreadyPaidCredit);
			
			// If the size of this payment is "less than" a full payment, but "more than"
			// the balance (and so is the final payment),
			// then the payment needs to be paid as such.
			if (isPotentiallyFinalPayment && fullPaymentSize.compareTo(nominalPayment) < 0 && fullPaymentSize.compareTo(paymentMax) >= 0) {
				// Example: nominal 100, fixed 30, credit 20 and paymentMax 40 give a full size of
				// 50. maxAdjustment is 50, basicAdjustment is 60, and the adjustment returned is
				// 50.
				final BigDecimal maxAdjustment = nominalPayment.subtract(fullPaymentSize);
				final BigDecimal basicAdjustment = firstPaymentAlreadyPaidCredit.add(paymentMax);
				
				return new FirstPaymentReturnValue(paymentMax, basicAdjustment.min(maxAdjustment));
				
			}
		}
		
		// We also cannot charge more than the max,
		// even if it's less than the nominal payment
		// quote.
		if (paymentMax.compareTo(calculatedAmt) < 0)
			return new FirstPaymentReturnValue(paymentMax, null);
		
		return new FirstPaymentReturnValue(calculatedAmt, null);
	}

	@Override
	public BigDecimal getPaymentAmount(BigDecimal nominalPayment, LocalDate prevDate, LocalDate paymentDueDate, BigDecimal unpaidProrataInterest, BigDecimal interest) {
		// In a weekly loan, nominal payment is always
		// the amount paid.
		return nominalPayment;
	}

}
