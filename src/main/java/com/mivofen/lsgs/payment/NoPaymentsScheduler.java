/*
 * Implements the scheduler contract for a loan with no payment schedule: every due-date query and
 * every amount query returns null, whatever it is given. The inputs passed at construction go only
 * to the parent constructor, and no method here reads them.
 */
package com.mivofen.lsgs.payment;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.joda.time.LocalDate;

/**
 * Scheduler that schedules no payments: every date and amount it returns is null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class NoPaymentsScheduler extends AbstractPaymentScheduler {

	NoPaymentsScheduler(PaymentSchedulerInputs psi) {
		super(psi);
	}

	@Override
	public LocalDate getFirstPaymentDueDate(LocalDate startDate, LocalDate fixedFirstPaymentDueDateOrNull) {
		// No argument is read, so null dates are accepted too, and a null start date cannot fail
		// here.
		return null;
	}

	@Override
	public LocalDate getNextPaymentDueDate(LocalDate startDate, LocalDate fixedFirstPaymentDueDateOrNull, LocalDate previousPaymentDate) {
		return null;
	}

	@Override
	public LocalDate getPriorPaymentDueDate(LocalDate startDate, LocalDate fixedFirstPaymentDueDateOrNull, LocalDate subsequentPaymentDate) {
		return null;
	}

	@Override
	public LocalDate getPaymentDueDateAfter(LocalDate startDate, LocalDate fixedFirstPaymentDueDateOrNull, LocalDate date) {
		return null;
	}

	@Override
	public FirstPaymentReturnValue getFirstPaymentAmount(BigDecimal fixedFirstPaymentAmount, BigDecimal firstPaymentAlreadyPaidCredit,
			BigDecimal nominalPayment, LocalDate startDate, LocalDate firstPaymentDate, BigDecimal balance, BigDecimal unpaidProrataInterest,
			BigDecimal stubInterest, BigDecimal regularInterest) {
		// Returns null rather than a FirstPaymentReturnValue holding zero, unlike
		// SimpleInterestPaymentScheduler, which returns a zero amount when no payment is given.
		return null;
	}

	@Override
	public BigDecimal getPaymentAmount(BigDecimal nominalPayment, LocalDate prevDate, LocalDate paymentDueDate, BigDecimal unpaidProrataInterest, BigDecimal interest) {
		return null;
	}
	
}
