/*
 * Builds the shared test loan and checks ScheduleGenerator against exact cent figures: a plain
 * monthly schedule with an interest-only first payment, a stub first period, principal-first
 * allocation, forgiveness of a small leftover balance, an empty schedule, and projections from a
 * later loan state. START, loan, calculate and last are also used by the XML, APR and finder
 * tests. Amounts are compared with BigDecimal equals, so every expected value carries scale 2
 * where the generator is expected to return cents.
 */
package com.mivofen.lsgs.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivofen.lsgs.allocation.ReceivableType;
import com.mivofen.lsgs.interest.InterestCalculator;
import com.mivofen.lsgs.payment.PaymentScheduler;
import com.mivofen.lsgs.pojo.ScheduleParameters;

import java.math.BigDecimal;

import org.joda.time.LocalDate;
import org.junit.jupiter.api.Test;

public class ScheduleGeneratorTest {

	/**
	 * Other test classes import this start date, so moving it changes their expected dates as
	 * well.
	 */
	public static final LocalDate START = new LocalDate(2024, 1, 15);

	/** $1,000.00 at 12% from 2024-01-15, 30/360 interest, on the given schedule type. */
	public static ScheduleParameters loan(int scheduleVersion, String payment) {
		// The schedule and loan data are used without a null check, so a new ScheduleParameters is
		// expected to come with both already in place.
		ScheduleParameters sp = new ScheduleParameters();
		sp.getSchedData().setScheduleVersion(scheduleVersion);
		sp.getSchedData().setInterestCalcVersion(InterestCalculator.INTEREST_TYPE_12_30_360);
		sp.getSchedLoanData().setInitialBalance(new BigDecimal("1000.00"));
		sp.getSchedLoanData().setInterestRate(new BigDecimal("0.12"));
		sp.getSchedLoanData().setStartDate(START);
		// A null payment is left null so that FinderTest can work out the payment itself.
		sp.getSchedLoanData().setPayment(payment == null ? null : new BigDecimal(payment));
		return sp;
	}

	static CalculatedSchedule calculate(ScheduleParameters sp) {
		return ScheduleGenerator.getInstance().calculateSchedule(sp);
	}

	/**
	 * Only called here on schedules that have payments; on an empty one the index would be -1.
	 */
	static ExpectedPayment last(CalculatedSchedule cs) {
		return cs.getPaymentNumber(cs.getNumberOfPayments() - 1);
	}

	@Test
	void generatesAScheduleThatPaysTheLoanOff() {
		CalculatedSchedule cs = calculate(loan(PaymentScheduler.SCHEDULE_TYPE_SIMPLE_INTEREST_ANY_DAY_OF_MONTH, "88.85"));

		// the first due date falls a month after the start: interest only, 31 days (the start month's 31st counts)
		ExpectedPayment first = cs.getPaymentNumber(0);
		assertEquals(new LocalDate(2024, 2, 15), first.getDueDate());
		// 30/360 at 12% is 1000.00 × 0.12 / 360 = 0.3333 a day; 31 days is 10.33, all interest, so
		// no principal is paid.
		assertEquals(new BigDecimal("10.33"), first.getDueAmount());
		assertEquals(new BigDecimal("0.00"), first.getPrincipalAmount());
		// then 30 days of 30/360 interest on $1,000.00 at 12% is $10.00
		assertEquals(new BigDecimal("10.00"), cs.getPaymentNumber(1).getInterestAmount());
		// 88.85 less the 10.00 of interest is 78.85 of principal.
		assertEquals(new BigDecimal("78.85"), cs.getPaymentNumber(1).getPrincipalAmount());

		// The interest-only first payment plus twelve regular ones gives 13.
		assertEquals(13, cs.getNumberOfPayments());
		BigDecimal principal = BigDecimal.ZERO;
		for (ExpectedPayment ep : cs.getScheduleOfPayments()) {
			principal = principal.add(ep.getPrincipalAmount());
		}
		// Summing every payment's principal must give back exactly the 1000.00 lent, so no cent is
		// lost to rounding.
		assertEquals(new BigDecimal("1000.00"), principal);
		assertEquals(new BigDecimal("0.00"), last(cs).getLoanBalance());
		assertEquals(new LocalDate(2025, 2, 15), last(cs).getDueDate());

		assertFalse(cs.isEmptySchedule());
		// A payment covers the days after the previous due date up to and including its own: 02-16
		// and 03-15 both map to payment 1, and assertSame expects the stored object itself.
		assertSame(cs.getPaymentNumber(1), cs.getPaymentForDate(new LocalDate(2024, 2, 16)));
		assertSame(cs.getPaymentNumber(1), cs.getPaymentForDate(new LocalDate(2024, 3, 15)));
		// The day after the last due date is in no period, so the lookup gives null.
		assertNull(cs.getPaymentForDate(new LocalDate(2025, 2, 16)));
		assertSame(cs.getPaymentNumber(2), cs.getPaymentAfter(cs.getPaymentNumber(1)));
		assertNull(cs.getPaymentAfter(last(cs)));
	}

