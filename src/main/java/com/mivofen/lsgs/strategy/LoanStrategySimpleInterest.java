/*
 * Strategy that turns both switches off, so no receivables are generated and nothing is allocated
 * to the schedule; the back-to-schedule strategy returns true for both.
 */
package com.mivofen.lsgs.strategy;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class LoanStrategySimpleInterest extends AbstractLoanStrategy {

	@Override
	public boolean shouldGenerateReceivables() {
		return false;
	}

	@Override
	public boolean shouldAllocateToSchedule() {
		return false;
	}
}
