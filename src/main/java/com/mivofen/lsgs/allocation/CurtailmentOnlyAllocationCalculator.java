/*
 * Computes each next allocation by sending the whole amount still to allocate to curtailment. A
 * forced allocation goes to the selected receivable instead, through the fee path for fee
 * receivables and through allocForRec otherwise. supportsRequiredToPay answers true.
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
 * Handle the case where we want to apply 100% of the payment as curtailment.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CurtailmentOnlyAllocationCalculator extends AbstractAllocationCalculator {
	private static final Logger LOG = LoggerFactory.getLogger(CurtailmentOnlyAllocationCalculator.class);

	public CurtailmentOnlyAllocationCalculator(PaymentAllocationData paymentAllocData, 
			LocalDate paymentEffectiveDate, BigDecimal paymentAmount) {
		super(paymentAllocData, paymentEffectiveDate, paymentAmount);
	}

	@Override
	ADOReceivable computeNextAllocation(BigDecimal totalAmountToAlloc) {
		// Passing totalAmountToAlloc as both amount arguments keeps none of the amount back for
		// fees or scheduled dues in this calculator.
		ADOReceivable allocToRec = allocForCurtailment(totalAmountToAlloc,totalAmountToAlloc,true); 
		LOG.info("Alloc to curtailment: " + allocToRec.toString());
		return allocToRec;
	}

	@Override
	ADOReceivable computeForcedAllocation(ADIReceivable selectedRec, BigDecimal forcedAmount) {
		LOG.info("Compute forced alloc: forcedAmount=$" + forcedAmount + ", selected rec: " + selectedRec.toString());
		// Any non-fee receivable goes through allocForRec with the same three flags that the other
		// calculators use for forced allocations.
		if ( selectedRec.isFeeReceivable() ) {
			ADOReceivable allocToFee = allocForFee(selectedRec,forcedAmount);
			LOG.info("Forced alloc to fee: " + allocToFee.toString());
			return allocToFee;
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
