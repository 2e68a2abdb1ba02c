/*
 * Defines the contract for allocation calculators, with integer codes naming the calculation
 * types. Callers pass inputs to getAllocationDecision and receive the allocations to perform.
 */
package com.mivofen.lsgs.allocation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public interface AllocationCalculator {
	int CALC_TYPE_FEES_FIRST = 1;
	int CALC_TYPE_CURRENT_THEN_FEES = 2;
	int CALC_TYPE_CHARGE_OFF = 3;
	int CALC_TYPE_JUDGMENT = 4; 
	int CALC_TYPE_DEFAULT_NON_MREC_LOANS = 5;
	
	int CALC_TYPE_CURTAILMENT_ONLY = 101;
	
	int ALLOC_CUR_THEN_FEES_P0_SKIP_FEES = 10;

	AllocationDecisionOutputs getAllocationDecision(AllocationDecisionInputs allocationDecisionInputs);

	void checkPaymentAllocationDataConsistency();

}
