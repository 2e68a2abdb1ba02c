/*
 * Checks that the simple-interest strategy neither generates receivables nor allocates payments to
 * a schedule, while the back-to-schedule strategy does both; each is built with its no-argument
 * constructor.
 */
package com.mivofen.lsgs.strategy;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class LoanStrategyTest {

	@Test
	void simpleInterestKeepsNoScheduleAndBackToScheduleDoes() {
		LoanStrategy simpleInterest = new LoanStrategySimpleInterest();
		assertFalse(simpleInterest.shouldGenerateReceivables());
		assertFalse(simpleInterest.shouldAllocateToSchedule());
		LoanStrategy backToSchedule = new LoanStrategyBackToSchedule();
		assertTrue(backToSchedule.shouldGenerateReceivables());
		assertTrue(backToSchedule.shouldAllocateToSchedule());
	}
}
