package com.mivofen.lsgs.allocation;

import com.mivofen.lsgs.pojo.PaymentAllocationData;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.joda.time.LocalDate;

@XmlAccessorType(XmlAccessType.FIELD)
public class CurrentThenFeesAllocationCalculator extends AbstractAllocationCalculator
{

    /**
     * Fixed at construction from P0. A later change to P0 has no effect unless setBypassingFees is
     * called.
     */
    private boolean bypassingFees = false; // Set to 'true' when P0 is 10

    /**
     * Allocates payment to high-priority fees, then schedule receivables, then remaining fees,
     * and finally to curtailment.
     *
     * @param paymentAllocData
     * @param paymentEffectiveDate
     * @param paymentAmount
     */
    public CurrentThenFeesAllocationCalculator(PaymentAllocationData paymentAllocData, LocalDate paymentEffectiveDate,
                                               BigDecimal paymentAmount)
    {
        super(paymentAllocData, paymentEffectiveDate, paymentAmount);

        // Must follow super(...), since it reads paymentAllocData.
        setFeeBypass();
    }

    @Override
    public ADOReceivable computeNextAllocation(BigDecimal totalAmountToAlloc)
    {
        // While bypassing, no fee is ever paid. Money goes only to schedule receivables, then
        // curtailment.
        if(!isBypassingFees())
        {
            // Start by applying towards any high-priority fees
            for ( ADIReceivable adir : allocationDecisionInputs.getOutstandingFeesInPriorityThenDateOrder() ) {
                if( adir.isHighPriority() && !adir.isPaidInFull() && receivablePredatesPayment(adir) ) {
                    return allocForFee(adir, getAmountRemaining());
                }
            }
        }

        // Then pay any outstanding schedule receivables
        for (ADIReceivable adir : allocationDecisionInputs.getOutstandingScheduleReceivablesInDateOrder())
        {
            if (!adir.isPaidInFull() && receivablePredatesPayment(adir))
            {
                return allocForRec(adir, totalAmountToAlloc, true, false, true);
            }
        }

        if(!isBypassingFees())
        {
            // Then pay remaining fees
            for (ADIReceivable adir : allocationDecisionInputs.getOutstandingFeesInPriorityThenDateOrder()) {
                // High-priority fees were handled before receivables, so this pass picks up the
                // remaining fees in priority-then-date order.
                if (!adir.isPaidInFull() && receivablePredatesPayment(adir)) {
                    return allocForFee(adir, getAmountRemaining());
                }
            }
        }

        // Finally, send to curtailment
        return allocForCurtailment(totalAmountToAlloc, totalAmountToAlloc, true);
    }

    @Override
    public ADOReceivable computeForcedAllocation(ADIReceivable selectedRec, BigDecimal forcedAmount)
    {
        if (selectedRec.isFeeReceivable()) {
            return allocForFee(selectedRec, forcedAmount);
        }
        else {
            return allocForRec(selectedRec, forcedAmount, true, false, true);
        }
    }

    @Override
    boolean supportsRequiredToPay() { return true; }

    /**
     * This version allows for the P1 value to identify the amount
     * to set aside towards future receivables.
     *
     * @param amount
     * @param paymentAllocData
     * @return the amount to set aside.
     */
    @Override
    public BigDecimal getFutureSetAside(BigDecimal amount, PaymentAllocationData paymentAllocData) {
        // The set-aside is P1 alone, whatever the payment amount. A null P1 means nothing is set
        // aside.
        BigDecimal p1 = paymentAllocData.getAllocP1();
        return (p1 == null ? BigDecimal.ZERO : p1) ;
    }

    /**
     * For this allocVersion, if the allocFutureReceivableAmountLimit (which is the P1
     * alternate variable) is populated, then the allocDueFutureAmountLimit needs to also be
     * populated and it needs to be >= the allocFutureReceivableAmountLimit
     */
    @Override
    public void checkPaymentAllocationDataConsistency()
    {
        super.checkPaymentAllocationDataConsistency();

        // With a P1 of 50, allocDueFutureAmountLimit must be at least 50. Both a null limit and a
        // limit of 40 throw.
        if ( paymentAllocData.getAllocP1() != null )
        {
            if ( paymentAllocData.getAllocDueFutureAmountLimit() == null )
            {
                throw new PaymentAllocationDataConsistencyException("PaymentAllocationData CurrentThenFees requires allocDueFutureAmountLimit be specified when P1 (allocFutureReceivableAmountLimit ["
                        + paymentAllocData.getAllocP1() + "] is specified");
            }

            if ( paymentAllocData.getAllocDueFutureAmountLimit().compareTo(paymentAllocData.getAllocP1()) < 0 )
            {
                throw new PaymentAllocationDataConsistencyException("PaymentAllocationData CurrentThenFees requires allocDueFutureAmountLimit ["
                        + paymentAllocData.getAllocDueFutureAmountLimit() + "] equal or exceed P1 (allocFutureReceivableAmountLimit) ["
                        + paymentAllocData.getAllocP1() + "] when the latter is specified.");
            }
        }
    }

    private void setFeeBypass()
    {
        Integer allocP0 = paymentAllocData.getAllocP0();

        if (allocP0 == null)
        {
            return;
        }

        // Only this exact value enables the bypass. Every other P0 value keeps fees in play.
        if(allocP0.intValue() == ALLOC_CUR_THEN_FEES_P0_SKIP_FEES)
        {
            setBypassingFees(true);
        }
    }

    public boolean isBypassingFees()
    {
        return bypassingFees;
    }

    public void setBypassingFees(boolean bypassingFees)
    {
        this.bypassingFees = bypassingFees;
    }
}
