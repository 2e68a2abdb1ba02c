/*
 * Computes one allocation per call, paying fees before scheduled receivables and curtailment.
 * Total allocation to fees is capped at the payment amount less allocP1 when allocP1 is set. The
 * cap left is reduced by what earlier calls already sent to fees, and each fee takes the smaller
 * of its remaining amount and that cap. Once the cap is used up or no eligible fee is left, the
 * earliest eligible scheduled receivable gets the amount; otherwise it all goes to curtailment.
 */
package com.mivofen.lsgs.allocation;

import com.mivofen.lsgs.pojo.PaymentAllocationData;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.joda.time.LocalDate;

/**
 *  Allocation method for when we want fees paid first. 
 */
@XmlAccessorType( XmlAccessType.FIELD)
public class FeesFirstAllocationCalculator extends AbstractAllocationCalculator {

	public FeesFirstAllocationCalculator(PaymentAllocationData paymentAllocData, LocalDate paymentEffectiveDate, 
			BigDecimal paymentAmount) {
		super(paymentAllocData, paymentEffectiveDate, paymentAmount);
	}

	private BigDecimal computeFeeAllocation(ADIReceivable adir, BigDecimal allocFeeLimit) {
		if ( adir.getAmountRemaining().compareTo(allocFeeLimit) > 0 ) {
			return allocFeeLimit;
		}
		else {
			return adir.getAmountRemaining();
		}
	}

	@Override
	public ADOReceivable computeNextAllocation(BigDecimal totalAmountToAlloc) {
		BigDecimal maxAllowedToFeesTotal = getPaymentAmount();
		BigDecimal allocP1 = paymentAllocData.getAllocP1();
		if ( allocP1 != null ) {
			maxAllowedToFeesTotal = maxAllowedToFeesTotal.subtract(allocP1);
		}
		// For example, a payment of 1000 with allocP1 of 300 and 200 already sent to fees leaves
		// 500; at 0 or below, the fee loop is skipped.
		BigDecimal maxAllowedToFeesFromHere = maxAllowedToFeesTotal.subtract(getAmountAllocatedToFees()); 

		if ( maxAllowedToFeesFromHere.compareTo(BigDecimal.ZERO) > 0 ) {
			for (ADIReceivable adir:allocationDecisionInputs.getOutstandingFeesInPriorityThenDateOrder()) {
				if ( !adir.isPaidInFull() && receivablePredatesPayment(adir)) {
					BigDecimal maxAllocThisFee = computeFeeAllocation(adir, maxAllowedToFeesFromHere);
					return allocForFee(adir,maxAllocThisFee);
				}
			}
		}

		for (ADIReceivable adir:allocationDecisionInputs.getOutstandingScheduleReceivablesInDateOrder()) {
			if ( !adir.isPaidInFull() && receivablePredatesPayment(adir) ) {
				return allocForRec(adir,totalAmountToAlloc, true, false, true);
			}
		}

		return allocForCurtailment(totalAmountToAlloc,totalAmountToAlloc,true);
	}

	@Override
	public ADOReceivable computeForcedAllocation(
			ADIReceivable selectedRec, BigDecimal forcedAmount) {
		if ( selectedRec.isFeeReceivable() ) {
			return allocForFee(selectedRec,forcedAmount);
		}
		else {
			return allocForRec(selectedRec, forcedAmount, true, false, true);
		}
	}

	@Override
	boolean supportsRequiredToPay() {
		return true;
	}
}
