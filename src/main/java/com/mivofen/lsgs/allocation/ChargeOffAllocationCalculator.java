/*
 * Picks the next piece of a charge-off payment, returning one allocation per call in a fixed
 * priority. The order is: principal on past schedule receivables, curtailment up to the remaining
 * balance, interest on past schedule receivables, prorata interest left unpaid on a curtailment
 * allocation, unpaid past fees, and finally overpayment to curtailment. Which step applies depends
 * on the inherited allocationDecisionInputs, allocationDecisionOutputs and
 * allocationDecisionCalculation state left by earlier allocations. Forced allocations go either to
 * the fee or to the receivable's interest path.
 */
package com.mivofen.lsgs.allocation;

import com.mivofen.lsgs.pojo.PaymentAllocationData;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.joda.time.LocalDate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@XmlAccessorType(XmlAccessType.FIELD)
public class ChargeOffAllocationCalculator extends AbstractAllocationCalculator {

  private static final Logger LOG = LoggerFactory.getLogger(ChargeOffAllocationCalculator.class);

  public ChargeOffAllocationCalculator(PaymentAllocationData paymentAllocData, LocalDate paymentEffectiveDate, BigDecimal paymentAmount) {
    super(paymentAllocData, paymentEffectiveDate, paymentAmount);
  }

  @Override
  ADOReceivable computeNextAllocation(BigDecimal totalAmountToAlloc) {

    // The first schedule receivable, in date order, that predates the payment and still has
    // principal gets this allocation. Note the flag pattern (false, true, true), which differs
    // from the interest pass below.
    for (ADIReceivable adir : allocationDecisionInputs.getOutstandingScheduleReceivablesInDateOrder()) {

      if (adir.hasPrincipalRemaining() && receivablePredatesPayment(adir)) {
        ADOReceivable a4r = allocForRec(adir, totalAmountToAlloc, false, true, true);
        LOG.info("Alloc to principal-only of MREC: " + a4r.toString());
        return a4r;
      }
    }

    // Runs only while the working balance is positive, and caps the allocation at that balance.
    // Example: with 1000 to allocate and a balance of 600, 600 goes to curtailment here.
    if(allocationDecisionCalculation.getMidAllocationBalance().compareTo(BigDecimal.ZERO) > 0) {
      BigDecimal amountToAlloc = totalAmountToAlloc.min(allocationDecisionCalculation.getMidAllocationBalance());
      ADOReceivable a4r = allocForCurtailment(amountToAlloc, amountToAlloc, false);
      LOG.info("Alloc to curtailment: " + a4r.toString());
      return a4r;
    }

    // After principal has been exhausted, pay all defaulted MREC interest and prorata interest
    // THEN apply to fees

    // First, exhaust the unpaid MREC interest
    for (ADIReceivable adir : allocationDecisionInputs.getOutstandingScheduleReceivablesInDateOrder()) {
      // This step is reached only when no past receivable has principal left and the working
      // balance is zero or less.
      if (adir.hasInterestRemaining() && receivablePredatesPayment(adir)) {
        ADOReceivable a4r = allocForRec(adir, totalAmountToAlloc, true, false, true);
        LOG.info("Alloc to interest of MREC: " + a4r.toString());
        return a4r;
      }
    }

    // Next, exhaust the prorata interest left unpaid on the curtailment allocation, if any
    BigDecimal unpaidInterest = BigDecimal.ZERO;
    // If several curtailment allocations exist, the last one's unpaid interest is used, because
    // each match overwrites the previous value.
    for (ADOReceivable ador : allocationDecisionOutputs.getAllocationsToPerform()) {
      if (ador.isCurtailmentReceivable()) {
        unpaidInterest = ador.getToReceivable().getAmountUnpaidInterest();
      }
    }
    // Caps the allocation at the unpaid interest. Example: 30 unpaid with 100 to allocate sends
    // 30. The final argument is true here, unlike the principal curtailment above.
    if (unpaidInterest.compareTo(BigDecimal.ZERO) > 0) {
      BigDecimal amountToAlloc = totalAmountToAlloc.min(unpaidInterest);
      ADOReceivable a4r = allocForCurtailment(amountToAlloc, amountToAlloc, true);
      LOG.info("Alloc to prorata interest: " + a4r.toString());
      return a4r;
    }

    // Next, exhaust the fees
    for (ADIReceivable adir : allocationDecisionInputs.getOutstandingFeesInPriorityThenDateOrder()) {
      // Fee allocations use getAmountRemaining() rather than the totalAmountToAlloc argument.
      if (!adir.isPaidInFull() && receivablePredatesPayment(adir)) {
        ADOReceivable a4r = allocForFee(adir, getAmountRemaining());
        LOG.info("Alloc to fee: " + a4r.toString());
        return a4r;
      }
    }

    // Finally, send to curtailment; it's overpayment
    ADOReceivable a4r = allocForCurtailment(totalAmountToAlloc, totalAmountToAlloc, false);
    LOG.info("Alloc to overpay principal: " + a4r.toString());
    return a4r;
  }

  @Override
  ADOReceivable computeForcedAllocation(ADIReceivable selectedRec, BigDecimal forcedAmount) {

    LOG.info("Compute forced alloc: forcedAmount=$" + forcedAmount + ", selected rec: " + selectedRec.toString());

    // Fee receivables take the forced amount directly. Any other receivable uses the same
    // interest-path flags as the interest pass in computeNextAllocation, and the principal-first
    // order does not apply.
    if (selectedRec.isFeeReceivable()) {
      ADOReceivable a4r = allocForFee(selectedRec, forcedAmount);
      LOG.info("Forced alloc to fee: " + a4r.toString());
      return a4r;
    }
    else {
      return allocForRec(selectedRec, forcedAmount, true, false, true);
    }
  }

  @Override
  boolean supportsRequiredToPay() {
    // Always reports support for required-to-pay.
    return true;
  }

}