	@Test
	void stubFirstPeriodAddsItsInterestToTheFirstPayment() {
		CalculatedSchedule cs = calculate(loan(PaymentScheduler.SCHEDULE_TYPE_CONSUMER_1ST_OF_MONTH, "88.85"));
		ExpectedPayment first = cs.getPaymentNumber(0);
		// Due dates here fall on the 1st; the 2024-02-01 date is too close to 01-15 to be the
		// first due, so the first due date is 03-01.
		assertEquals(new LocalDate(2024, 3, 1), first.getDueDate());
		// stub 01-15 to 02-01: 17 days (the 31st counts) = 5.67; regular period 02-01 to 03-01: 10.00
		assertEquals(new BigDecimal("15.67"), first.getInterestAmount());
		// 88.85 plus the 5.67 of stub interest is 94.52.
		assertEquals(new BigDecimal("94.52"), first.getDueAmount());
		// 94.52 less 15.67 of interest leaves 78.85 of principal, and 1000.00 less 78.85 is
		// 921.15.
		assertEquals(new BigDecimal("921.15"), first.getLoanBalance());
		// The stub is folded into the first payment, so there are 12 payments here rather than 13.
		assertEquals(12, cs.getNumberOfPayments());
		assertEquals(new BigDecimal("0.00"), last(cs).getLoanBalance());
	}

	@Test
	void principalFirstLeavesInterestUnpaidUntilThePrincipalIsCovered() {
		ScheduleParameters sp = loan(PaymentScheduler.SCHEDULE_TYPE_SIMPLE_INTEREST_ANY_DAY_OF_MONTH, "88.85");
		sp.getSchedData().setPrincipalFirst(true);
		CalculatedSchedule cs = calculate(sp);

		ExpectedPayment first = cs.getPaymentNumber(0);
		// The first payment's 10.33, which was all interest in the plain schedule, all goes to
		// principal here and the same 10.33 of interest is carried as unpaid.
		assertEquals(new BigDecimal("10.33"), first.getPrincipalAmount());
		assertEquals(new BigDecimal("10.33"), first.getUnpaidInterestAmount());
		// 1000.00 less 10.33 is 989.67.
		assertEquals(new BigDecimal("989.67"), first.getLoanBalance());
		// the second period's 30 days on 989.67 (9.90) add to the unpaid interest
		assertEquals(new BigDecimal("20.23"), cs.getPaymentNumber(1).getUnpaidInterestAmount());

		ExpectedPayment end = last(cs);
		assertEquals(new BigDecimal("0.00"), end.getLoanBalance());
		// signum is used so that a zero of any scale passes.
		assertEquals(0, end.getUnpaidInterestAmount().signum());
		assertTrue(end.getInterestAmount().signum() > 0);
	}

	@Test
	void forgivesASmallBalanceLeftAfterTheInterestIsPaid() {
		// 88.80 is five cents short of the plain payment and needs a 14th payment to clear a small
		// tail of balance.
		ScheduleParameters sp = loan(PaymentScheduler.SCHEDULE_TYPE_SIMPLE_INTEREST_ANY_DAY_OF_MONTH, "88.80");
		CalculatedSchedule unforgiven = calculate(sp);
		ExpectedPayment lastButOne = unforgiven.getPaymentNumber(unforgiven.getNumberOfPayments() - 2);
		BigDecimal leftOver = lastButOne.getLoanBalance();
		assertEquals(14, unforgiven.getNumberOfPayments());
		// The leftover is under the limit of 1 set below and under that payment's interest, so
		// moving it out of the interest below still leaves a non-negative interest amount.
		assertTrue(leftOver.compareTo(BigDecimal.ONE) < 0 && leftOver.compareTo(lastButOne.getInterestAmount()) < 0);

		sp.getSchedData().setMaxForgivenInterest(BigDecimal.ONE);
		CalculatedSchedule cs = calculate(sp);
		assertEquals(13, cs.getNumberOfPayments());
		ExpectedPayment end = last(cs);
		assertEquals(0, end.getLoanBalance().signum());
		assertEquals(lastButOne.getDueAmount(), end.getDueAmount());
		// The due amount stays the same while the leftover moves from interest to principal,
		// clearing the balance one payment early; the amount forgiven is that much of interest.
		assertEquals(lastButOne.getInterestAmount().subtract(leftOver), end.getInterestAmount());
	}

