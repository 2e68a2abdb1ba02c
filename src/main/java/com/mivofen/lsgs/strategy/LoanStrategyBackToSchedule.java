/*
 * Strategy that turns both switches on, so receivables are generated and allocation follows the
 * schedule; the simple-interest strategy turns both off.
 */
package com.mivofen.lsgs.strategy;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class LoanStrategyBackToSchedule extends AbstractLoanStrategy {

	@Override
	public boolean shouldGenerateReceivables() {
		return true;
	}

	@Override
	public boolean shouldAllocateToSchedule() {
		return true;
	}
}
