package com.mivofen.lsgs.payment;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.joda.time.LocalDate;

/**
 * object that abstracts the process to generate and adjust a payment schedule from the details of the loan's terms.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public interface PaymentScheduler {
	
	// scheduler numeric versions
	public static final int SCHEDULE_TYPE_CONSUMER_1ST_OF_MONTH = 1;
	/**
	 * These numbers are the versions the factory switches on. Renumbering one maps existing inputs
	 * to a different scheduler class.
	 */
	public static final int SCHEDULE_TYPE_SIMPLE_INTEREST_ANY_DAY_OF_MONTH = 2; // positive subversion => DOM, 0 => same day of month
	/**
	 * Every date and amount for this type is null.
	 */
	public static final int SCHEDULE_TYPE_NO_PAYMENTS = 3;
	public static final int SCHEDULE_TYPE_WEEKLY = 4;
	public static final int SCHEDULE_TYPE_BI_WEEKLY = 5;
	/**
	 * Subversion 16 to 30 is reduced by 15, larger values mean the 15th plus the last day of the
	 * month, and null means the 1st.
	 */
	public static final int SCHEDULE_TYPE_SEMI_MONTHLY = 6; // invoked with subversion indicating first payment day of month due
	/**
	 * Parameter 1 holds the delay in days. A positive subversion still sets the day for later
	 * payments.
	 */
	public static final int SCHEDULE_TYPE_FIXED_DELAY_TO_FIRST_PAYMENT = 7; // delay to first payment is a fixed number of days, thereafter payments are monthly
	
	/**
	 * The date on which the first regularPayment is to be paid.
	 */
	public LocalDate getFirstPaymentDueDate(LocalDate startDate, LocalDate fixedFirstPaymentDueDateOrNull);
	
	/**
	 * Return the due date of the next regular payment following 'previousPaymentDate'
	 */
	public LocalDate getNextPaymentDueDate(LocalDate startDate, LocalDate fixedFirstPaymentDueDateOrNull, LocalDate previousPaymentDate);

	/**
	 * Return the due date of the (regular) payment due prior to 'subsequentPaymentDate'.
	 */
	public LocalDate getPriorPaymentDueDate(LocalDate startDate, LocalDate fixedFirstPaymentDueDateOrNull, LocalDate subsequentPaymentDate);

	/**
	 * Return the first payment date following the date given, or null.
	 */
	public LocalDate getPaymentDueDateAfter(LocalDate startDate, LocalDate fixedFirstPaymentDueDateOrNull, LocalDate date);
	
	// calculate the nominal payment amount to require on the first payment date. 
	// It differs between a first payment within one regular period and a first payment after a 'stub' interest period.
	public FirstPaymentReturnValue getFirstPaymentAmount(BigDecimal fixedFirstPaymentAmount, BigDecimal firstPaymentAlreadyPaidCredit, BigDecimal nominalPayment, LocalDate startDate, LocalDate firstPaymentDate, BigDecimal balance, BigDecimal unpaidProrataInterest, BigDecimal stubInterest, BigDecimal regularInterest);
	
	/**
	 * return what the payment should be on 'paymentDueDate'.
	 * @param prevDate the previous payment date.
	 * @param unpaidProrataInterest any unpaid prorated interest from prior payments. 
	 * @param interest the interest due for the period.
	 */
	public BigDecimal getPaymentAmount(BigDecimal nominalPayment, LocalDate prevDate, LocalDate paymentDueDate, BigDecimal unpaidProrataInterest, BigDecimal interest);
	
}
