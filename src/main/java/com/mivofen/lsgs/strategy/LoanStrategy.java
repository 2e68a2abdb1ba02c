/*
 * Loan strategy contract: two yes-or-no switches decide whether receivables are generated and
 * whether amounts are allocated to the schedule, plus two integer strategy codes.
 */
package com.mivofen.lsgs.strategy;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public interface LoanStrategy {

	public static final int STRATEGY_SIMPLE_INTEREST_ONLY = 1;
	public static final int STRATEGY_BACK_TO_SCHEDULE = 2;

	public boolean shouldGenerateReceivables();

	public boolean shouldAllocateToSchedule();
}
