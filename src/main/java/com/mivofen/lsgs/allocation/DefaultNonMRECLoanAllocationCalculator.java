/*
 * Picks one allocation per call for a defaulted loan by walking a fixed ladder and returning at
 * the first rung that has something to pay: high-priority fees, then current dues, then
 * medium-priority fees, then one future due, then low-priority fees, and finally curtailment. Fee
 * rungs take only fees that are not paid in full and that pass receivablePredatesPayment. When a
 * due lies past the payment effective date, or past the allowed months ahead, the shared
 * DueAllocationParameters is flagged fuzzy, and its reported count of future payments then goes up
 * by one. The configuration must leave allocP1 null and set allocDueFutureCountLimit to 1 or more.
 */
package com.mivofen.lsgs.allocation;

import com.mivofen.lsgs.pojo.DueAmount;
import com.mivofen.lsgs.pojo.PaymentAllocationData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.joda.time.LocalDate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Allocation for loans that are in default and not MREC.
 *
 *  Allocates in the following order:
 *  
 *  	1) Outstanding fees with high priority
 *  	2) Current amounts due
 *  	3) Outstanding fees with med priority
 *  	4) Next future due
 *  	5) Outstanding fees with low priority
 *  	6) Curtailment
 */
@XmlAccessorType( XmlAccessType.FIELD)
public class DefaultNonMRECLoanAllocationCalculator extends AbstractAllocationCalculator {
	private static final Logger LOG = LoggerFactory.getLogger(DefaultNonMRECLoanAllocationCalculator.class);

	public DefaultNonMRECLoanAllocationCalculator(PaymentAllocationData paymentAllocData, LocalDate paymentEffectiveDate, 
			BigDecimal paymentAmount) {
		super(paymentAllocData, paymentEffectiveDate, paymentAmount);
	}

