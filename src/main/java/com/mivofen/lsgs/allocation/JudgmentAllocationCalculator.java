/*
 * Computes one allocation per call for judgment loans in a fixed order. First comes curtailment up
 * to the mid-allocation balance, then each unpaid fee that passes receivablePredatesPayment. Next
 * comes curtailment up to the unpaid interest on an already planned curtailment allocation, and
 * finally curtailment of whatever remains. Forced allocation is not offered: supportsRequiredToPay
 * returns false and computeForcedAllocation throws.
 */
package com.mivofen.lsgs.allocation;

import com.mivofen.lsgs.pojo.PaymentAllocationData;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.joda.time.LocalDate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Allocation for Judgment loans.
 * 
 */

@XmlAccessorType( XmlAccessType.FIELD )
public class JudgmentAllocationCalculator extends AbstractAllocationCalculator {
	private static final Logger LOG = LoggerFactory.getLogger(JudgmentAllocationCalculator.class);
	
	public JudgmentAllocationCalculator(PaymentAllocationData paymentAllocData, LocalDate paymentEffectiveDate, 
			BigDecimal paymentAmount) {
		super(paymentAllocData, paymentEffectiveDate, paymentAmount);
	}

	@Override
	ADOReceivable computeNextAllocation(BigDecimal totalAmountToAlloc) {
		// for judgment, curtailment against the mid-allocation balance comes first
		if ( allocationDecisionCalculation.getMidAllocationBalance().compareTo(BigDecimal.ZERO) > 0 ) {
			// The amount is capped at the balance. For example, 1000 to allocate against a balance
			// of 600 gives 600 here.
			BigDecimal amountToAlloc = totalAmountToAlloc.min(allocationDecisionCalculation.getMidAllocationBalance());
			// The last flag is false here and at the final step, but true for the interest step.
			ADOReceivable allocToRec = allocForCurtailment(amountToAlloc,amountToAlloc,false);
			LOG.info("Alloc to curtailment: " + allocToRec.toString());
			return allocToRec;
		}
		
		for (ADIReceivable adir:allocationDecisionInputs.getOutstandingFeesInPriorityThenDateOrder()) {
			if ( !adir.isPaidInFull() && receivablePredatesPayment(adir)) {
				ADOReceivable allocToFee = allocForFee(adir,getAmountRemaining());
				LOG.info("Alloc to fee: " + allocToFee.toString());
				return allocToFee;
			}
		}
		
		// pay down the unpaid interest recorded on the curtailment allocation
		BigDecimal unpaidInterest = BigDecimal.ZERO;
		// If several planned allocations are curtailments, the last one's unpaid interest is used;
		// with none, the value stays zero and this step is skipped.
		for (ADOReceivable ador : allocationDecisionOutputs.getAllocationsToPerform()) {
			if ( ador.isCurtailmentReceivable() ) {
				unpaidInterest = ador.getToReceivable().getAmountUnpaidInterest();
			}
		}
		if ( unpaidInterest.compareTo(BigDecimal.ZERO) > 0 ) {
			BigDecimal amountToAlloc = totalAmountToAlloc.min(unpaidInterest);
			ADOReceivable allocToRec = allocForCurtailment(amountToAlloc,amountToAlloc,true);
			LOG.info("Alloc to prorata interest: " + allocToRec.toString());
			return allocToRec;
		}
		
		// whatever remains overpays principal
		ADOReceivable allocToRec = allocForCurtailment(totalAmountToAlloc,totalAmountToAlloc,false);
		LOG.info("Alloc to overpay principal: " + allocToRec.toString());
		return allocToRec;
	}

	@Override
	ADOReceivable computeForcedAllocation( ADIReceivable selectedRec, BigDecimal forcedAmount ) {
		throw new UnsupportedOperationException("Judgment allocation calculator does not support required to pay. This method, computeForcedAllocation() is not implemented.");
	}

	@Override
	boolean supportsRequiredToPay() {
		return false;
	}
}
