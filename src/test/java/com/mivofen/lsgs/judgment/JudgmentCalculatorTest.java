/*
 * Checks a judgment calculation built from a daily interest type, a 5000.00 balance at 9%, a start
 * date and three dated payments. Each payment goes to accrued interest before principal, and
 * interest a payment can't cover is carried into the next period. The outputs hold one allocation
 * per payment, in input order, plus the final balance and the interest still unpaid.
 */
package com.mivofen.lsgs.judgment;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mivofen.lsgs.interest.InterestCalculator;
import com.mivofen.lsgs.pojo.AllocatedPaymentData;
import com.mivofen.lsgs.pojo.PaymentData;

import java.math.BigDecimal;

import org.joda.time.LocalDate;
import org.junit.jupiter.api.Test;

public class JudgmentCalculatorTest {

	/**
	 * Unpaid interest is compared with compareTo, so scale is ignored and "0" matches 0.00. The
	 * other three amounts use equals, which also needs the same scale, so "10.00" would not match
	 * 10.0.
	 */
	static void assertAllocated(AllocatedPaymentData apd, String principal, String interest, String unpaidInterest, String balance) {
		assertEquals(new BigDecimal(principal), apd.getPaidPrincipal());
		assertEquals(new BigDecimal(interest), apd.getPaidInterest());
		assertEquals(0, new BigDecimal(unpaidInterest).compareTo(apd.getUnpaidInterest()));
		assertEquals(new BigDecimal(balance), apd.getResultingBalance());
	}

	@Test
	void appliesPaymentsToTheJudgmentBalanceWithInterest() {
		JudgmentCalculatorInputs in = new JudgmentCalculatorInputs(InterestCalculator.INTEREST_TYPE_DAILY, new BigDecimal("5000.00"), new BigDecimal("0.09"),
				new LocalDate(2024, 1, 1), new PaymentData[] {
						new PaymentData(new LocalDate(2024, 2, 1), new BigDecimal("100.00")),
						new PaymentData(new LocalDate(2024, 3, 1), new BigDecimal("10.00")),
						new PaymentData(new LocalDate(2024, 4, 1), new BigDecimal("100.00")) });
		JudgmentCalculatorOutputs out = new JudgmentCalculator(in).getCalculatedResult();
		AllocatedPaymentData[] payments = out.getPayments();

		// 5000.00 x 9% x 31 / 366 = 38.11
		assertAllocated(payments[0], "61.89", "38.11", "0", "4938.11");
		assertEquals(new LocalDate(2024, 2, 1), payments[0].getPaymentDate());
		// 4938.11 x 9% x 29 / 366 = 35.21: the 10.00 leaves 25.21 unpaid
		assertAllocated(payments[1], "0", "10.00", "25.21", "4938.11");
		// 31 days add 37.64: with the 25.21 carried, 62.85 of interest
		assertAllocated(payments[2], "37.15", "62.85", "0", "4900.96");
		assertEquals(new BigDecimal("4900.96"), out.getFinalBalance());
		assertEquals(0, out.getUnpaidInterest().signum());
	}
}
