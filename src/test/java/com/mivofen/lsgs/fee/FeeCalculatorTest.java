/*
 * Exercises the late fee and NSF fee calculators that FeeCalculatorFactory picks from a
 * SchedFeeData by its version fields. Each test builds fee data, gets a calculator, then changes
 * the data through its setters and asserts again on the same calculator, so these tests rely on a
 * calculator seeing later changes to its fee data. A late fee below a threshold comes back as
 * null, while a missing amount gives zero.
 */
package com.mivofen.lsgs.fee;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mivofen.lsgs.fee.late.LateFeeAssessmentInputs;
import com.mivofen.lsgs.fee.late.LateFeeCalculator;
import com.mivofen.lsgs.fee.nsf.NSFFeeAssessmentInputs;
import com.mivofen.lsgs.fee.nsf.NSFFeeCalculator;
import com.mivofen.lsgs.pojo.SchedFeeData;

import java.math.BigDecimal;

import org.joda.time.LocalDate;
import org.junit.jupiter.api.Test;

public class FeeCalculatorTest {

	/**
	 * The due amount is passed as both the first and the third argument; the last argument is the
	 * count of fees since the loan was last current.
	 */
	static LateFeeAssessmentInputs unpaid(String due, String unpaid, int feesSinceLastCurrent) {
		return new LateFeeAssessmentInputs(new BigDecimal(due), new BigDecimal(unpaid), new BigDecimal(due), feesSinceLastCurrent);
	}

	/**
	 * A control 1 below 1.00 is read as a rate, here 5% of the unpaid amount; a null version asks
	 * for the default calculator.
	 */
	static SchedFeeData fivePercentLateFee(Integer version) {
		SchedFeeData sfd = new SchedFeeData();
		sfd.setLateFeeVersion(version);
		sfd.setLateFeeControl1(new BigDecimal("0.05"));
		return sfd;
	}

	@Test
	void assessesALateFeeAndItsDate() {
		// A null version still yields a calculator, the default one.
		SchedFeeData sfd = fivePercentLateFee(null);
		LateFeeCalculator calc = FeeCalculatorFactory.getLateFeeCalculator(sfd);
		// 5% of 88.85 unpaid
		assertEquals(new BigDecimal("4.44"), calc.computeFeeAmount(unpaid("88.85", "88.85", 0)));
		// due 15 days after the due date by default, or after the lag given
		assertEquals(new LocalDate(2024, 3, 30), calc.getFeeDateForPayment(new LocalDate(2024, 3, 15)));
		// The lag is set after the calculator was made: 03-15 plus the default 15 days is 03-30,
		// plus 10 days is 03-25.
		sfd.setLateFeeDaysLag(10);
		assertEquals(new LocalDate(2024, 3, 25), calc.getFeeDateForPayment(new LocalDate(2024, 3, 15)));
	}

	@Test
	void lateFeeThresholdsAndCap() {
		// This version adds the floor and percentage thresholds that the default calculator is not
		// tested against.
		SchedFeeData sfd = fivePercentLateFee(LateFeeCalculator.FEE_CALC_BACKWARD_COMPATIBLE);
		LateFeeCalculator calc = FeeCalculatorFactory.getLateFeeCalculator(sfd);
		// no fee below the $20.00 floor, nor below 10% of the amount due
		assertNull(calc.computeFeeAmount(unpaid("88.85", "19.99", 0)));
		// At exactly the 20.00 floor a fee is charged: 5% of the 20.00 unpaid is 1.00, so the rate
		// applies to the unpaid amount, not the due.
		assertEquals(new BigDecimal("1.00"), calc.computeFeeAmount(unpaid("88.85", "20.00", 0)));
		// 10% of 300.00 is 30.00, so 29.99 unpaid gets no fee even though it is above the 20.00
		// floor.
		assertNull(calc.computeFeeAmount(unpaid("300.00", "29.99", 0)));
		// the 5% fee is capped by control 4
		sfd.setLateFeeControl4(new BigDecimal("3.00"));
		// 5% of 88.85 is 4.4425, 4.44 as in the first test, and the cap brings it down to 3.00.
		assertEquals(new BigDecimal("3.00"), calc.computeFeeAmount(unpaid("88.85", "88.85", 0)));
		// control 1 of 1.00 or more is a fixed fee, also capped
		sfd.setLateFeeControl1(new BigDecimal("25.00"));
		sfd.setLateFeeControl4(new BigDecimal("20.00"));
		// A fixed fee of 25.00 is over the 20.00 cap, so the cap is charged.
		assertEquals(new BigDecimal("20.00"), calc.computeFeeAmount(unpaid("88.85", "88.85", 0)));
		sfd.setLateFeeControl1(null);
		// With no control 1 the fee is 0.00, not null: zero is kept apart from the null of a
		// missed threshold.
		assertEquals(new BigDecimal("0.00"), calc.computeFeeAmount(unpaid("88.85", "88.85", 0)));
	}