	@Test
	void noPaymentsScheduleIsEmpty() {
		CalculatedSchedule cs = calculate(loan(PaymentScheduler.SCHEDULE_TYPE_NO_PAYMENTS, "88.85"));
		// A schedule type with no payments gives an empty schedule with a count of zero.
		assertTrue(cs.isEmptySchedule());
		assertEquals(0, cs.getNumberOfPayments());
		assertNull(cs.getPaymentForDate(START));
		// so is a schedule of one $0.00 payment
		ExpectedPayment nothingDue = new ExpectedPayment(START, new BigDecimal("0.00"), ReceivableType.ScheduledReceivable,
				BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);
		// Emptiness depends on the amounts due, not only on the count: one 0.00 payment also
		// counts as empty.
		assertTrue(new CalculatedSchedule(cs.getScheduleParameters(), new ExpectedPayment[] { nothingDue }, null).isEmptySchedule());
	}

	@Test
	void projectsTheScheduleFromALaterState() {
		ScheduleParameters sp = loan(PaymentScheduler.SCHEDULE_TYPE_SIMPLE_INTEREST_ANY_DAY_OF_MONTH, "88.85");
		// The projection starts with 50.00 still due on 06-15 after 38.85 of the 88.85 payment was
		// paid, from a last due date of 05-15 with 1.00 of unpaid interest on a 600.00 balance.
		CalculatedSchedule cs = ScheduleGenerator.getInstance().projectSchedule(sp, new LocalDate(2024, 6, 15),
				new BigDecimal("50.00"), new BigDecimal("38.85"), new LocalDate(2024, 5, 15),
				new BigDecimal("1.00"), new BigDecimal("600.00"));

		ExpectedPayment first = cs.getPaymentNumber(0);
		assertEquals(new LocalDate(2024, 6, 15), first.getDueDate());
		assertEquals(new BigDecimal("50.00"), first.getDueAmount());
		// 30 days on $600.00 at 12% = 6.00, plus the 1.00 unpaid
		assertEquals(new BigDecimal("7.00"), first.getInterestAmount());
		// 50.00 less 7.00 of interest is 43.00 of principal, and 600.00 less 43.00 is 557.00.
		assertEquals(new BigDecimal("557.00"), first.getLoanBalance());
		assertEquals(new LocalDate(2024, 7, 15), cs.getPaymentNumber(1).getDueDate());
		// After the first projected payment, the regular 88.85 resumes one month later.
		assertEquals(new BigDecimal("88.85"), cs.getPaymentNumber(1).getDueAmount());
		assertEquals(new BigDecimal("0.00"), last(cs).getLoanBalance());
		// No adjustment is reported when the first payment does not pay the loan off.
		assertNull(cs.getFirstDueAmountAdjustedAmount());
		// the caller's parameters are left as they were
		assertEquals(START, sp.getSchedLoanData().getStartDate());
		assertEquals(new BigDecimal("1000.00"), sp.getSchedLoanData().getInitialBalance());
	}

	@Test
	void projectionNearPayoffAdjustsTheFirstDueAmount() {
		ScheduleParameters sp = loan(PaymentScheduler.SCHEDULE_TYPE_SIMPLE_INTEREST_ANY_DAY_OF_MONTH, "88.85");
		CalculatedSchedule cs = ScheduleGenerator.getInstance().projectSchedule(sp, new LocalDate(2024, 6, 15),
				new BigDecimal("30.00"), new BigDecimal("20.00"), new LocalDate(2024, 5, 15),
				BigDecimal.ZERO, new BigDecimal("40.00"));
		// the payoff, 40.00 + 0.40 interest, is less than the 50.00 (30.00 due + 20.00 paid) of the payment
		assertEquals(1, cs.getNumberOfPayments());
		// 30 days of 30/360 interest at 12% on 40.00 is 0.40, so one payment of 40.40 pays the
		// loan off.
		assertEquals(new BigDecimal("40.40"), cs.getPaymentNumber(0).getDueAmount());
		// the adjustment is capped at the nominal payment less those 50.00
		assertEquals(new BigDecimal("38.85"), cs.getFirstDueAmountAdjustedAmount());
	}
}
