package com.mivofen.lsgs.generator;

import static com.mivofen.lsgs.generator.ScheduleGeneratorTest.calculate;
import static com.mivofen.lsgs.generator.ScheduleGeneratorTest.last;
import static com.mivofen.lsgs.generator.ScheduleGeneratorTest.loan;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivofen.lsgs.payment.PaymentScheduler;
import com.mivofen.lsgs.pojo.ScheduleParameters;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

public class FinderTest {

	@Test
	void findsThePaymentThatPaysTheLoanOffInTheTerm() {
		ScheduleParameters sp = loan(PaymentScheduler.SCHEDULE_TYPE_SIMPLE_INTEREST_ANY_DAY_OF_MONTH, null);
		// 12 is the term the payment must pay off in.
		FinderForMonthlyPayment finder = new FinderForMonthlyPayment(sp, 12);
		// The guess is (1000.00 + 60.00) / 12 = 88.33.
		BigDecimal guess = finder.computeInitialPaymentGuess();
		// (1000.00 + half of a year's interest at 12%) / 12
		assertEquals(new BigDecimal("88.33"), guess);

		BigDecimal payment = finder.findValue(guess);
		sp.getSchedLoanData().setPayment(payment);
		CalculatedSchedule cs = calculate(sp);
		// the interest-only first payment, then the twelve of the term, the last no larger than the others
		assertEquals(13, cs.getNumberOfPayments());
		assertEquals(new BigDecimal("0.00"), last(cs).getLoanBalance());
		assertTrue(last(cs).getDueAmount().compareTo(payment) <= 0);

		// a cent less does not pay it off in the term
		sp.getSchedLoanData().setPayment(payment.subtract(new BigDecimal("0.01")));
		// The extra cent short forces a 14th payment, so the payment found is the smallest that
		// pays off in the term.
		assertEquals(14, calculate(sp).getNumberOfPayments());
	}

	@Test
	void findsTheRateThatAPaymentAndTermImply() {
		ScheduleParameters sp = loan(PaymentScheduler.SCHEDULE_TYPE_SIMPLE_INTEREST_ANY_DAY_OF_MONTH, "88.85");
		// The rate is cleared so the finder has to solve for it.
		sp.getSchedLoanData().setInterestRate(null);
		FinderForInterestRate finder = new FinderForInterestRate(sp, 12);
		BigDecimal guess = finder.computeInitialRateGuess();
		assertTrue(guess.subtract(new BigDecimal("0.12")).abs().compareTo(new BigDecimal("0.01")) < 0, "guess " + guess);

		// 88.85 a month for twelve months pays off $1,000.00 at 12%
		BigDecimal rate = finder.findValue(guess);
		// The found rate is within 0.0001 of 12%, much tighter than the guess's 0.01.
		assertTrue(rate.subtract(new BigDecimal("0.12")).abs().compareTo(new BigDecimal("0.0001")) <= 0, "rate " + rate);
	}
}
