package com.mivofen.lsgs.apr;

import static com.mivofen.lsgs.generator.ScheduleGeneratorTest.START;
import static com.mivofen.lsgs.generator.ScheduleGeneratorTest.loan;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mivofen.lsgs.generator.BasicPayment;
import com.mivofen.lsgs.generator.CalculatedSchedule;
import com.mivofen.lsgs.generator.ScheduleGenerator;
import com.mivofen.lsgs.payment.PaymentScheduler;
import com.mivofen.lsgs.pojo.ScheduleParameters;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.joda.time.LocalDate;
import org.junit.jupiter.api.Test;

public class APRCalculatorTest {

	@Test
	void aprOfAScheduleThroughItsInterestCalculatorIsItsRate() {
		ScheduleParameters sp = loan(PaymentScheduler.SCHEDULE_TYPE_SIMPLE_INTEREST_ANY_DAY_OF_MONTH, "88.85");
		CalculatedSchedule cs = ScheduleGenerator.getInstance().calculateSchedule(sp);
		// Passing the schedule's own interest calculator makes the APR use the same day count as
		// the interest charged; the expected value has scale 4, and BigDecimal equals compares
		// scale.
		BigDecimal apr = new APRCalculator().calculateAPR(START, new BigDecimal("1000.00"), cs.getScheduleOfPayments(), null,
				sp.getInterestCalculator());
		assertEquals(new BigDecimal("0.1200"), apr);
	}

	@Test
	void aprOnA365DayYearLeavesFebruary29thOut() {
		// $1,000.00 advanced on 2024-01-01 and $1,100.00 repaid on 2025-01-01: 366 days, 365 of them counted
		BasicPayment[] payments = { new BasicPayment(new LocalDate(2025, 1, 1), new BigDecimal("1100.00")) };
		// 1100.00 back on 1000.00 is 100.00 of interest, 10% of the advance for a year counted as
		// 365 days.
		BigDecimal apr = new APRCalculator().calculateAPR(new LocalDate(2024, 1, 1), new BigDecimal("1000.00"), payments, null);
		assertEquals(new BigDecimal("0.1000"), apr);
		// The iterative calculator, started from a guess of 0.05, is expected to settle on the
		// same 0.1000 as calculateAPR.
		assertEquals(new BigDecimal("0.1000"),
				new IterativeAPRCalculator(new BasicPayment(new LocalDate(2024, 1, 1), new BigDecimal("1000.00")), payments, new BigDecimal("0.05")).getComputedAPR());
	}

	@Test
	void presentValueIsTheBalanceLeftNegatedWithShortInterestCarriedOver() {
		BasicPayment advance = new BasicPayment(new LocalDate(2023, 1, 1), new BigDecimal("1000.00"));
		// 182 days at 10% is 49.86: the 10.00 paid leaves 39.86 to carry; the next 183 days add 50.14,
		// so 90.00 of the 1080.00 is interest and 10.00 of the balance is left
		BasicPayment[] payments = {
				new BasicPayment(new LocalDate(2023, 7, 2), new BigDecimal("10.00")),
				new BasicPayment(new LocalDate(2024, 1, 1), new BigDecimal("1080.00")) };
		// The present value is rounded to cents before comparing because the test does not fix the
		// scale of the raw result.
		BigDecimal pv = PresentValueCalculator.calculatePresentValue(advance, payments, new BigDecimal("0.10"), null);
		assertEquals(new BigDecimal("-10.00"), pv.setScale(2, RoundingMode.HALF_UP));
		// overpaid at a lower rate: the present value is positive
		assertEquals(1, PresentValueCalculator.calculatePresentValue(advance, payments, new BigDecimal("0.05"), null).signum());
	}
}
