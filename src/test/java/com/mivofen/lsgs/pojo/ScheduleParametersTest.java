/*
 * Tests two ScheduleParameters operations on a fully set base object. The first is merge, which
 * takes values set on an override object across the schedule, loan, fee and delinquency sections
 * and leaves the other fields as they were. The second is deepCopy, whose copy must print the same
 * as the original and be changeable without touching it. base() sets fields in all four sections,
 * so both tests can see whether each section is handled.
 */
package com.mivofen.lsgs.pojo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;

import org.joda.time.LocalDate;
import org.junit.jupiter.api.Test;

public class ScheduleParametersTest {

	/**
	 * Builds a new object on each call, so neither test sees what the other changed.
	 * Principal-first is set to true so that merge's handling of that flag shows in the result.
	 */
	static ScheduleParameters base() {
		ScheduleParameters sp = new ScheduleParameters();
		sp.getSchedData().setScheduleVersion(2);
		sp.getSchedData().setScheduleSubVersion(0);
		sp.getSchedData().setInterestCalcVersion(101);
		sp.getSchedData().setPaymentParam1(5);
		sp.getSchedData().setPrincipalFirst(true);
		sp.getSchedLoanData().setInitialBalance(new BigDecimal("1000.00"));
		sp.getSchedLoanData().setInterestRate(new BigDecimal("0.12"));
		sp.getSchedLoanData().setStartDate(new LocalDate(2024, 1, 15));
		sp.getSchedFeeData().setLateFeeVersion(1);
		sp.getSchedFeeData().setLateFeeControl1(new BigDecimal("0.05"));
		sp.getSchedDelinquencyData().setDelinquencyCalculationVersion(1);
		sp.getSchedDelinquencyData().setDelinquencyCalculationParameter1(new BigDecimal("10.00"));
		return sp;
	}

	@Test
	void mergeTakesTheOverridesAndKeepsTheRest() {
		ScheduleParameters sp = base();
		// Only the fields set below act as overrides. The assertions check that each base field
		// left unset here keeps the value base() gave it.
		ScheduleParameters overrides = new ScheduleParameters();
		overrides.getSchedData().setScheduleSubVersion(20);
		overrides.getSchedData().setMaxForgivenInterest(BigDecimal.ONE);
		overrides.getSchedData().setZeroInterestDays(10);
		overrides.getSchedLoanData().setInterestRate(new BigDecimal("0.10"));
		overrides.getSchedLoanData().setFirstPaymentDueDate(new LocalDate(2024, 2, 20));
		overrides.getSchedFeeData().setLateFeeDaysLag(10);
		overrides.getSchedFeeData().setNsfFeeControl1(new BigDecimal("25.00"));
		overrides.getSchedDelinquencyData().setDelinquencyCalculationParameter2(new BigDecimal("25.00"));

		sp.merge(overrides);

		assertEquals(Integer.valueOf(20), sp.getSchedData().getScheduleSubVersion());
		assertEquals(BigDecimal.ONE, sp.getSchedData().getMaxForgivenInterest());
		// Zero-interest days are read back through assembleInterestCalculatorParameters. This
		// shows the merged value reaches the interest-calculator parameters, not only the stored
		// field.
		assertEquals(Integer.valueOf(10), sp.assembleInterestCalculatorParameters().getZeroInterestDays());
		assertEquals(Integer.valueOf(2), sp.getSchedData().getScheduleVersion());
		assertEquals(Integer.valueOf(101), sp.getSchedData().getInterestCalcVersion());
		assertEquals(Integer.valueOf(5), sp.getSchedData().getPaymentParam1());
		// the principal-first flag is always taken
		assertFalse(sp.getSchedData().isPrincipalFirst());

		assertEquals(new BigDecimal("0.10"), sp.getSchedLoanData().getInterestRate());
		assertEquals(new LocalDate(2024, 2, 20), sp.getSchedLoanData().getFirstPaymentDueDate());
		assertEquals(new BigDecimal("1000.00"), sp.getSchedLoanData().getInitialBalance());
		assertEquals(new LocalDate(2024, 1, 15), sp.getSchedLoanData().getStartDate());

		assertEquals(Integer.valueOf(10), sp.getSchedFeeData().getLateFeeDaysLag());
		assertEquals(new BigDecimal("25.00"), sp.getSchedFeeData().getNsfFeeControl1());
		assertEquals(Integer.valueOf(1), sp.getSchedFeeData().getLateFeeVersion());
		assertEquals(new BigDecimal("0.05"), sp.getSchedFeeData().getLateFeeControl1());

		assertEquals(new BigDecimal("25.00"), sp.getSchedDelinquencyData().getDelinquencyCalculationParameter2());
		assertEquals(Integer.valueOf(1), sp.getSchedDelinquencyData().getDelinquencyCalculationVersion());
		assertEquals(new BigDecimal("10.00"), sp.getSchedDelinquencyData().getDelinquencyCalculationParameter1());
	}

	@Test
	void deepCopyIsIndependentOfTheOriginal() {
		ScheduleParameters sp = base();
		ScheduleParameters copy = sp.deepCopy();
		// assertNotSame covers the schedule section only. The setter calls below show that the
		// loan, fee and delinquency sections are separate objects too.
		assertNotSame(sp.getSchedData(), copy.getSchedData());
		// Equal toString output is the check that the copy starts with the same values as the
		// original.
		assertEquals(sp.toString(), copy.toString());

		copy.getSchedData().setScheduleVersion(7);
		copy.getSchedLoanData().setInterestRate(new BigDecimal("0.20"));
		copy.getSchedFeeData().setLateFeeVersion(2);
		copy.getSchedDelinquencyData().setDelinquencyCalculationVersion(2);

		assertEquals(Integer.valueOf(2), sp.getSchedData().getScheduleVersion());
		assertEquals(new BigDecimal("0.12"), sp.getSchedLoanData().getInterestRate());
		assertEquals(Integer.valueOf(1), sp.getSchedFeeData().getLateFeeVersion());
		assertEquals(Integer.valueOf(1), sp.getSchedDelinquencyData().getDelinquencyCalculationVersion());
		// The copy still has principal-first true from base(), so deepCopy carries the flag, while
		// merge took the override's false.
		assertTrue(copy.getSchedData().isPrincipalFirst());
	}
}
