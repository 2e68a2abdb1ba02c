package com.mivofen.lsgs.interest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivofen.lsgs.pojo.ScheduleParameters;

import java.math.BigDecimal;

import org.joda.time.LocalDate;
import org.junit.jupiter.api.Test;

public class InterestCalculatorTest {

	/**
	 * Chosen so a 30/360 month comes to whole cents: 1000.00 x 12% / 12 = 10.00.
	 */
	static final BigDecimal BALANCE = new BigDecimal("1000.00");
	static final BigDecimal RATE = new BigDecimal("0.12");

	/**
	 * Passes BALANCE for both balance arguments, so these tests cannot tell those two apart.
	 */
	static BigDecimal interest(int version, int subVersion, LocalDate loanStart, LocalDate from, LocalDate to) {
		return InterestCalculatorFactory.getInterestCalculator(new InterestCalculatorParameters(version, subVersion, null))
				.calculateInterest(loanStart, from, to, BALANCE, BALANCE, RATE);
	}

	@Test
	void interestOfTheThreeCalculatorsOverOnePeriod() {
		// 01-28 to 02-28 is 31 actual days but one 30-day month under 30/360.
		LocalDate start = new LocalDate(2023, 1, 1);
		LocalDate from = new LocalDate(2023, 1, 28);
		LocalDate to = new LocalDate(2023, 2, 28);
		// 30/360: a month is 30 days, so $10.00
		assertEquals(new BigDecimal("10.00"), interest(InterestCalculator.INTEREST_TYPE_12_30_360, 0, start, from, to));
		// daily: 31 actual days of a 365-day year, 120.00 x 31 / 365
		assertEquals(new BigDecimal("10.19"), interest(InterestCalculator.INTEREST_TYPE_DAILY, 0, start, from, to));
		// month-biased: February's last day counts for three; due on the 13th it counts for one
		assertEquals(new BigDecimal("10.67"), interest(InterestCalculator.INTEREST_TYPE_MONTH_BIASED, 0, start, from, to));
		// 10.67 above is 120.00 x 32 / 360, two days more than a 30/360 month.
		assertEquals(new BigDecimal("10.00"), interest(InterestCalculator.INTEREST_TYPE_MONTH_BIASED, 13, start, from, to));
		// a leap year's actual days count against 366
		assertEquals(new BigDecimal("10.16"), interest(InterestCalculator.INTEREST_TYPE_DAILY, 0, start, new LocalDate(2024, 1, 28), new LocalDate(2024, 2, 28)));
		// 30/360 counts the 31st only in a period starting in the loan's start month, after its first day
		assertEquals(new BigDecimal("10.33"), interest(InterestCalculator.INTEREST_TYPE_12_30_360, 0, new LocalDate(2023, 1, 15), new LocalDate(2023, 1, 15), new LocalDate(2023, 2, 15)));
		// 10.33 above is 120.00 x 31 / 360. This period starts in March, not in the loan's start
		// month, so it is a plain 30 days.
		assertEquals(new BigDecimal("10.00"), interest(InterestCalculator.INTEREST_TYPE_12_30_360, 0, start, new LocalDate(2023, 3, 15), new LocalDate(2023, 4, 15)));
	}

	@Test
	void zeroInterestDaysFromScheduleParametersDelayTheInterest() {
		ScheduleParameters sp = new ScheduleParameters();
		sp.getSchedData().setInterestCalcVersion(InterestCalculator.INTEREST_TYPE_12_30_360);
		sp.getSchedData().setZeroInterestDays(10);
		InterestCalculator ic = sp.getInterestCalculator();
		// Ten zero-interest days from 04-15 start the accrual on 04-25, and 120.00 x 20 / 360 =
		// 6.67.
		LocalDate start = new LocalDate(2024, 4, 15);
		// interest runs from 04-25: 20 days of 30/360
		assertEquals(new BigDecimal("6.67"), ic.calculateInterest(start, start, new LocalDate(2024, 5, 15), BALANCE, BALANCE, RATE));
		// a period within the zero-interest days has none
		assertEquals(0, ic.calculateInterest(start, start, new LocalDate(2024, 4, 25), BALANCE, BALANCE, RATE).signum());
		// a later period is not affected
		assertEquals(new BigDecimal("10.00"), ic.calculateInterest(start, new LocalDate(2024, 5, 15), new LocalDate(2024, 6, 15), BALANCE, BALANCE, RATE));
	}

	@Test
	void roundingSubVersions() {
		LocalDate from = new LocalDate(2023, 1, 1);
		LocalDate to = new LocalDate(2024, 1, 1);
		// Six decimals in the rate give interest with three, so rounding to cents shows.
		BigDecimal rate = new BigDecimal("0.123456");
		// a year of interest is 123.456; sub-version 1 rounds the annual interest before adding the days
		BigDecimal plain = InterestCalculatorFactory.getInterestCalculator(new InterestCalculatorParameters(InterestCalculator.INTEREST_TYPE_DAILY, 0, null))
				.calculateHighPrecisionInterest(from, from, to, BALANCE, BALANCE, rate);
		BigDecimal rounded = InterestCalculatorFactory.getInterestCalculator(new InterestCalculatorParameters(InterestCalculator.INTEREST_TYPE_DAILY, 1, null))
				.calculateHighPrecisionInterest(from, from, to, BALANCE, BALANCE, rate);
		// Compared with compareTo, as the high-precision results may not have the scale of the
		// literals.
		assertEquals(0, new BigDecimal("123.456").compareTo(plain));
		assertEquals(0, new BigDecimal("123.46").compareTo(rounded));

		// only sub-version 1 combines the stub and regular period interest
		assertTrue(InterestCalculatorFactory.getInterestCalculator(new InterestCalculatorParameters(InterestCalculator.INTEREST_TYPE_12_30_360, 1, null)).calculatesCombinedStubAndRegularPeriodInterest());
		// A null sub-version is not treated as sub-version 1.
		assertFalse(InterestCalculatorFactory.getInterestCalculator(new InterestCalculatorParameters(InterestCalculator.INTEREST_TYPE_12_30_360, null, null)).calculatesCombinedStubAndRegularPeriodInterest());
	}

	@Test
	void unknownVersionIsRefused() {
		// The factory itself throws, so no calculator is returned for version 100.
		assertThrows(RuntimeException.class, () -> InterestCalculatorFactory.getInterestCalculator(new InterestCalculatorParameters(100, 0, null)));
	}
}
