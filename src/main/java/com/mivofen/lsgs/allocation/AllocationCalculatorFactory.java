/*
 * Chooses and builds the allocation calculator named by the allocation version in the payment
 * allocation data. If the data or its version is null, the fees-first calculator is used; a
 * version that matches no case throws a RuntimeException. The one-argument overload fills in
 * today's date and an amount of one. supportsRequiredToPay builds a throwaway data object with
 * only the version set, then asks the resulting calculator whether it supports required-to-pay.
 */
package com.mivofen.lsgs.allocation;

import com.mivofen.lsgs.pojo.PaymentAllocationData;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.joda.time.LocalDate;

@XmlAccessorType(XmlAccessType.FIELD)
public class AllocationCalculatorFactory {

  /**
   * Returns an instance of the appropriate allocation calculator as specified by paymentAllocationData.
   *
   * @param paymentAllocationData
   * @return the allocation calculator
   */
  public static AllocationCalculator getCalculator(PaymentAllocationData paymentAllocationData) {
    // Delegates using the current local date as the effective date and BigDecimal.ONE as the
    // payment amount.
    return getCalculator(paymentAllocationData, new LocalDate(), BigDecimal.ONE);
  }

  /**
   * Returns an instance of the appropriate allocation calculator as specified by paymentAllocationData.
   *
   * @param paymentAllocationData
   * @param paymentEffectiveDate
   * @param paymentAmount
   * @return the allocation calculator
   */
  public static AllocationCalculator getCalculator(PaymentAllocationData paymentAllocationData,
      LocalDate paymentEffectiveDate, BigDecimal paymentAmount) {
    // Fees-first is the fallback when the data object or its version is null.
    int allocVersion = AllocationCalculator.CALC_TYPE_FEES_FIRST;
    if (paymentAllocationData != null) {
      Integer allocVersionValue = paymentAllocationData.getAllocVersion();
      if (allocVersionValue != null) {
        allocVersion = allocVersionValue.intValue();
      }
    }
    // Every branch passes the same three arguments, including a data object that may be null. For
    // example, a version equal to CALC_TYPE_JUDGMENT yields a JudgmentAllocationCalculator.
    switch (allocVersion) {
    case AllocationCalculator.CALC_TYPE_FEES_FIRST:
      return new FeesFirstAllocationCalculator(paymentAllocationData, paymentEffectiveDate, paymentAmount);
    case AllocationCalculator.CALC_TYPE_CURRENT_THEN_FEES:
      return new CurrentThenFeesAllocationCalculator(paymentAllocationData, paymentEffectiveDate, paymentAmount);
    case AllocationCalculator.CALC_TYPE_CHARGE_OFF:
      return new ChargeOffAllocationCalculator(paymentAllocationData, paymentEffectiveDate, paymentAmount);
    case AllocationCalculator.CALC_TYPE_JUDGMENT:
      return new JudgmentAllocationCalculator(paymentAllocationData, paymentEffectiveDate, paymentAmount);
    case AllocationCalculator.CALC_TYPE_DEFAULT_NON_MREC_LOANS:
      return new DefaultNonMRECLoanAllocationCalculator(paymentAllocationData, paymentEffectiveDate, paymentAmount);
    case AllocationCalculator.CALC_TYPE_CURTAILMENT_ONLY:
      return new CurtailmentOnlyAllocationCalculator(paymentAllocationData, paymentEffectiveDate, paymentAmount);
    default:
      // Unknown versions fail here instead of falling back to fees-first.
      throw new RuntimeException("Invalid AllocationCalculator type " + allocVersion);
    }
  }

  /**
   * A null allocationVersion leaves the version unset, so the factory returns the fees-first
   * calculator.
   */
  public static boolean supportsRequiredToPay(Integer allocationVersion) {
    PaymentAllocationData paymentAllocationData = new PaymentAllocationData();
    paymentAllocationData.setAllocVersion(allocationVersion);
    AllocationCalculator calculator = getCalculator(paymentAllocationData);
    // The cast throws ClassCastException if the chosen calculator does not extend
    // AbstractAllocationCalculator.
    AbstractAllocationCalculator aac = (AbstractAllocationCalculator) calculator;
    return aac.supportsRequiredToPay();
  }
}
