package com.mivofen.lsgs.payment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mivofen.lsgs.pojo.ScheduleParameters;

import java.math.BigDecimal;

import org.joda.time.LocalDate;
import org.junit.jupiter.api.Test;

public class PaymentSchedulerTest {

	static final LocalDate START = new LocalDate(2024, 1, 15); // a Monday

	static LocalDate date(String iso) {
		return iso == null ? null : LocalDate.parse(iso);
	}

	/** First and next due dates from START; the prior date of the next one; the due date after 2024-03-20. */
	static void assertDueDates(int version, Integer subVersion, Integer param1, String first, String next, String after) {
		PaymentScheduler ps = PaymentSchedulerFactory.getPaymentScheduler(version, subVersion, param1, null);
		// A null fixed first due date lets the scheduler compute one.
		LocalDate firstDate = ps.getFirstPaymentDueDate(START, null);
		String what = "version " + version + "/" + subVersion + "/" + param1;
		assertEquals(date(first), firstDate, what);
		assertEquals(date(next), ps.getNextPaymentDueDate(START, null, firstDate), what);
		// Stepping back from the second due date must land on the first.
		assertEquals(date(first), ps.getPriorPaymentDueDate(START, null, date(next)), what);
		// The date after is strictly later: 03-20 is a weekly Wednesday due day, yet the weekly
		// case gives 03-27.
		assertEquals(date(after), ps.getPaymentDueDateAfter(START, null, new LocalDate(2024, 3, 20)), what);
	}

	@Test
	void dueDatesOfEachScheduleType() {
		// consumer: the 1st of the month after next, as the start's day is past the default day (0)
		assertDueDates(PaymentScheduler.SCHEDULE_TYPE_CONSUMER_1ST_OF_MONTH, 0, null, "2024-03-01", "2024-04-01", "2024-04-01");
		// consumer with day 15: the start's day (15) is not past it, so the next 1st
		assertDueDates(PaymentScheduler.SCHEDULE_TYPE_CONSUMER_1ST_OF_MONTH, 15, null, "2024-02-01", "2024-03-01", "2024-04-01");
		// simple interest: the start's day of the month, or the one the subversion gives
		assertDueDates(PaymentScheduler.SCHEDULE_TYPE_SIMPLE_INTEREST_ANY_DAY_OF_MONTH, 0, null, "2024-02-15", "2024-03-15", "2024-04-15");
		assertDueDates(PaymentScheduler.SCHEDULE_TYPE_SIMPLE_INTEREST_ANY_DAY_OF_MONTH, 5, null, "2024-02-05", "2024-03-05", "2024-04-05");
		// With no payments every due date is null, not an exception.
		assertDueDates(PaymentScheduler.SCHEDULE_TYPE_NO_PAYMENTS, 0, null, null, null, null);
		// weekly on Wednesdays (day 3)
		assertDueDates(PaymentScheduler.SCHEDULE_TYPE_WEEKLY, 3, null, "2024-01-17", "2024-01-24", "2024-03-27");
		// bi-weekly: the Wednesday of the week after next; or day 5 of the fortnights counted from 2016-08-01
		assertDueDates(PaymentScheduler.SCHEDULE_TYPE_BI_WEEKLY, 0, 3, "2024-01-24", "2024-02-07", "2024-04-03");
		assertDueDates(PaymentScheduler.SCHEDULE_TYPE_BI_WEEKLY, 1, 5, "2024-01-26", "2024-02-09", "2024-04-03");
		// semi-monthly on the 1st and 16th; or (subversion past 30) on the 15th and the month's last day
		assertDueDates(PaymentScheduler.SCHEDULE_TYPE_SEMI_MONTHLY, 1, null, "2024-01-16", "2024-02-01", "2024-04-01");
		assertDueDates(PaymentScheduler.SCHEDULE_TYPE_SEMI_MONTHLY, 31, null, "2024-01-31", "2024-02-15", "2024-03-31");
		// 2024 is a leap year, so February's last day is the 29th.
		assertEquals(new LocalDate(2024, 2, 29), PaymentSchedulerFactory.getPaymentScheduler(PaymentScheduler.SCHEDULE_TYPE_SEMI_MONTHLY, 31, null, null)
				.getNextPaymentDueDate(START, null, new LocalDate(2024, 2, 15)));
		// after a day that is not a due day: the next due day, in the same month where there is one
		assertEquals(new LocalDate(2024, 3, 16), PaymentSchedulerFactory.getPaymentScheduler(PaymentScheduler.SCHEDULE_TYPE_SEMI_MONTHLY, 1, null, null)
				.getPaymentDueDateAfter(START, null, new LocalDate(2024, 3, 3)));
		// fixed delay: 10 days after the start, then monthly on that day of the month
		assertDueDates(PaymentScheduler.SCHEDULE_TYPE_FIXED_DELAY_TO_FIRST_PAYMENT, 0, 10, "2024-01-25", "2024-02-25", "2024-03-25");

		// a fixed first due date stands for every type
		LocalDate fixed = new LocalDate(2024, 2, 2);
		// 2024-02-02 is a Friday, not a weekly Wednesday, and is still returned as given.
		assertEquals(fixed, PaymentSchedulerFactory.getPaymentScheduler(PaymentScheduler.SCHEDULE_TYPE_WEEKLY, 3, null, null).getFirstPaymentDueDate(START, fixed));
	}