	@Override
	public ADOReceivable computeNextAllocation(BigDecimal totalAmountToAlloc) {
		LOG.debug("Allocating $" + totalAmountToAlloc);

		// Fees arrive in priority-then-date order, and each of the three fee loops filters to one
		// priority level, so this loop returns the earliest eligible high-priority fee.
		for (ADIReceivable adir : allocationDecisionInputs.getOutstandingFeesInPriorityThenDateOrder()) {
			if ( adir.isHighPriority() && !adir.isPaidInFull() && receivablePredatesPayment(adir) ) {
				// The fee is offered getAmountRemaining rather than totalAmountToAlloc.
				ADOReceivable allocToFee = allocForFee(adir,getAmountRemaining()); 
				LOG.debug("Allocated to high priority fee with ["+allocToFee.toString()+"]");
				return allocToFee;
			}
		}

		// Sums the unpaid part of each current due that is not paid in full; dues already paid add
		// nothing and are left out of the logged list.
		BigDecimal amountToCurrent = BigDecimal.ZERO;
		List<DueAmount> duesToAllocate = allocationDecisionInputs.getCurrentDuesForAllocation(paymentAllocData);
		StringBuilder dueInfo = new StringBuilder();
		LOG.debug("There are " + duesToAllocate.size() + " current dues to allocate to.");
		for (DueAmount da : duesToAllocate) {
			if ( ! da.isPaidInFull() ) {
				// if the due date is after the payment effective date, mark it as fuzzy
				// and pad our max payments count by 1
				if ( da.getDueDate().isAfter(paymentEffectiveDate) ) {
					allocationDecisionOutputs.getDueAllocationParameters().setAllocatedToFuzzyFutureDue(true);
				}

				amountToCurrent = amountToCurrent.add(da.getAmountUnpaid());
				dueInfo.append("\t");
				dueInfo.append(da.toString());
				dueInfo.append("\n");
			}
		}
		// For example, unpaid dues of 300 and 200 with 400 to allocate give a sum of 500, capped
		// to 400. The full due list, paid dues included, then goes to allocForDuesAsCurtailment as
		// one allocation. If every due is paid, the sum stays zero and this rung is skipped.
		if ( amountToCurrent.compareTo(BigDecimal.ZERO) > 0 ) {
			amountToCurrent = amountToCurrent.min(totalAmountToAlloc);
			ADOReceivable allocToRec = allocForDuesAsCurtailment(duesToAllocate, amountToCurrent,true);
			LOG.debug( "Allocated to these dues (to bring current) with [" + allocToRec.toString()+ "]:");
			LOG.debug( dueInfo.toString() );
			return allocToRec;
		}

		for (ADIReceivable adir : allocationDecisionInputs.getOutstandingFeesInPriorityThenDateOrder()) {
			if ( adir.isMedPriority() && !adir.isPaidInFull() && receivablePredatesPayment(adir)) {
				ADOReceivable allocToFee = allocForFee(adir,getAmountRemaining());
				LOG.debug( "Allocated to medium priority fee with [" + allocToFee.toString()+ "]");
				return allocToFee;
			}
		}

		// Next future due
		DueAmount futureDueToAllocate = allocationDecisionInputs.getFutureDueForAllocation(paymentAllocData);
		
		if ( futureDueToAllocate == null ) {
			LOG.debug("No future due to allocate to.");
		}
		else {
			LOG.debug("Allocating to future due of $" + futureDueToAllocate.getAmountDue() + " ($" + futureDueToAllocate.getAmountUnpaid() + " unpaid) on "+futureDueToAllocate.getDueDate());
		}

		if ( futureDueToAllocate != null && ! futureDueToAllocate.isPaidInFull() ) {
			dueInfo = new StringBuilder();

			// A null limit counts as 0 months ahead, although
			// checkPaymentAllocationDataConsistency requires it to be at least 1.
			Integer allocToFutureCount = paymentAllocData.getAllocDueFutureCountLimit();
			if ( allocToFutureCount == null ) {
				allocToFutureCount = 0;
			}
			// For example, with a limit of 1 and a payment effective on the 15th, any future due
			// dated after the 15th of the next month is flagged fuzzy.
			if ( futureDueToAllocate.getDueDate().isAfter(paymentEffectiveDate.plusMonths(allocToFutureCount)) ) {
				allocationDecisionOutputs.getDueAllocationParameters().setAllocatedToFuzzyFutureDue(true);
			}

			dueInfo.append("\t");
			dueInfo.append(futureDueToAllocate.toString());
			dueInfo.append("\n");
			// Only the single next future due is paid, wrapped in a one-item list and capped at
			// its unpaid amount.
			BigDecimal amountToFuture = futureDueToAllocate.getAmountUnpaid().min(totalAmountToAlloc);
			duesToAllocate = new ArrayList<DueAmount>();
			duesToAllocate.add(futureDueToAllocate);
			ADOReceivable allocToRec = allocForDuesAsCurtailment(duesToAllocate,amountToFuture,true);
			LOG.debug( "Allocated to this due (future) with [" + allocToRec.toString()+ "]:");
			LOG.debug( dueInfo.toString() );
			return allocToRec;
		}

		// Finally low priority fees
		for (ADIReceivable adir:allocationDecisionInputs.getOutstandingFeesInPriorityThenDateOrder()) {
			if ( adir.isLowPriority() && !adir.isPaidInFull() && receivablePredatesPayment(adir)) {
				ADOReceivable allocToFee = allocForFee(adir,getAmountRemaining());
				LOG.debug( "Allocated to low priority fee with [" + allocToFee.toString()+ "]");
				return allocToFee;
			}
		}

		// Allocate to curtailment
		ADOReceivable allocToRec = allocForCurtailment(totalAmountToAlloc,totalAmountToAlloc,true);
		LOG.debug( "Allocated to curtailment with [" + allocToRec.toString()+ "]");
		return allocToRec;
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

	@Override
	public BigDecimal getFutureSetAside(BigDecimal paymentAmount,PaymentAllocationData paymentAllocationData) {
		// Returns allocP1, or zero when it is null; the paymentAmount argument is not read.
		BigDecimal allocP1 = paymentAllocationData.getAllocP1();
		return ( allocP1 == null ? BigDecimal.ZERO : allocP1);
	}

	@Override
	public void checkPaymentAllocationDataConsistency() {
		// The base checks run first, then the two rules this ladder adds.
		super.checkPaymentAllocationDataConsistency();

		if ( paymentAllocData.getAllocP1() != null ) {
			throw new PaymentAllocationDataConsistencyException("PaymentAllocationData for CurrentPlusOneThenFees allocation requires allocP1 value to be null. " + 
					"Its value is currently " + paymentAllocData.getAllocP1() + ".");
		}

		// The null test comes first, so intValue is never called on null; 0 and negative values
		// both fail.
		if ( paymentAllocData.getAllocDueFutureCountLimit() == null || paymentAllocData.getAllocDueFutureCountLimit().intValue() < 1 ) {
			throw new PaymentAllocationDataConsistencyException("PaymentAllocationData for CurrentPlusOneThenFees allocation requires allocDueFutureCountLimit value to be greater than or equal to 1. " + 
					"Its value is currently " + paymentAllocData.getAllocDueFutureCountLimit() + ".");
		}
	}
}
