package com.mivofen.lsgs.dq;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivofen.lsgs.pojo.SchedDelinquencyData;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

public class DelinquencyCalculatorTest {

	/**
	 * Parameter 1 is a percentage: 10.00 means 10%.
	 */
	static SchedDelinquencyData tenPercentUnpaid() {
		SchedDelinquencyData sdd = new SchedDelinquencyData();
		sdd.setDelinquencyCalculationVersion(DelinquencyCalculator.DQ_CALC_PERCENTAGE_UNPAID);
		sdd.setDelinquencyCalculationParameter1(new BigDecimal("10.00"));
		return sdd;
	}

	@Test
	void paymentCuresDelinquencyWhenLittleEnoughIsLeftUnpaid() {
		DelinquencyCalculator calc = DelinquencyCalculatorFactory.getDelinquencyCalculator(tenPercentUnpaid());
		// 10.00 unpaid against a 100.00 payment is 10%; 10.01 is more
		assertTrue(calc.isAdequatelyPaid(new BigDecimal("100.00"), new BigDecimal("10.00"), new BigDecimal("88.85")));
		// 10.00 of 100.00 passes, so the limit is inclusive.
		assertFalse(calc.isAdequatelyPaid(new BigDecimal("100.00"), new BigDecimal("10.01"), new BigDecimal("88.85")));
	}

	@Test
	void delinquencyThresholdsAndBase() {
		SchedDelinquencyData sdd = tenPercentUnpaid();
		// The calculator reads sdd on each call, so the setters below take effect without a new
		// calculator.
		DelinquencyCalculator calc = DelinquencyCalculatorFactory.getDelinquencyCalculator(sdd);
		// without a payment amount, the regular payment is the base: 10.00 of 88.85 is over 10%
		assertFalse(calc.isAdequatelyPaid(null, new BigDecimal("10.00"), new BigDecimal("88.85")));
		// a zero base counts as 100% unpaid
		assertFalse(calc.isAdequatelyPaid(BigDecimal.ZERO, new BigDecimal("1.00"), new BigDecimal("88.85")));
		// sub-version 1 measures against the regular payment even when a payment is given
		sdd.setDelinquencyCalculationSubVersion(1);
		// Against 88.85, 10.00 is about 11.3% and fails, while 8.88 is about 9.99% and passes.
		assertFalse(calc.isAdequatelyPaid(new BigDecimal("100.00"), new BigDecimal("10.00"), new BigDecimal("88.85")));
		assertTrue(calc.isAdequatelyPaid(new BigDecimal("100.00"), new BigDecimal("8.88"), new BigDecimal("88.85")));
		// an unpaid amount within parameter 2 is adequate whatever the percentage
		sdd.setDelinquencyCalculationParameter2(new BigDecimal("25.00"));
		// 25.00 is 25% of 100.00, yet it is within parameter 2 (inclusive), so it counts as
		// adequate.
		assertTrue(calc.isAdequatelyPaid(new BigDecimal("100.00"), new BigDecimal("25.00"), new BigDecimal("88.85")));

		sdd.setDelinquencyCalculationVersion(2);
		// A version the factory does not know is refused.
		assertThrows(RuntimeException.class, () -> DelinquencyCalculatorFactory.getDelinquencyCalculator(sdd));
	}
}