	@Test
	void scheduleParametersGiveTheFixedOrTheComputedFirstDueDate() {
		ScheduleParameters sp = new ScheduleParameters();
		sp.getSchedData().setScheduleVersion(PaymentScheduler.SCHEDULE_TYPE_FIXED_DELAY_TO_FIRST_PAYMENT);
		sp.getSchedData().setPaymentParam1(10);
		sp.getSchedLoanData().setStartDate(START);
		// No fixed date is set, so START plus 10 days.
		assertEquals(new LocalDate(2024, 1, 25), sp.getOrComputeFirstPaymentDate());
		sp.getSchedLoanData().setFirstPaymentDueDate(new LocalDate(2024, 2, 1));
		// Once a fixed first due date is set it wins over the computed one.
		assertEquals(new LocalDate(2024, 2, 1), sp.getOrComputeFirstPaymentDate());
	}

	@Test
	void firstAndRegularPaymentAmounts() {
		PaymentScheduler ps = PaymentSchedulerFactory.getPaymentScheduler(PaymentScheduler.SCHEDULE_TYPE_SIMPLE_INTEREST_ANY_DAY_OF_MONTH, 0, null, null);
		BigDecimal nominal = new BigDecimal("88.85");
		BigDecimal balance = new BigDecimal("1000.00");
		BigDecimal regular = new BigDecimal("10.00");
		BigDecimal stub = new BigDecimal("5.67");
		BigDecimal zero = BigDecimal.ZERO;

		// first due date within a month of the start: the period's interest only
		FirstPaymentReturnValue v = ps.getFirstPaymentAmount(null, zero, nominal, START, new LocalDate(2024, 2, 15), balance, zero, zero, regular);
		// 02-15 is exactly one month after START and still counts as within a month, so the 10.00
		// of interest is due, not the nominal 88.85.
		assertEquals(regular, v.getFirstPaymentAmount());
		// No adjusted total is set in this case.
		assertNull(v.getDueAmountNewAdjustedTotal());
		// later: the nominal payment plus the stub interest
		v = ps.getFirstPaymentAmount(null, zero, nominal, START, new LocalDate(2024, 3, 1), balance, zero, stub, regular);
		// 88.85 + 5.67 = 94.52.
		assertEquals(new BigDecimal("94.52"), v.getFirstPaymentAmount());
		// a fixed amount stands, capped at what pays the loan off
		v = ps.getFirstPaymentAmount(new BigDecimal("50.00"), zero, nominal, START, new LocalDate(2024, 3, 1), balance, zero, stub, regular);
		assertEquals(new BigDecimal("50.00"), v.getFirstPaymentAmount());
		v = ps.getFirstPaymentAmount(new BigDecimal("50.00"), zero, nominal, START, new LocalDate(2024, 3, 1), new BigDecimal("30.00"), new BigDecimal("1.00"), zero, new BigDecimal("0.30"));
		// Capped at 30.00 + 1.00 + 0.30 = 31.30: the balance, the amount after it and the period
		// interest.
		assertEquals(new BigDecimal("31.30"), v.getFirstPaymentAmount());
		// a fixed amount stands without a nominal payment too
		v = ps.getFirstPaymentAmount(new BigDecimal("50.00"), zero, null, START, new LocalDate(2024, 3, 1), balance, zero, stub, regular);
		assertEquals(new BigDecimal("50.00"), v.getFirstPaymentAmount());
		// no payment given at all
		assertEquals(zero, ps.getFirstPaymentAmount(null, zero, null, START, new LocalDate(2024, 2, 15), balance, zero, zero, regular).getFirstPaymentAmount());

		// A regular payment is the nominal amount, whatever the period's interest.
		assertEquals(nominal, ps.getPaymentAmount(nominal, new LocalDate(2024, 2, 15), new LocalDate(2024, 3, 15), zero, regular));
		// The no-payments type gives null here, not zero.
		assertNull(PaymentSchedulerFactory.getPaymentScheduler(PaymentScheduler.SCHEDULE_TYPE_NO_PAYMENTS, 0, null, null)
				.getPaymentAmount(nominal, START, START, zero, regular));
	}

	@Test
	void unknownTypeAndInvalidBiWeeklyParametersAreRefused() {
		// An unknown type fails in the factory.
		assertThrows(RuntimeException.class, () -> PaymentSchedulerFactory.getPaymentScheduler(99, 0, null, null));
		// fortnight days run from 1 to 14
		PaymentScheduler day15 = PaymentSchedulerFactory.getPaymentScheduler(PaymentScheduler.SCHEDULE_TYPE_BI_WEEKLY, 1, 15, null);
		// Bi-weekly parameters are checked only when a date is computed, not when the scheduler is
		// built.
		assertThrows(RuntimeException.class, () -> day15.getFirstPaymentDueDate(START, null));
		PaymentScheduler subVersion2 = PaymentSchedulerFactory.getPaymentScheduler(PaymentScheduler.SCHEDULE_TYPE_BI_WEEKLY, 2, 3, null);
		// Sub-version 2 is refused for bi-weekly; 0 and 1 work in the due-date test.
		assertThrows(RuntimeException.class, () -> subVersion2.getFirstPaymentDueDate(START, null));
	}
}
