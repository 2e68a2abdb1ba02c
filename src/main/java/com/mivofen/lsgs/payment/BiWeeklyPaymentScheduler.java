package com.mivofen.lsgs.payment;

import com.mivofen.commons.joda.LocalDateAdapter;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.joda.time.Days;
import org.joda.time.LocalDate;

@XmlAccessorType(XmlAccessType.FIELD)
public class BiWeeklyPaymentScheduler extends AbstractPaymentScheduler {
	@XmlSchemaType(name="date")
	@XmlJavaTypeAdapter(LocalDateAdapter.class)
	public static final LocalDate MOD_DATE_BASE = new LocalDate(2016, 8, 1);
	/**
	 * Also used as the default param1, where 0 means the start date's weekday.
	 */
	public static final int BI_WEEKLY_SECOND_DAY_OF_WEEK = 0;
	public static final int BI_WEEKLY_SPECIFIC_DAY_OF_FORTNIGHT = 1; 

	
	BiWeeklyPaymentScheduler(PaymentSchedulerInputs psi) {
		super(psi);
	}

	@Override
	public LocalDate getFirstPaymentDueDate(LocalDate startDate,
			LocalDate fixedFirstPaymentDueDateOrNull) {
		
		// always use start payment date if specified
		if(fixedFirstPaymentDueDateOrNull != null){
			return fixedFirstPaymentDueDateOrNull;
		}

		// otherwise compute based on the start date and param1 for this scheduler
		
		// first determine the desired day of week
		Integer dayOfWeek = paymentSchedulerInputs.getParam1();
		// A missing param1 becomes 0. Sub-version 1 rejects that through its 1..14 check.
		if(dayOfWeek == null){
			dayOfWeek = BI_WEEKLY_SECOND_DAY_OF_WEEK;
		}

		int desiredDayOfWeek;
		// Positive values are Joda weekdays, 1 Monday through 7 Sunday.
		if(dayOfWeek > 0){
			desiredDayOfWeek = dayOfWeek;
		} else {
			desiredDayOfWeek = startDate.getDayOfWeek();
		}

		if(getSchedulerSubVersion() == BI_WEEKLY_SECOND_DAY_OF_WEEK){			
			// advance to fit the dayOfWeek desired
			int startDateDayOfWeek = startDate.getDayOfWeek();
			// The result is always 8 to 14 days after start. Wednesday(3) to Friday(5) is 2+7 = 9
			// days; the same weekday gives 0, then 7, then 14.
			int daysToAdvance = desiredDayOfWeek - startDateDayOfWeek;
			if(daysToAdvance <= 0){
				daysToAdvance += 7;
			}
			//  add another week for bi-weekly...
			daysToAdvance += 7;
			
			return startDate.plusDays(daysToAdvance);
		} else  if(getSchedulerSubVersion() == BI_WEEKLY_SPECIFIC_DAY_OF_FORTNIGHT){
			// in this case, week day has no meaning, instead param1 is
			// a "modulus-14" day.
			int desiredModulusDay = dayOfWeek;
			if(desiredModulusDay < 1 || desiredModulusDay > 14){
				throw new RuntimeException("Invalid param1 for biweekly " + getSchedulerSubVersion());
			}
			int startDateModulusDay = date_to_fortnight_modulus(startDate);
			// Advances 1 to 14 days. Start modulus 10 with desired 3 gives -7+14 = 7. The same
			// modulus gives 14.
			int daysToAdvance = desiredModulusDay - startDateModulusDay;
			if(daysToAdvance <= 0){
				daysToAdvance += 14;
			}
			return startDate.plusDays(daysToAdvance);
		} else {
			throw new RuntimeException("Invalid BiWeekly scheduler SubVersion " + getSchedulerSubVersion());
		}
			
	}

	public static int date_to_fortnight_modulus(LocalDate date){
		int days = Days.daysBetween(MOD_DATE_BASE, date).getDays();
		// Java's % keeps the dividend's sign, so adding 14 maps dates before the anchor into
		// 0..13. One day before gives -1, then 13, then 14.
		return ((days % 14) + 14) % 14 + 1; // so we range from 1 to 14
	}
	
	@Override
	public LocalDate getNextPaymentDueDate(LocalDate startDate,
			LocalDate fixedFirstPaymentDueDateOrNull,
			LocalDate previousPaymentDate) {
		// Always a fixed 14 days, ignoring startDate and the fixed first date.
		return previousPaymentDate.plusDays(14);
	}

	@Override
	public LocalDate getPriorPaymentDueDate(LocalDate startDate,
			LocalDate fixedFirstPaymentDueDateOrNull,
			LocalDate previousPaymentDate) {
		return previousPaymentDate.minusDays(14);
	}

	@Override
	public LocalDate getPaymentDueDateAfter(LocalDate startDate,
			LocalDate fixedFirstPaymentDueDateOrNull, LocalDate date) {
		// Steps 14 days from date itself, without aligning to the fortnight grid.
		return getNextPaymentDueDate(startDate, fixedFirstPaymentDueDateOrNull, date);
	}

	@Override
	public FirstPaymentReturnValue getFirstPaymentAmount(
			BigDecimal fixedFirstPaymentAmount,
			BigDecimal firstPaymentAlreadyPaidCredit,
			BigDecimal nominalPayment,
			LocalDate startDate, LocalDate firstPaymentDate,
			BigDecimal balance, BigDecimal unpaidProrataInterest, BigDecimal stubInterest,
			BigDecimal regularInterest) {
		// paymentMax is everything owed if the first payment clears the loan. It counts as
		// potentially final when it fits within one nominal payment.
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
			// Only month-of-year is compared. A start on the 20th with a first payment on the 5th
			// of the next month gives regularInterest.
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
			// Example: nominal 500, fixed 200, credit 100, paymentMax 250. fullPaymentSize is 300,
			// so the result is (250, min(350, 200) = 200).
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
		
		// Caps the first payment at the total owed. Only the credit branch sets the adjusted
		// total.
		if(paymentMax.compareTo(calculatedAmt) < 0){  // always only have one payment since paymentMax <= calculatedAmt
			return new FirstPaymentReturnValue(paymentMax, null);
		}
		return new FirstPaymentReturnValue(calculatedAmt, null);
	}

	@Override
	public BigDecimal getPaymentAmount(BigDecimal nominalPayment,
			LocalDate prevDate, LocalDate paymentDueDate,
			BigDecimal unpaidProrataInterest, BigDecimal interest) {
		// Every later payment is the nominal amount, whatever the interest.
		return nominalPayment;
	}


}