	@Test
	void lateFeesLimitedInCountPerDelinquency() {
		SchedFeeData sfd = fivePercentLateFee(LateFeeCalculator.FEE_CALC_LIMIT_FEES_PER_DQ);
		// Control 0 limits the fees per delinquency to 2: with 1 fee already charged another 4.44
		// is due, with 2 none is.
		sfd.setLateFeeControl0(2);
		LateFeeCalculator calc = FeeCalculatorFactory.getLateFeeCalculator(sfd);
		assertEquals(new BigDecimal("4.44"), calc.computeFeeAmount(unpaid("88.85", "88.85", 1)));
		assertNull(calc.computeFeeAmount(unpaid("88.85", "88.85", 2)));
		// the backward compatible thresholds still hold
		assertNull(calc.computeFeeAmount(unpaid("88.85", "19.99", 0)));
	}

	@Test
	void assessesAnNSFFeeAlwaysOrOncePerMonth() {
		SchedFeeData sfd = new SchedFeeData();
		sfd.setNsfFeeControl1(new BigDecimal("25.00"));
		NSFFeeCalculator always = FeeCalculatorFactory.getNSFFeeCalculator(sfd);
		// With no version set, control 1 is charged as it is for an input of 3.
		assertEquals(new BigDecimal("25.00"), always.computeFeeAmount(new NSFFeeAssessmentInputs(3)));

		sfd.setNsfFeeVersion(NSFFeeCalculator.NSF_FEE_CALC_ONCE_PER_MONTH);
		NSFFeeCalculator oncePerMonth = FeeCalculatorFactory.getNSFFeeCalculator(sfd);
		assertEquals(new BigDecimal("25.00"), oncePerMonth.computeFeeAmount(new NSFFeeAssessmentInputs(0)));
		// BigDecimal.ZERO has scale 0, and equals compares scale, so the once-per-month calculator
		// must return zero at that scale, unlike the late fee's 0.00.
		assertEquals(BigDecimal.ZERO, oncePerMonth.computeFeeAmount(new NSFFeeAssessmentInputs(1)));
		// no amount set: no fee
		sfd.setNsfFeeControl1(null);
		assertEquals(BigDecimal.ZERO, oncePerMonth.computeFeeAmount(new NSFFeeAssessmentInputs(0)));
	}

	@Test
	void unknownFeeVersionsAreRefused() {
		SchedFeeData sfd = new SchedFeeData();
		// Version 3 is set on both fee kinds so that each factory method is shown refusing it.
		sfd.setLateFeeVersion(3);
		sfd.setNsfFeeVersion(3);
		assertThrows(RuntimeException.class, () -> FeeCalculatorFactory.getLateFeeCalculator(sfd));
		assertThrows(RuntimeException.class, () -> FeeCalculatorFactory.getNSFFeeCalculator(sfd));
	}
}
